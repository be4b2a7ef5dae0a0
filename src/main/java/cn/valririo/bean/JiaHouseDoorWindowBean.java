/*
 * Serializable lists of width and height pairs, with one list each for doors, windows and
 * openings.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房子的门、窗、垭口尺寸（毫米）
 */
@SuppressWarnings("serial")
public class JiaHouseDoorWindowBean implements Serializable {
    public List<WHInfo> doorList;
    public List<WHInfo> windowList;
    public List<WHInfo> yakouList;

    /**
     * One opening size, with width and height as doubles.
     */
    public static class WHInfo implements Serializable {
        public double width;
        public double height;
    }
}
