/*
 * Provides two logging paths. debug prints tagged lines to standard output only while
 * Config.IS_DEBUG is true. writeLog appends lines to a text file in the folder returned by
 * AppUtil.getStorageRootDic, and skips writing when that folder is null.
 */
package cn.valririo.util;

import cn.valririo.common.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * Log来统一打印Log 以及写到本地文件记录
 */
public class LogUtil {

    private static boolean isWiteLogToSdcard = true;

    private static final String Tag = "HFYG";

    public static void debug(String msg) {
        if (Config.IS_DEBUG)
            systemOutPrintln(msg);
    }

    private static void systemOutPrintln(String msg) {
        // The same check is repeated here, so a direct call inside the class is also guarded.
        if (Config.IS_DEBUG)
            System.out.println(Tag + " ------>> " + msg);
    }

    public static void writeLog(String msg) {

        if (isWiteLogToSdcard) {
            try {
                File filePath = AppUtil.getStorageRootDic();

                if (filePath != null) {
                    File logFile = new File(filePath, "daojia111.txt");

                    PrintStream ps = null;
                    // Append mode keeps earlier lines, so the file grows across runs, and
                    // autoflush pushes each print out immediately.
                    ps = new PrintStream(new FileOutputStream(logFile, true),
                            true);
                    // The Date text is followed directly by msg with no separator, giving one line
                    // per call.
                    ps.print(new Date() + msg);
                    ps.print("\n");
                    ps.close();// 关闭 PrintStream
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
