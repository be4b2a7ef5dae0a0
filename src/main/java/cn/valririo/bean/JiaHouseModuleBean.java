/*
 * Serializable record of one house module. It ties a house and room id to photos, processing
 * progress, an algorithm data string and VR state and addresses, and keeps local, request and
 * server ids side by side. All members are public fields with no methods, so any code may read or
 * change them directly.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 描述:家弘模块实体
 */
public class JiaHouseModuleBean implements Serializable {
    public String _id;
    public String localId;
    public String requestId;
    /**
     *房屋id和房间id
     */
    public String houseId;
    public String roomId;

    public String name;
    public String photoDir;
    public int progress;
    public String algoDataStr;
    /**
     * VR生成状态
     */
    public int vrState;
    public String vrUrl;
    public String panoramaVrUrl;
    public String createdAt;
    public String updatedAt;
    public String tag;
    public String panoramaPhoto;
    public String opType;
    /**
     * The two constants give the values type can hold: 0 for survey or layout and 2 for a new
     * layout.
     */
    public static final int HOME_MODULE_SURVEY_OR_LAYOUT = 0; //勘测
    public static final int HOME_MODULE_NEW_LAYOUT = 2; //新建布局
    public String imageUrl;
    public String serviceLayoutRequestId;


    /**
     * 记录字段的同步与否
     */
    public boolean vrSyncState;
    /**
     * vr缩略图url
     */
    public String thumbPanoramaVrUrl;
    /**
     * 房间名称
     */
    public String roomName;


    /**
     * Starts at 0, so a bean whose type is never set counts as HOME_MODULE_SURVEY_OR_LAYOUT.
     */
    public int type = HOME_MODULE_SURVEY_OR_LAYOUT;
}
