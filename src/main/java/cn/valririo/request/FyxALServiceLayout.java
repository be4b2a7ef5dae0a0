/*
 * Request bean for submitting one room's panorama. body nests the image details and the room file
 * info, both created up front, so callers fill their fields directly.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:提交全景图布局解析（阿里VR服务），返回service_layout_request_id
 * <p/>
 */
public class FyxALServiceLayout extends JiaHttpRequest implements RequestBean {

    private String action = "/vr/ali/layout";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public Image image = new Image();
        public FileInfo fileInfo = new FileInfo();
    }

    public class Image {
        /**
         * Gson writes these snake_case field names unchanged as the JSON keys.
         */
        public String image_id;
        public String image_name;
        public double camera_height;
        public String scene_id;
        public String remote_path;
    }

    /**
     * 房间全景图信息（同RoomVRModel）
     */
    public class FileInfo {
        public String roomId;
        public String roomName;
        public String photoDir;
        public String panoramaPhoto;
        public String panoramaPhotoThumbnailUrl;
        public String panoramaPhotoUrl;
        /**
         * Unset ints are sent as 0.
         */
        public int progress;
        public int state;
    }
}
