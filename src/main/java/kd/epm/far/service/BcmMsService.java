/*
 * Service contract that takes a dataset request as JSON text and returns its outcome as a map.
 */
package kd.epm.far.service;

import java.util.Map;

public interface BcmMsService {

    Map<String, Object> getFidmDataSetResult(String paramJson);
}
