/*
 * Service contract for report-section change notifications, taking and returning parameter maps.
 */
package kd.epm.far.service;

import java.util.Map;

public interface EBMsService {

    Map<String, Object> notify4Change2Fidm(Map<String, Object> param);
}
