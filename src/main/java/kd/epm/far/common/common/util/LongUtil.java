/*
 * Converts null to null, any Number through longValue (cutting off decimals), and other values by
 * parsing their text, which throws NumberFormatException if the text is not numeric.
 */
package kd.epm.far.common.common.util;

public class LongUtil {

    public static Long toLong(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(value.toString());
    }
}
