/*
 * Tests the report-section notification service against the database. sections() reads the stored
 * rows of model 201 as text, and each call sends a parameter map parsed from JSON. The
 * save-then-delete test depends on its calls running in order, since each assertion checks the
 * table left by the call before it.
 */
package kd.epm.far.service;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.epm.far.common.common.util.DBUtil;
import kd.epm.far.servicehelper.ServiceFactory;
import org.junit.Test;

public class EBMsServiceTest {

    private final EBMsService service = (EBMsService) ServiceFactory.getService("EBMsService");

    /**
     * Parses JSON into the generic map that the service takes.
     */
    private static Map<String, Object> param(String json) {
        return JSON.parseObject(json, new TypeReference<Map<String, Object>>() { });
    }

    private static List<String> sections() throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection connection = DBUtil.getConnection(); Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("SELECT fid, feventtype, frefdimparams FROM t_far_rptsection WHERE fmodelid = 201 ORDER BY fid")) {
            while (resultSet.next()) {
                rows.add(resultSet.getLong(1) + " " + resultSet.getString(2) + " " + resultSet.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void saveThenDeleteSyncsSections() throws Exception {
        Map<String, Object> saved = service.notify4Change2Fidm(param("{\"modelId\":201,\"rptSectionIds\":[11,12],\"eventType\":\"save\",\"refDimParams\":{\"Entity\":\"E01\"}}"));
        assertEquals(true, saved.get("success"));
        assertEquals("[11 save {\"Entity\":\"E01\"}, 12 save {\"Entity\":\"E01\"}]", sections().toString());
        // A delete event removes only section 11 and inserts nothing.
        service.notify4Change2Fidm(param("{\"modelId\":201,\"rptSectionIds\":[11],\"eventType\":\"delete\",\"refDimParams\":{}}"));
        assertEquals("[12 save {\"Entity\":\"E01\"}]", sections().toString());
        // Saving 12 again replaces its parameters instead of adding a second row.
        service.notify4Change2Fidm(param("{\"modelId\":201,\"rptSectionIds\":[12],\"eventType\":\"save\",\"refDimParams\":{\"Entity\":\"E02\"}}"));
        assertEquals("[12 save {\"Entity\":\"E02\"}]", sections().toString());
    }

    @Test
    public void nullParamFails() {
        // A null map must come back as a failure result with a message, not as an exception.
        Map<String, Object> res = service.notify4Change2Fidm(null);
        assertEquals(false, res.get("success"));
        assertEquals("参数不合法，无法解析。", res.get("message"));
    }
}
