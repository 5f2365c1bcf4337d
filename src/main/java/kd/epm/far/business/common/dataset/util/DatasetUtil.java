/*
 * Runs a DatasetDto as a query on the cube data table and returns every cell of the model that
 * matches each requested dimension's member list. Each row is an ordered map of the dimension
 * values plus the value. The SQL text is built only from a fixed dimension-to-column map and
 * placeholders, and the parameter list is filled in the same order, so the two must stay in step.
 */
package kd.epm.far.business.common.dataset.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.epm.far.business.common.dataset.dto.DatasetDto;
import kd.epm.far.common.common.util.DBUtil;

public class DatasetUtil {

    /**
     * Insertion order here fixes the selected columns, the keys of each result row and the sort
     * order.
     */
    private static final Map<String, String> DIMENSION_COLUMNS = new LinkedHashMap<>();
    static {
        DIMENSION_COLUMNS.put("Entity", "fentity");
        DIMENSION_COLUMNS.put("Account", "faccount");
        DIMENSION_COLUMNS.put("Period", "fperiod");
    }

    public static List<Map<String, Object>> getResult(DatasetDto dto) throws SQLException {
        // Gives "fentity, faccount, fperiod", which is reused for both SELECT and ORDER BY.
        String dimensionColumns = String.join(", ", DIMENSION_COLUMNS.values());
        StringBuilder sql = new StringBuilder("SELECT " + dimensionColumns + ", fvalue FROM t_far_cubedata WHERE fmodelid = ?");
        List<Object> params = new ArrayList<>();
        params.add(dto.getModelId());
        // With no dimensions, only the model filter applies and every cell of the model is
        // returned.
        if (dto.getDimensions() != null) {
            for (Map.Entry<String, List<String>> dimension : dto.getDimensions().entrySet()) {
                String column = DIMENSION_COLUMNS.get(dimension.getKey());
                // A name not in the map, such as Scenario, throws IllegalArgumentException, and
                // its message contains the name.
                if (column == null) {
                    throw new IllegalArgumentException(ResManager.loadKDString("不支持的维度：%s", "DatasetUtil_0", "epm-far-mservice", dimension.getKey()));
                }
                // Adds one IN list per dimension with one placeholder per member: Entity=[E01,E02]
                // appends " AND fentity IN (?, ?)" and two parameters after the model id.
                sql.append(" AND ").append(column).append(" IN (")
                        .append(String.join(", ", Collections.nCopies(dimension.getValue().size(), "?"))).append(")");
                params.addAll(dimension.getValue());
            }
        }
        sql.append(" ORDER BY ").append(dimensionColumns);

        List<Map<String, Object>> rows = new ArrayList<>();
        // The connection, statement and result set are closed by try-with-resources even when SQL
        // fails, and the SQLException goes on to the caller.
        try (Connection connection = DBUtil.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            // JDBC parameters are 1-based, so list index i binds placeholder i+1.
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (Map.Entry<String, String> dimension : DIMENSION_COLUMNS.entrySet()) {
                        row.put(dimension.getKey(), resultSet.getString(dimension.getValue()));
                    }
                    // Read as BigDecimal, so the column's scale is kept, as in 120.5000000000.
                    row.put("value", resultSet.getBigDecimal("fvalue"));
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
