/*
 * Builds file names and external-storage paths for saved photos, based on the PhotoType's file
 * name.
 */
package com.jalreza.utils;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;

import com.jalreza.bean.PhotoType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoManager {
    public static Uri outputUri;

    private Dialog cameraSelectDialog;

    private static boolean noCrop = false;

    private static List<String> dialogSelectionItems = new ArrayList<String>(2) {
        {
            add("拍摄新照片");
            add("从相册选取");
        }
    };

    public static String generateDirName(PhotoType type){
        return type.getFileName();
    }

    public static String generateFileName(PhotoType type){
        if (PhotoType.PROFILE == type) {
            return String.format("%s.png", generateDirName(type));
        } else {
            // Other types get a millisecond timestamp, e.g. name_12345.png, so each save makes a
            // new file, while PROFILE always maps to the same name.
            return String.format("%s_%s.png", generateDirName(type), System.currentTimeMillis());
        }
    }

    /** 生成在sd卡中的文件路径 **/
    public static String getFilePath(String dirName, String fileName) {
        // dirName is appended right after /jmm with no separator added; returns null when the
        // folder is missing and cannot be created.
        File dir = new File(Environment.getExternalStorageDirectory() + "/jmm" + dirName);
        if (!dir.exists() && !dir.mkdirs()) { // mkdirs创建多级目录
            return null;
        }
        return new File(dir, fileName).getPath();
    }
}
