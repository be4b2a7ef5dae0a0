/*
 * Mutable data holder for one room's panorama, its uploaded objects and its layout result.
 * algoDataStr starts empty rather than null.
 */
package cn.valririo.model;

/**
 * 房间全景图（VR）数据
 */
public class RoomVRModel {
    public String roomId;
    public String roomName;
    /** 全景图拍摄目录名 */
    public String photoDir;
    /** 本地全景图路径 */
    public String panoramaPhoto;
    /** OSS上的全景图对象 */
    public String panoramaPhotoUrl;
    /** OSS上的缩略图对象 */
    public String panoramaPhotoThumbnailUrl;
    /** 图像识别（布局解析）结果 */
    public String algoDataStr = "";
    public int progress;
    public int state;
    public String serviceLayoutRequestId;
    public boolean vrSyncState;
}
