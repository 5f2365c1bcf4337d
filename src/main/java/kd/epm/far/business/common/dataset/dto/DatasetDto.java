/*
 * Carries a model id and a map from dimension name to its member list, from the formula parser
 * that fills it to the dataset query that reads it.
 */
package kd.epm.far.business.common.dataset.dto;

import java.util.List;
import java.util.Map;

public class DatasetDto {

    private Long modelId;
    private Map<String, List<String>> dimensions;

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public Map<String, List<String>> getDimensions() {
        return dimensions;
    }

    public void setDimensions(Map<String, List<String>> dimensions) {
        this.dimensions = dimensions;
    }
}
