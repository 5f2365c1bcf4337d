/*
 * Applies one change event to a model's report-section rows in a single transaction. Each listed
 * section id is first deleted, then inserted again with the event type and reference dimension
 * parameters unless the event is delete. Deleting before inserting makes a repeated save replace
 * the stored parameters instead of adding a row.
 */
package kd.epm.far.business.fidm.module;

import com.alibaba.fastjson.JSONObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import kd.epm.far.common.common.util.DBUtil;
import kd.epm.far.common.common.util.LongUtil;

public class EBReportSectionHelper {

    public static void sync(Long modelId, List<Long> rptSectionIds, String eventType, JSONObject refDimParams) throws SQLException {
        try (Connection connection = DBUtil.getConnection();
             PreparedStatement delete = connection.prepareStatement("DELETE FROM t_far_rptsection WHERE fid = ? AND fmodelid = ?");
             PreparedStatement insert = connection.prepareStatement("INSERT INTO t_far_rptsection (fid, fmodelid, feventtype, frefdimparams) VALUES (?, ?, ?, ?)")) {
            // With auto-commit off, all deletes and inserts commit together at the end, and a
            // failing statement skips the commit.
            connection.setAutoCommit(false);
            // Entries go through LongUtil, so ids that arrive at runtime as other number types or
            // numeric strings are converted.
            for (Object rptSectionId : rptSectionIds) {
                Long sectionId = LongUtil.toLong(rptSectionId);
                delete.setObject(1, sectionId);
                delete.setObject(2, modelId);
                delete.executeUpdate();
                // The match is exact, so any other event value leads to an insert.
                if (!"delete".equals(eventType)) {
                    insert.setObject(1, sectionId);
                    insert.setObject(2, modelId);
                    insert.setString(3, eventType);
                    // refDimParams is serialised here, so it must be non-null for any event other
                    // than delete.
                    insert.setString(4, refDimParams.toJSONString());
                    insert.executeUpdate();
                }
            }
            connection.commit();
        }
    }
}
