/*
 * Turns formula request JSON into a DatasetDto through FormulaStrategy; getResult also computes
 * that dataset's data through DatasetUtil. Each call answers with a map using ApiResult's keys
 * code, ret, msg and result, plus dto in getResult. The map starts as code 200 with ret true, and
 * a failure overwrites those values and returns early, so no exception reaches the caller. Failure
 * codes are, in order, the InvalidFormulaException's own code, FormulaError.CODE_299 for any other
 * error while building the dto, and 301 when fetching data fails. The batch methods call a single
 * method once per input, so a bad entry only marks its own map.
 */
package kd.epm.far.service;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.epm.far.business.common.dataset.dto.DatasetDto;
import kd.epm.far.business.common.dataset.formulaengine.FormulaStrategy;
import kd.epm.far.business.common.dataset.formulaengine.exception.FormulaError;
import kd.epm.far.business.common.dataset.formulaengine.exception.InvalidFormulaException;
import kd.epm.far.business.common.dataset.util.DatasetUtil;
import kd.epm.far.common.common.log.BcmLogFactory;
import kd.epm.far.common.common.log.WatchLogger;

public class FormulaMsServiceImp implements FormulaMsService{

    private final WatchLogger logger = BcmLogFactory.getWatchLogInstance(this.getClass());

    @Override
    public Map<String, Object> getDataSetDto(String paramJson) {
        long startTime = System.currentTimeMillis();

        // Success defaults. msg and result are added later, so a failed map has no result entry
        // and a successful one has no msg.
        Map<String, Object> res = new HashMap<>(12);
        res.put("code",200);
        res.put("ret",true);
        logger.info(String.format("FormulaMsServiceImp.getDataSetDto request param: %s", paramJson));

        try {
            //               实例化策略工厂
            FormulaStrategy formulaStrategy = new FormulaStrategy();
            // The strategy is picked from the raw JSON and its object is cast to DatasetDto; a
            // strategy returning another type ends in the generic catch as a ClassCastException.
            DatasetDto dto = (DatasetDto) formulaStrategy.getStrategy(paramJson).getObject();
            // result holds the dto serialized to a JSON string, not the object itself.
            res.put("result",JSON.toJSONString(dto));
        } catch (InvalidFormulaException e) {
            logger.error(String.format("FormulaMsServiceImp.getDataSetDto-InvalidFormulaException--%s", e));
            res.put("code",e.getErrorCode());
            res.put("ret",false);
            res.put("msg",e.getMsg());
            return res;
        } catch (Exception e) {
            logger.error(String.format("FormulaMsServiceImp.getDataSetDto-Exception--%s", e));
            res.put("code",FormulaError.CODE_299.getCode());
            res.put("ret",false);
            res.put("msg",FormulaError.CODE_299.getMsg());
            return res;
        }
        logger.info("Far--------FormulaMsServiceImp---getDataSetDto---------costtimes:"+(System.currentTimeMillis() - startTime));
        return res;
    }

    @Override
    public Map<String, Object> getResult(String paramJson) {
        long startTime = System.currentTimeMillis();

        // Assigned only in the first try, and both of its catches return, so the second try always
        // sees the dto built there.
        DatasetDto dto = null;

        Map<String, Object> res = new HashMap<>(12);
        res.put("code",200);
        res.put("ret",true);
        logger.info(String.format("FormulaMsServiceImp.getResult request param: %s", paramJson));
        try {
            //               实例化策略工厂
            FormulaStrategy formulaStrategy = new FormulaStrategy();
            dto = (DatasetDto) formulaStrategy.getStrategy(paramJson).getObject();
            // The serialized dto goes under dto here, leaving result free for the computed data.
            res.put("dto",JSON.toJSONString(dto));
            logger.info("Far--------FormulaMsServiceImp---getDataSetDto---------costtimes:"+(System.currentTimeMillis() - startTime));
        } catch (InvalidFormulaException e) {
            logger.error(String.format("FormulaMsServiceImp.getResult-InvalidFormulaException--%s", e));
            res.put("code",e.getErrorCode());
            res.put("ret",false);
            res.put("msg",e.getMsg());
//        不抛异常跳出
            return res;
        } catch (Exception e) {
            logger.error(String.format("FormulaMsServiceImp.getResult-Exception--%s", e));
            res.put("code",FormulaError.CODE_299.getCode());
            res.put("ret",false);
            res.put("msg",FormulaError.CODE_299.getMsg());
//        不抛异常跳出
            return res;
        }

        // Kept separate from the first try so a data failure gets its own code, 301, and the dto
        // entry already added stays in the map.
        try {
            Object result = DatasetUtil.getResult(dto);
            res.put("result",result);

        } catch (Exception e) {
            logger.error(String.format("FormulaMsServiceImp.getResult error: %s", e));
            res.put("code",301);
            res.put("ret",false);
            // Falls back to the exception's toString when its message is null or empty, so msg
            // still names the error type.
            res.put("msg", StringUtils.isEmpty(e.getMessage())?e.toString():e.getMessage());
            return res;
        }
        logger.info("Far--------FormulaMsServiceImp---getResult---------costtimes:"+(System.currentTimeMillis() - startTime));

        return res;
    }

    @Override
    public List<Map<String, Object>> getBatchDataSetDto(List<String> paramJsons) {
        long startTime = System.currentTimeMillis();

        // Answers keep the order of the inputs, one map per entry; an empty list gives an empty
        // list.
        List<Map<String, Object>> res = new ArrayList<>(paramJsons.size());

        for (String paramJson : paramJsons) {
            res.add(getDataSetDto(paramJson));
        }

        logger.info("Far--------FormulaMsServiceImp---getBatchDataSetDto---------costtimes:"+(System.currentTimeMillis() - startTime));

        return res;
    }

    @Override
    public List<Map<String, Object>> getBatchResult(List<String> paramJsons) {
        long startTime = System.currentTimeMillis();

        List<Map<String, Object>> res = new ArrayList<>(paramJsons.size());

        for (String paramJson : paramJsons) {
            res.add(getResult(paramJson));
        }

        logger.info("Far--------FormulaMsServiceImp---getBatchResult---------costtimes:"+(System.currentTimeMillis() - startTime));

        return res;
    }

    @Override
    public Map<String, Map<String, Object>> getBatchDataSetDtoMap(Map<String, String> paramJsons) {
        long startTime = System.currentTimeMillis();

        // Each answer is stored under its input's key, so callers match answers by key rather than
        // by position.
        Map<String, Map<String, Object>> res = new HashMap<>(paramJsons.size());

        for (Map.Entry<String, String> entry : paramJsons.entrySet()) {
            res.put(entry.getKey(),getDataSetDto(entry.getValue()));
        }

        logger.info("Far--------FormulaMsServiceImp---getBatchDataSetDtoMap---------costtimes:"+(System.currentTimeMillis() - startTime));

        return res;
    }

    @Override
    public Map<String, Map<String, Object>> getBatchResultMap(Map<String, String> paramJsons) {
        long startTime = System.currentTimeMillis();

        Map<String, Map<String, Object>> res = new HashMap<>(paramJsons.size());

        for (Map.Entry<String, String> entry : paramJsons.entrySet()) {
            res.put(entry.getKey(),getResult(entry.getValue()));
        }

        logger.info("Far--------FormulaMsServiceImp---getBatchResultMap---------costtimes:"+(System.currentTimeMillis() - startTime));

        return res;
    }
}
