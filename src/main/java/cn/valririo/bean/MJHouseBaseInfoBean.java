/*
 * Serializable base house info: room counts, village and building number, plus a memoInfo block of
 * designer and client details. memoInfo is created with each instance, so it is never null on a
 * freshly built object. This class is the data payload of the modify_house memo request in
 * MJSdkReqBean.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 房屋的基本信息，小区名，楼号，房间数量
 */

public class MJHouseBaseInfoBean implements Serializable {
    public int livingRooms;
    public int beddingRooms;
    public int washingRooms;
    public String village;
    public String buildingNo;

    public MJHouseClientInfo memoInfo = new MJHouseClientInfo();

    public class MJHouseClientInfo implements Serializable {
        public String designerName;
        public String designerPhone;
        public String clientName;
        public String clientTime;
        public String clientAddress;
        public String clientNote;
        public String clientPhone;
    }

}
