/*
 * Serializable house record combining server ids and timestamps, location strings, room counts,
 * share and QR code addresses, sync markers and feature flags. Fields are public and most have
 * plain getters and setters, but several accessor pairs are aliases. The houseId pair reads and
 * writes localId, the qrcode pair reads and writes qrCodeUrl, and the singular washingRoom pair
 * reads and writes washingRooms. Writing through one name therefore changes what the other
 * returns.
 */
package cn.valririo.bean;

import java.io.Serializable;

public class MJHouseBean implements Serializable {

    /**
     * Starts as an empty string, so getId returns "" rather than null on a new bean until an id is
     * set.
     */
    public String _id = "";
    public String createdAt;
    public String updatedAt;
    public String village;
    public String buildingNo;
    /**
     * Coordinates are kept as strings, unlike the doubles in JiaLocationBean, so any numeric use
     * must parse them first.
     */
    public String latitude;
    public String longitude;
    public String thumbUrl;
    public String shareUrl;
    public String qrCodeUrl;
    public String exampleHouse;
    public int livingRooms;
    public int beddingRooms;
    /**
     * createdTime is a numeric long alongside the string createdAt; nothing in this class keeps
     * the two in step.
     */
    public long createdTime;
    public int washingRooms;

    public String vendorId;//供应商id
    public String sceneId;//场景id

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public int getLivingRooms() {
        return livingRooms;
    }

    public void setLivingRooms(int livingRooms) {
        this.livingRooms = livingRooms;
    }

    public int getWashingRooms() {
        return washingRooms;
    }

    public void setWashingRooms(int washingRooms) {
        this.washingRooms = washingRooms;
    }


    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * localId is the value returned by both getLocalId and getHouseId.
     */
    public String localId;
    public boolean isShared;

    /**
     * need_sync is an int starting at 0, while housedata_need_sync below is a separate string
     * starting empty; setting one does not touch the other.
     */
    public int need_sync;

    public String userName;
    public String userPhone;

    public String housedata_need_sync = "";

    public String getHousedata_need_sync() {
        return housedata_need_sync;
    }

    public void setHousedata_need_sync(String housedata_need_sync) {
        this.housedata_need_sync = housedata_need_sync;
    }

    /**
     * The three has...R flags start false and have no accessors, so they are read and written
     * directly.
     */
    public boolean hasDemandR = false;

    public boolean hasQuotationR = false;

    public boolean hasDemandQuantityR = false;


    /**
     * An inner, non-static class describing where a shared house came from. Each instance belongs
     * to an enclosing MJHouseBean and is held in the from field.
     */
    public class HouseFromInfo implements Serializable {
        public String userName;
        public String userPhone;
        public String createdAt;

    }

    public String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public HouseFromInfo from;

    public int getNeed_sync() {
        return need_sync;
    }

    public void setNeed_sync(int need_sync) {
        this.need_sync = need_sync;
    }

    /**
     * There is no houseId field; this returns localId, and setHouseId overwrites localId.
     */
    public String getHouseId() {
        return localId;
    }

    public void setHouseId(String houseId) {
        this.localId = houseId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Same value as getQrCodeUrl, since both pairs use the qrCodeUrl field.
     */
    public String getQrcode() {
        return qrCodeUrl;
    }

    public void setQrcode(String qrcode) {
        this.qrCodeUrl = qrcode;
    }


    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }


    /**
     * Singular alias of setWashingRooms, writing the same washingRooms field.
     */
    public void setWashingRoom(int washingRoom) {
        this.washingRooms = washingRoom;
    }

    public int getWashingRoom() {
        return washingRooms;
    }


    public String getExampleHouse() {
        return exampleHouse;
    }

    public void setExampleHouse(String exampleHouse) {
        this.exampleHouse = exampleHouse;
    }

    public int getBeddingRooms() {
        return beddingRooms;
    }

    public void setBeddingRooms(int beddingRooms) {
        this.beddingRooms = beddingRooms;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
