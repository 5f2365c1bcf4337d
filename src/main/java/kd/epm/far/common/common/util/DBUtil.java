package kd.epm.far.common.common.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DBUtil {

    public static Connection getConnection() throws SQLException {
        Connection connection = DriverManager.getConnection(System.getProperty("far.db.url", "jdbc:h2:mem:far;DB_CLOSE_DELAY=-1"));
        try (Statement statement = connection.createStatement()) {
            statement.execute("RUNSCRIPT FROM 'classpath:/far.sql'");
        }
        return connection;
    }
}
