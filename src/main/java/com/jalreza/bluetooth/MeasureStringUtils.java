/*
 * Turns meter replies into integer readings. Text replies are read by regex, SNDWAY frames by
 * their bytes, and two helpers round to a multiple of ten.
 */
package com.jalreza.bluetooth;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeasureStringUtils {
    public static String splitNumberString (String content) {
        // Returns the first match of 1 to 3 digits, a dot, then 1 to 3 digits, or "0" if there is
        // none. For example "D=12.345m" gives "12.345".
        final String MY_PATTERN = "[0-9]{1,3}\\.[0-9]{1,3}";
        Pattern p = Pattern.compile(MY_PATTERN);
        Matcher m = p.matcher(content);

        boolean result = m.find();
        if(result == true){
            if("".equals(m.group()) == false){
                System.out.println(m.group());
            }
            return m.group();
        }
        return "0";
    }

    public static int getNumber(String content)
    {
        int value = 0;
        // The split always yields a parseable string, so no catch is needed here.
        double fval = Double.parseDouble(splitNumberString(content));
        // The decimal reading is scaled by 1000 and rounded to the nearest integer. For example,
        // "1.2345" matches "1.234" and gives 1234.
        value = (int)Math.round(fval*1000);
        return value;
    }

    public static int getIntNumber(String content)
    {
        int value = 0;
        try {
            double fval = Double.parseDouble(splitNumberString(content));
            value = (int)Math.round(fval*1000);
            // The last digit decides the rounding: 1 to 4 round down (1234 becomes 1230), 6 to 9
            // round up (1236 becomes 1240), and 0 or 5 are left as they are.
            int res = value%10;
            if(res > 0 && res < 5)
                value = (value/10)*10;
            else if(res> 5)
                value = (value/10)*10+10;
        }catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public static int getRoundVal(int val)
    {
        int value = 0;
        // A last digit below 5 rounds down and any other rounds up, so 1234 gives 1230 and 1235
        // gives 1240.
        int res = val%10;
        if(res < 5)
            value = (val/10)*10;
        else
            value = ((val+10)/10)*10;
        return value;
    }

    public static String splitMonilistNumberString (String content) {
        // Takes the first run of at most 5 digits, so "1234567" yields "12345".
        final String MY_PATTERN = "[0-9]{1,5}";
        Pattern p = Pattern.compile(MY_PATTERN);
        Matcher m = p.matcher(content);

        boolean result = m.find();
        if(result == true){
            if("".equals(m.group()) == false){
                System.out.println(m.group());
            }
            return m.group();
        }
        return "0";
    }

    public static int getMonolistData(String content)
    {
        Log.d("bluetooth", "device num:"+content);
        int value = 0;
        String num = splitMonilistNumberString(content);
        Log.d("bluetooth", "num:"+num);
        try {
            value = Integer.parseInt(num);
        }catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public static int getSDWayData(byte[] content)
    {
        int value = 0;
        if(content.length < 7)
            return value;
        long m = 0;
        long sd = 0;
        // Bytes 3 to 6 are read as one unsigned big-endian value. Math.rint rounds halves to even,
        // so 12345 becomes 1234.5 and then 1234.
        for (int i = 3; i < 7; i++) {//从第4个字节开始遍历，前3个无用
            m = 1;
            for (int j = (6-i); j > 0; j--) {//每个字节变成256进制，整体乘起来
                m=256*m;
            }
            sd += (content[i]&0xFF)*m;//计算距离
        }
        value = (int) Math.rint((float) (sd / 10.0));//取最接近的整数，赋值
        return value;
    }

    public static int getThinRadData(byte[] btby)
    {
        // Decodes with the platform default charset, unlike the UTF-8 decoding in
        // GetDistanceResult.
        String str = new String(btby);
        return getNumber(splitNumberString(str));
    }

}
