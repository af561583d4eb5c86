/*
 * Holds the display settings for one setting row: icon resource ids, left and right texts with
 * their colours and sizes, a title, and flags for which parts and the divider are shown.
 * CommonSettingViewBinder hands each instance to CommonSettingViewHolder.initData, which reads it
 * through these getters. Every field is plain mutable state with a matching getter and setter, and
 * no setter checks or converts its argument.
 */
package com.midanor.dtview.bean;

import com.midanor.dtbase.utils.Tools;

public class CommonSettingInfo {

    /**
     * Resource ids stay 0 until a setter is called, and 0 is never a valid Android resource id.
     */
    private int ivLeftResId;//左侧图标资源Id
    private int ivRightResId;//右侧图标资源Id
    /**
     * Unlike the other visibility flags this one has no initializer, so a new instance hides the
     * left icon until setLeftImgShow(true) is called.
     */
    private boolean isLeftImgShow;//是否显示左侧图标
    private boolean isLeftTextShow = true;//是否显示左侧标题 默认显示
    private boolean isRightImgShow = true;//是否显示右侧图标 默认显示
    private boolean isRightTextShow = true;//是否显示右侧副标题 默认显示
    private boolean isTitleShow = false;//是否显示标题
    private boolean isDividerShow = true;//是否显示分割线
    /**
     * Texts start empty rather than null, so getters return empty strings on a fresh instance; the
     * setters store whatever is passed, null included.
     */
    private String tvLeft = "";//左侧主标题
    private String tvRight = "";//右侧副标题
    private int tvLeftColorId;//左侧主标题颜色资源Id
    private int tvRightColorId;//右侧副标题颜色资源Id
    private String tvTitle = "";//标题
    /**
     * Evaluated per instance at construction through Tools.dp2px(12); setTvLeftTextSize and
     * setTvRightTextSize store their float unchanged, with no call to Tools.dp2px, so a value
     * passed there is in whatever unit the caller computed.
     */
    private float tvLeftTextSize = Tools.dp2px(12);//左侧主标题 默认12dp
    private float tvRightTextSize = Tools.dp2px(12);//右侧副标题 默认12dp

    public float getTvLeftTextSize() {
        return tvLeftTextSize;
    }

    public void setTvLeftTextSize(float tvLeftTextSize) {
        this.tvLeftTextSize = tvLeftTextSize;
    }

    public float getTvRightTextSize() {
        return tvRightTextSize;
    }

    public void setTvRightTextSize(float tvRightTextSize) {
        this.tvRightTextSize = tvRightTextSize;
    }

    public int getIvLeftResId() {
        return ivLeftResId;
    }

    public void setIvLeftResId(int ivLeftResId) {
        this.ivLeftResId = ivLeftResId;
    }

    public int getIvRightResId() {
        return ivRightResId;
    }

    public void setIvRightResId(int ivRightResId) {
        this.ivRightResId = ivRightResId;
    }

    public boolean isLeftImgShow() {
        return isLeftImgShow;
    }

    public void setLeftImgShow(boolean leftImgShow) {
        isLeftImgShow = leftImgShow;
    }

    public boolean isLeftTextShow() {
        return isLeftTextShow;
    }

    public void setLeftTextShow(boolean leftTextShow) {
        isLeftTextShow = leftTextShow;
    }

    public boolean isRightImgShow() {
        return isRightImgShow;
    }

    public void setRightImgShow(boolean rightImgShow) {
        isRightImgShow = rightImgShow;
    }

    public boolean isRightTextShow() {
        return isRightTextShow;
    }

    public void setRightTextShow(boolean rightTextShow) {
        isRightTextShow = rightTextShow;
    }

    public String getTvLeft() {
        return tvLeft;
    }

    public void setTvLeft(String tvLeft) {
        this.tvLeft = tvLeft;
    }

    public String getTvRight() {
        return tvRight;
    }

    public void setTvRight(String tvRight) {
        this.tvRight = tvRight;
    }

    public int getTvLeftColorId() {
        return tvLeftColorId;
    }

    public void setTvLeftColorId(int tvLeftColorId) {
        this.tvLeftColorId = tvLeftColorId;
    }

    public int getTvRightColorId() {
        return tvRightColorId;
    }

    public void setTvRightColorId(int tvRightColorId) {
        this.tvRightColorId = tvRightColorId;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public boolean isTitleShow() {
        return isTitleShow;
    }

    public void setTitleShow(boolean titleShow) {
        isTitleShow = titleShow;
    }

    public boolean isDividerShow() {
        return isDividerShow;
    }

    public void setDividerShow(boolean dividerShow) {
        isDividerShow = dividerShow;
    }
}
