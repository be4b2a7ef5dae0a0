package cn.valririo.bean;

import java.io.Serializable;

/**
 * 房间的个性化需求项
 */
@SuppressWarnings("serial")
public class JiaRoomIndividualNeedItemBean implements Serializable {
}
