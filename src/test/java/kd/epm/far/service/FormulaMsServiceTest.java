/*
 * Tests the formula and dataset services against cube rows that are inserted once before the class
 * runs. Model 101 holds four cells and model 102 holds one. The filters must therefore leave out
 * model 102 as well as the non-matching E03 and Cost cells.
 */
package kd.epm.far.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.epm.far.common.common.util.DBUtil;
import kd.epm.far.servicehelper.ServiceFactory;
import org.junit.BeforeClass;
import org.junit.Test;

public class FormulaMsServiceTest {

    /**
     * Rows are ordered by entity and then account and period, and the values carry ten decimal
     * places as read from the stored column.
     */
    private static final String ROWS = "[{\"Entity\":\"E01\",\"Account\":\"Revenue\",\"Period\":\"P1\",\"value\":120.5000000000},"
            + "{\"Entity\":\"E02\",\"Account\":\"Revenue\",\"Period\":\"P1\",\"value\":80.0000000000}]";

    private final FormulaMsService formulaService = (FormulaMsService) ServiceFactory.getService("FormulaMsService");
    private final BcmMsService bcmService = (BcmMsService) ServiceFactory.getService("BcmMsService");

    @BeforeClass
    public static void insertCells() throws Exception {
        try (Connection connection = DBUtil.getConnection(); Statement statement = connection.createStatement()) {
            // E02 is inserted before E01, so the expected order shows that the query sorts instead
            // of returning insertion order.
            statement.execute("INSERT INTO t_far_cubedata VALUES (101, 'E02', 'Revenue', 'P1', 80), (101, 'E01', 'Revenue', 'P1', 120.5),"
                    + " (101, 'E03', 'Revenue', 'P1', 5), (101, 'E01', 'Cost', 'P1', 40), (102, 'E01', 'Revenue', 'P1', 999)");
        }
    }

    /**
     * Builds a request for model 101. The formula is pasted into the JSON unescaped, so it must
     * not contain quotes.
     */
    private static String param(String formula) {
        return "{\"modelId\":101,\"formula\":\"" + formula + "\"}";
    }

    @Test
    public void getResultReturnsMatchingRows() {
        // Lower-case ds and spaces around names and members check that the function name ignores
        // case and that parts are trimmed.
        Map<String, Object> res = formulaService.getResult(param("ds( Entity = E01|E02 , Account=Revenue)"));
        assertEquals(200, res.get("code"));
        assertEquals(ROWS, JSON.toJSONString(res.get("result")));
    }

    @Test
    public void datasetDtoFeedsBcmService() {
        Map<String, Object> dto = formulaService.getDataSetDto(param("DS(Entity=E01|E02,Account=Revenue)"));
        // The DTO comes back as JSON text under result and is passed unchanged to the BCM service,
        // which must produce the same rows.
        Map<String, Object> res = bcmService.getFidmDataSetResult((String) dto.get("result"));
        assertEquals(true, res.get("success"));
        assertEquals(ROWS, JSON.toJSONString(res.get("data")));
    }

    @Test
    public void errorsComeBackAsCodes() {
        // The empty formula fails the function pattern (201), DS(Entity) has no equals sign (201),
        // XX is an unknown function (202), and text that is not JSON gives 299.
        assertEquals(201, formulaService.getResult(param("")).get("code"));
        assertEquals(201, formulaService.getDataSetDto(param("DS(Entity)")).get("code"));
        assertEquals(202, formulaService.getResult(param("XX(Entity=E01)")).get("code"));
        assertEquals(299, formulaService.getResult("not json").get("code"));
        // An unknown dimension passes formula parsing but fails in the query, which comes back as
        // 301 with the dimension name in msg.
        Map<String, Object> unknownDimension = formulaService.getResult(param("DS(Scenario=Actual)"));
        assertEquals(301, unknownDimension.get("code"));
        assertTrue(((String) unknownDimension.get("msg")).contains("Scenario"));
        assertTrue(((String) bcmService.getFidmDataSetResult("{\"modelId\":101,\"dimensions\":{\"Scenario\":[\"A\"]}}").get("errors")).contains("Scenario"));
        // Input that cannot be parsed yields a fixed error text that names the input.
        assertEquals("convert Json [oops] to DatasetDto error!", bcmService.getFidmDataSetResult("oops").get("errors"));
    }

    @Test
    public void batchCallsAnswerEachFormula() {
        // A failing item in a batch gets its own error code without stopping the others, and
        // DS(Account=Cost) matches exactly one cell of model 101.
        List<Map<String, Object>> list = formulaService.getBatchResult(Arrays.asList(param("DS(Account=Cost)"), param("XX(Entity=E01)")));
        assertEquals(1, ((List<?>) list.get(0).get("result")).size());
        assertEquals(202, list.get(1).get("code"));
        Map<String, Map<String, Object>> map = formulaService.getBatchDataSetDtoMap(Collections.singletonMap("cost", param("DS(Account=Cost)")));
        // Map batches keep the caller's keys, and the DTO JSON lists its fields in alphabetical
        // order.
        assertEquals("{\"dimensions\":{\"Account\":[\"Cost\"]},\"modelId\":101}", map.get("cost").get("result"));
    }
}
