/*
 * Holds one bottom-menu entry: an icon resource id, the FeatureEnum it stands for, a display name,
 * an on/off operate state and a collection id, each read and set through plain accessors with no
 * checks.
 */
package com.midanor.dthybridlib.bottom;

/** One entry of the page's bottom menu. */
public class FeatureInfo {
    /**
     * An int resource id, 0 until set; nothing here checks that it names a drawable.
     */
    private int imgResId;
    private FeatureEnum featureEnum;
    private String name;
    /**
     * False until setOperateStatus changes it.
     */
    private boolean operateStatus;
    private String collectionId;

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public FeatureEnum getFeatureEnum() {
        return featureEnum;
    }

    public void setFeatureEnum(FeatureEnum featureEnum) {
        this.featureEnum = featureEnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(boolean operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
