/*
 * Wraps java.util.logging for one class. Once startWatch has been called, it appends the
 * milliseconds elapsed since then to each message.
 */
package kd.epm.far.common.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WatchLogger {

    private final Logger logger;
    /**
     * -1 means the watch has not started, so messages are logged unchanged.
     */
    private long watchStart = -1;

    WatchLogger(Class<?> clazz) {
        this.logger = Logger.getLogger(clazz.getName());
    }

    public void startWatch() {
        watchStart = System.currentTimeMillis();
    }

    public void info(String message) {
        logger.info(withWatch(message));
    }

    public void error(String message) {
        logger.severe(withWatch(message));
    }

    public void error(String message, Throwable throwable) {
        logger.log(Level.SEVERE, withWatch(message), throwable);
    }

    private String withWatch(String message) {
        // With a start at 1000 and now at 1250, "done" becomes "done (250ms)".
        return watchStart < 0 ? message : message + " (" + (System.currentTimeMillis() - watchStart) + "ms)";
    }
}
