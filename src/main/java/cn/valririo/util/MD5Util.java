/*
 * Turns a string into a 32-character lowercase hex MD5 digest in two ways. getMD5Str hashes the
 * UTF-8 bytes, while MD5 keeps only the low 8 bits of each char. The two agree for ASCII input but
 * differ for other characters; for example, "é" is hashed as the single byte E9 by MD5 and as the
 * bytes C3 A9 by getMD5Str.
 */
package cn.valririo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String getMD5Str(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(inStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit hex with a leading zero so each byte yields two characters. For
            // example, 0x0A gives "a", which becomes "0a", so 16 bytes always make 32 characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    public static String MD5(String tps) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // If the algorithm is unavailable, this returns an empty string instead of throwing.
            return "";
        }
        char[] charc = tps.toCharArray();
        byte[] bytes = new byte[charc.length];
        for (int i = 0; i < charc.length; i++) {
            // The cast keeps only the low byte, so a char such as U+4E2D is hashed as 0x2D.
            bytes[i] = (byte) charc[i];
        }
        byte[] b = md.digest(bytes);
        StringBuffer buf = new StringBuffer();
        for (int offset = 0; offset < b.length; offset++) {
            int i = b[offset];
            // Adding 256 undoes sign extension: byte 0xF0 reads as -16 and becomes 240, which
            // prints as "f0".
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }
}
