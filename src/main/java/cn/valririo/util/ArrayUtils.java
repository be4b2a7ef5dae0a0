/*
 * Reads a string-array resource through the application instance into a list.
 */
package cn.valririo.util;

import air.com.csj.homedraw.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取 res/values 中的字符串数组
 */
public class ArrayUtils {
    private static ArrayUtils instance;

    public static ArrayUtils getInstance() {
        if (instance == null) {
            instance = new ArrayUtils();
        }
        return instance;
    }

    public List<String> getStringList(int resId) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers may add or
        // remove items.
        return new ArrayList<>(Arrays.asList(MyApplication.getInstance().getResources().getStringArray(resId)));
    }
}
