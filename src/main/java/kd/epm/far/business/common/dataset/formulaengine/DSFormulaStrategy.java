/*
 * Turns the argument text of a DS formula, such as "Entity=E01|E02,Account=Revenue", into a
 * DatasetDto for the given model. The text is split on commas into name=members pairs, and the
 * members are split on pipes. Each name and member is trimmed, and any malformed pair or blank
 * member raises code 201.
 */
package kd.epm.far.business.common.dataset.formulaengine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.epm.far.business.common.dataset.dto.DatasetDto;
import kd.epm.far.business.common.dataset.formulaengine.exception.FormulaError;
import kd.epm.far.business.common.dataset.formulaengine.exception.InvalidFormulaException;

public class DSFormulaStrategy implements IFormulaStrategy {

    private final Long modelId;
    private final String arguments;

    public DSFormulaStrategy(Long modelId, String arguments) {
        this.modelId = modelId;
        this.arguments = arguments;
    }

    @Override
    public Object getObject() {
        Map<String, List<String>> dimensions = new LinkedHashMap<>();
        // An empty argument text splits into one empty pair, so "DS()" fails with 201 and never
        // yields an empty map.
        for (String argument : arguments.split(",")) {
            // The -1 limit keeps trailing empty parts, so "Entity=" passes this check and then
            // fails on its blank member, while "Entity" or "a=b=c" fails here.
            String[] pair = argument.split("=", -1);
            if (pair.length != 2 || pair[0].trim().isEmpty()) {
                throw new InvalidFormulaException(FormulaError.CODE_201);
            }
            List<String> members = new ArrayList<>();
            for (String member : pair[1].split("\\|")) {
                if (member.trim().isEmpty()) {
                    throw new InvalidFormulaException(FormulaError.CODE_201);
                }
                members.add(member.trim());
            }
            // LinkedHashMap keeps first-seen order, so a repeated dimension name keeps its first
            // position but takes the later member list.
            dimensions.put(pair[0].trim(), members);
        }
        DatasetDto dto = new DatasetDto();
        dto.setModelId(modelId);
        dto.setDimensions(dimensions);
        return dto;
    }
}
