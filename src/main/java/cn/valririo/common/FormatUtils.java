/*
 * Formats doubles by DecimalFormat pattern in the default locale, e.g. 3.14159 with "0.00" gives
 * "3.14".
 */
package cn.valririo.common;

import java.text.DecimalFormat;

public class FormatUtils {
    public static class DoubleFormatUtils {
        /** Formats with a DecimalFormat pattern, e.g. "0.00". */
        public static String getFormatString(double value, String format) {
            return new DecimalFormat(format).format(value);
        }
    }
}
