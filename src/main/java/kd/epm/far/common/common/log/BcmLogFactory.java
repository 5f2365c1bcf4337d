/*
 * Creates a new WatchLogger for the given class on each call, with no caching.
 */
package kd.epm.far.common.common.log;

public class BcmLogFactory {

    public static WatchLogger getWatchLogInstance(Class<?> clazz) {
        return new WatchLogger(clazz);
    }
}
