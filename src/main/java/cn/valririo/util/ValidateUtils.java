/*
 * Checks whether a string, after trimming, is a 1 followed by exactly ten more digits; null is
 * rejected.
 */
package cn.valririo.util;

import java.util.regex.Pattern;

public class ValidateUtils {
    /** 11 位中国大陆手机号，1 开头 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean validatePhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
