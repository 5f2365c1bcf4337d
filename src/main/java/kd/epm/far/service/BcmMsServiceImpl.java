/*
 * Parses a JSON request into a DatasetDto, asks DatasetUtil for its data and reports the outcome
 * in a map instead of throwing. A parse failure returns at once with an errors message that quotes
 * the raw input. A failure while fetching data stores the exception's message in errors.
 */
package kd.epm.far.service;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import kd.epm.far.business.common.dataset.dto.DatasetDto;
import kd.epm.far.business.common.dataset.util.DatasetUtil;
import kd.epm.far.common.common.log.BcmLogFactory;
import kd.epm.far.common.common.log.WatchLogger;

public class BcmMsServiceImpl implements BcmMsService {

  private final WatchLogger log = BcmLogFactory.getWatchLogInstance(this.getClass());
  @Override
  public Map<String, Object> getFidmDataSetResult(String paramJson) {
    log.startWatch();

    // The defaults describe failure, so every early return already reports success false and an
    // errors entry.
    Map<String, Object> result = new HashMap<>(16);
    result.put("success", false);
    result.put("errors", "");
    log.info(String.format("BcmMsServiceImpl.getFidmDataSetResult request param: %s", paramJson));
    DatasetDto dto;
    try {
//      string反序列化为DatasetDto类型
       dto = JSON.parseObject(paramJson, DatasetDto.class);
    } catch (Exception e) {
      result.put("errors", String.format("convert Json [%s] to DatasetDto error!", paramJson));
      log.error(String.format("BcmMsServiceImpl.getFidmDataSetResult request error:%s", e));
      return result;
    }
    // Reached only with a parsed dto. success is set to true and data added only after getResult
    // returns normally.
    try {
      Object data = DatasetUtil.getResult(dto);
      result.put("success", true);
      result.put("data", data);
    } catch (Exception ex) {
      log.error(String.format("BcmMsServiceImpl.getFidmDataSetResult get data error: %s", ex));
      result.put("errors", ex.getMessage());
    }
    return result;
  }


}
