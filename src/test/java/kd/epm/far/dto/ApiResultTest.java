/*
 * Checks that every field of a built ApiResult comes back unchanged after conversion to a map and
 * back through ApiResult.from.
 */
package kd.epm.far.dto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiResultTest {

    @Test
    public void builtResultSurvivesMapRoundTrip() {
        ApiResult result = ApiResult.from(ApiResult.builder().code(202).ret(false).result("rows").msg("failed").build().toMap());
        assertEquals(202, result.getCode());
        assertEquals(false, result.getRet());
        assertEquals("rows", result.getResult());
        assertEquals("failed", result.getMsg());
    }
}
