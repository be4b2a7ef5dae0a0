/*
 * Takes the first decimal number in a string, with one to three digits on each side of the point,
 * and scales it by 1000. getIntNumber additionally rounds the result to a multiple of ten.
 */
package cn.valririo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeasureStringUtils {
    
    public static String splitNumberString(String number){
        // find() needs no word boundaries. "ab12.345cd" yields "12.345", "1234.5678" yields
        // "234.567", and text with no point yields "0".
        Pattern p = Pattern.compile("[0-9]{1,3}\\.[0-9]{1,3}"); 
        Matcher m = p.matcher(number); 
        if(m.find()){
            if(!"".equals(m.group())){
                System.out.println(m.group());
            }
            return m.group();
        }
        return "0";
    }
    public static int getNumber(String number){
       // For example, "1.2345" matches "1.234", which becomes 1234.
       int target= (int)Math.round(Double.parseDouble(splitNumberString(number))*1000);
        return target;
    }
    public static int getIntNumber(String number){
        int target=0;
        try {
            target = (int) Math.round(Double.parseDouble(splitNumberString(number)) * 1000);
            // The last digit decides the rounding. For example, 12.343 becomes 12343 and then
            // 12340, and 12.347 becomes 12350, while a last digit of 0 or 5 leaves 12340 or 12345
            // unchanged.
            int target2 = target % 10;
            if (target2 >0 && target2 < 5) {
                target = target / 10 * 10;
            } else if (target2 > 5) {
                target = target / 10 * 10 + 10;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return target;
    }

}
