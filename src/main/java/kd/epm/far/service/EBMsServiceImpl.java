/*
 * Receives a change notification as a map and passes its model id, report section ids, event type
 * and reference dimension parameters, parsed as a JSON object, to EBReportSectionHelper.sync.
 * Every outcome comes back as a map: success with null data, or failure with a localized message.
 * A null map gets its own message. Any other exception, including one caused by a missing key, is
 * logged and turned into the generic failure message.
 */
package kd.epm.far.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.epm.far.business.fidm.module.EBReportSectionHelper;
import kd.epm.far.common.common.log.BcmLogFactory;
import kd.epm.far.common.common.log.WatchLogger;
import kd.epm.far.common.common.util.LongUtil;

public class EBMsServiceImpl implements EBMsService{

    private final WatchLogger logger = BcmLogFactory.getWatchLogInstance(this.getClass());

    @Override
    public Map<String, Object> notify4Change2Fidm(Map<String, Object> param) {
        try{
            if(param == null){
                return fail(ResManager.loadKDString("参数不合法，无法解析。","EBMsServiceImpl_0", "epm-far-mservice", new Object[0]));
            }
            Long modelId = LongUtil.toLong(param.get("modelId"));
            List<Long> rptSectionIds = (List<Long>) param.get("rptSectionIds");
            // A missing eventType or refDimParams key makes toString throw NullPointerException;
            // the catch below reports it as the generic failure.
            String eventType = param.get("eventType").toString();
            JSONObject refDimParamsJsonObject = JSON.parseObject(param.get("refDimParams").toString());

            EBReportSectionHelper.sync(modelId, rptSectionIds, eventType, refDimParamsJsonObject);

            return success(null);

        }catch (Exception ex){

            String tips = ResManager.loadKDString("调用披露应用的预算接口失败，详情请查看日志。","EBMsServiceImpl_1", "epm-far-mservice", new Object[0]);
            logger.error(tips, ex);
            return fail(tips);
        }
    }

    /**
     * Success and failure maps use different keys, data versus message, so callers must read
     * success before choosing which one to look at.
     */
    private Map<String, Object> success(Object data) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("success", true);
        result.put("data", data);
        return result;
    }

    private Map<String, Object> fail(String failMsg) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("success", false);
        result.put("message", failMsg);
        return result;
    }
}
