/*
 * Service contract that evaluates formulas given as JSON requests, to either the dataset
 * description or its result rows, singly, as ordered lists, or as maps keyed by caller labels.
 */
package kd.epm.far.service;

import java.util.List;
import java.util.Map;

public interface FormulaMsService {

    Map<String, Object> getDataSetDto(String paramJson);

    Map<String, Object> getResult(String paramJson);

    List<Map<String, Object>> getBatchDataSetDto(List<String> paramJsons);

    List<Map<String, Object>> getBatchResult(List<String> paramJsons);

    Map<String, Map<String, Object>> getBatchDataSetDtoMap(Map<String, String> paramJsons);

    Map<String, Map<String, Object>> getBatchResultMap(Map<String, String> paramJsons);
}
