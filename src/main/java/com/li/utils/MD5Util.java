/*
 * Turns a string into a 32-character lowercase hex MD5 digest in two ways that differ in how
 * characters become bytes: getMD5Str encodes as UTF-8, while MD5 keeps only the low 8 bits of each
 * char, so the two agree for ASCII text.
 */
package com.li.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	public static String getMD5Str(String password) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(password.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {            
			// Each byte is masked to 0..255; a byte of 0x0A gives "a", which is padded to "0a", so
			// every byte takes two digits.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}
	
	public static String MD5(String Text) {  
        MessageDigest m = null;  
        try {  
            m = MessageDigest.getInstance("MD5");  
        } catch (Exception e) {  
            // An empty string is returned instead of throwing when MD5 is not available.
            return "";  
        }  
        char[] chars = Text.toCharArray();  
        byte[] ascis = new byte[chars.length];  
        for(int i = 0;i < chars.length; i++)  
        {  
            // The cast keeps only the low 8 bits, so a char of 0x4E2D contributes the byte 0x2D.
            ascis[i] = (byte)chars[i];  
        }  
        byte[] bytes = m.digest(ascis);  
        /* 将得到的字节串使用十六进制字符串表示 */  
        StringBuffer stringBuffer = new StringBuffer();  
        for (int i = 0; i < bytes.length; i++)  
        {   
            // Java bytes are signed; masking turns -1 into 255, printed as "ff".
            int bt = bytes[i]&0xff;   
            if (bt < 16)  
            {   
                stringBuffer.append("0");   
            }   
            stringBuffer.append(Integer.toHexString(bt));   
        }
        return stringBuffer.toString();
    }
}
