/*
 * Parses the formula field of a JSON request into a function name and argument text, then picks
 * the strategy for that function. Only DS, in any letter case, is supported.
 */
package kd.epm.far.business.common.dataset.formulaengine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.epm.far.business.common.dataset.formulaengine.exception.FormulaError;
import kd.epm.far.business.common.dataset.formulaengine.exception.InvalidFormulaException;

public class FormulaStrategy {

    /**
     * Greedy from the first opening bracket to the last closing one, with DOTALL so the arguments
     * may span lines, and with whitespace allowed around the call.
     */
    private static final Pattern FUNCTION = Pattern.compile("\\s*(\\w+)\\s*\\((.*)\\)\\s*", Pattern.DOTALL);

    public IFormulaStrategy getStrategy(String paramJson) {
        JSONObject param = JSON.parseObject(paramJson);
        String formula = param.getString("formula");
        // A missing formula is matched as an empty string, so it fails with 201 instead of
        // throwing a NullPointerException.
        Matcher matcher = FUNCTION.matcher(formula == null ? "" : formula);
        if (!matcher.matches()) {
            throw new InvalidFormulaException(FormulaError.CODE_201);
        }
        if ("DS".equalsIgnoreCase(matcher.group(1))) {
            return new DSFormulaStrategy(param.getLong("modelId"), matcher.group(2));
        }
        // A well-formed call to any other function, such as XX(Entity=E01), gives 202.
        throw new InvalidFormulaException(FormulaError.CODE_202);
    }
}
