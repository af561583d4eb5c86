/*
 * Gson-filled description of a service: display fields (names, images, colours, layout), ownership
 * and platform data, and counters, all reached through plain accessors. Beyond that, getScore
 * returns formatted text rather than the number. Several fields use boxed types that stay null
 * when the JSON omits them, while primitive fields fall back to 0 or to their declared defaults.
 * The accessors for accessTimes and score convert between boxed and primitive types, so null
 * arguments fail on unboxing.
 */
package com.midanor.dtcomment.net;

import java.text.DecimalFormat;

/**
 * @brief 服务信息返回数据类
 */
@SuppressWarnings("unused")
public class ServiceInfo {
    private long id;
    private long exhibitionId;
    private int serviceId;
    private int sort;
    /**
     * The default 2 applies when the JSON lacks the field, because Gson keeps field initializers
     * for classes with a no-argument constructor.
     */
    private int socked = 2;// 1收藏中，2没收藏
    private long tagId;
    private String tagAt;
    private String serviceName;
    private String serviceImg;
    private String url;
    /**
     * A primitive, so a missing score reads as 0 and getScore returns "0.0".
     */
    private double score;// 评论分数
    private int status;
    private int type;
    private int level;
    private int effectiveLength;
    private String tagImg;
    /**
     * Boxed, so an absent count stays null, which is distinct from a count of 0.
     */
    private Long subscribe;// 关注数
    private String intro;// 简介
    private String color;// 标签颜色
    /**
     * This Integer field, like isOrder, isSharing, isFlash and isNotice below, stays null when
     * absent; unboxing it into an int then throws NullPointerException.
     */
    private Integer layoutType;
    private String imgBig;

    private String platformType;
    private String userType;
    private String ownerCityCode;
    private String ownerCityName;
    private String externalKey;
    private Integer isOrder;
    private String serviceAuthenticationStr;
    private String xaxis;
    private String yaxis;
    private Integer isSharing;
    private Integer isFlash;
    private String tagVersion;

    /**
     * A primitive long, but read and written through Long accessors; see getAccessTimes and
     * setAccessTimes.
     */
    private long accessTimes;  //浏览次数
    private String showImgVersion;
    /**
     * Spelled with a capital "ID"; default Gson matches JSON keys to field names exactly, so the
     * key must read "appID".
     */
    private String appID;
    private Integer isNotice;  // 是否是告示服务
    private String noticeImg;  // 告示服务图片
    /**
     * Starts at 0 so an absent count reads as 0, though setNoticeNum(null) can still make it null.
     */
    private Integer noticeNum = 0;

    public long getId() {
        return id;
    }

    public long getExhibitionId() {
        return exhibitionId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getSort() {
        return sort;
    }

    public int getSocked() {
        return socked;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagAt() {
        return tagAt;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getEffectiveLength() {
        return effectiveLength;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public String getTagImg() {
        return tagImg;
    }

    /**
     * May return null when the JSON had no value; check before unboxing.
     */
    public Long getSubscribe() {
        return subscribe;
    }

    public String getIntro() {
        return intro;
    }

    public String getColor() {
        return color;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public String getImgBig() {
        return imgBig;
    }


    public String getPlatformType() {
        return platformType;
    }

    public String getUserType() {
        return userType;
    }

    public String getOwnerCityCode() {
        return ownerCityCode;
    }

    public String getOwnerCityName() {
        return ownerCityName;
    }

    public String getExternalKey() {
        return externalKey;
    }

    /**
     * May return null; the meaning of its values is not interpreted anywhere in this class.
     */
    public Integer getIsOrder() {
        return isOrder;
    }

    public String getServiceAuthenticationStr() {
        return serviceAuthenticationStr;
    }

    public String getXaxis() {
        return xaxis;
    }

    public String getYaxis() {
        return yaxis;
    }

    public Integer getIsSharing() {
        return isSharing;
    }

    public Integer getIsFlash() {
        return isFlash;
    }

    public String getTagVersion() {
        return tagVersion;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    public String getAppID() {
        return appID;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    /**
     * Returns 0 by default, or null after setNoticeNum(null).
     */
    public Integer getNoticeNum() {
        return noticeNum;
    }

    public String getShowImgVersion() {
        return showImgVersion;
    }


    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setExhibitionId(long exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * No range check; any int is stored, even though the field comment names only 1 and 2.
     */
    public void setSocked(int socked) {
        this.socked = socked;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagAt(String tagAt) {
        this.tagAt = tagAt;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEffectiveLength(int effectiveLength) {
        this.effectiveLength = effectiveLength;
    }

    public void setSubscribe(Long subscribe) {
        this.subscribe = subscribe;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLayoutType(Integer layoutType) {
        this.layoutType = layoutType;
    }

    public void setImgBig(String imgBig) {
        this.imgBig = imgBig;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOwnerCityCode(String ownerCityCode) {
        this.ownerCityCode = ownerCityCode;
    }

    public void setOwnerCityName(String ownerCityName) {
        this.ownerCityName = ownerCityName;
    }

    public void setExternalKey(String externalKey) {
        this.externalKey = externalKey;
    }

    public void setIsOrder(Integer isOrder) {
        this.isOrder = isOrder;
    }

    public void setServiceAuthenticationStr(String serviceAuthenticationStr) {
        this.serviceAuthenticationStr = serviceAuthenticationStr;
    }

    public void setXaxis(String xaxis) {
        this.xaxis = xaxis;
    }

    public void setYaxis(String yaxis) {
        this.yaxis = yaxis;
    }

    public void setIsSharing(Integer isSharing) {
        this.isSharing = isSharing;
    }

    public void setIsFlash(Integer isFlash) {
        this.isFlash = isFlash;
    }

    public void setTagVersion(String tagVersion) {
        this.tagVersion = tagVersion;
    }

    public void setIsNotice(Integer isNotice) {
        this.isNotice = isNotice;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setNoticeNum(Integer noticeNum) {
        this.noticeNum = noticeNum;
    }

    public void setShowImgVersion(String showImgVersion) {
        this.showImgVersion = showImgVersion;
    }

    /**
     * Autoboxes the primitive field, so it never returns null; a missing value reads as 0.
     */
    public Long getAccessTimes() {
        return accessTimes;
    }

    /**
     * Unboxes its argument into the long field; passing null throws NullPointerException.
     */
    public void setAccessTimes(Long accessTimes) {
        this.accessTimes = accessTimes;
    }

    /**
     * One decimal with half-even rounding and a locale-dependent separator, e.g. 3.96 gives "4.0"
     * and an unset score gives "0.0".
     */
    public String getScore() {
        return new DecimalFormat("0.0").format(score);
    }

    /**
     * Takes a Double but stores a double; a null argument throws NullPointerException on unboxing.
     */
    public void setScore(Double score) {
        this.score = score;
    }

}
