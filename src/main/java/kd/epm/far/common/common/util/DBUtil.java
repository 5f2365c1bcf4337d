/*
 * Opens a new JDBC connection to the URL in the far.db.url system property, which defaults to an
 * in-memory H2 database. The first time this JVM sees a URL, it runs the far.sql schema script on
 * that connection.
 */
package kd.epm.far.common.common.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DBUtil {

    private static final Set<String> SCHEMA_READY_URLS = ConcurrentHashMap.newKeySet();

    public static Connection getConnection() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so data persists across calls.
        String url = System.getProperty("far.db.url", "jdbc:h2:mem:far;DB_CLOSE_DELAY=-1");
        Connection connection = DriverManager.getConnection(url);
        if (!SCHEMA_READY_URLS.contains(url)) {
            try (Statement statement = connection.createStatement()) {
                statement.execute("RUNSCRIPT FROM 'classpath:/far.sql'");
            }
            SCHEMA_READY_URLS.add(url);
        }
        return connection;
    }
}
