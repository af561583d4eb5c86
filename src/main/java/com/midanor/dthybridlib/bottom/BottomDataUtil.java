/*
 * Holds the process-wide lists behind the bottom panel: the share channels enabled in HybridConfig
 * and the feature buttons for the current page. Both lists are static and are cleared and refilled
 * in place by initShareList and initFeatureList, so a caller holding the list from
 * getShareInfoList or getFeatureList sees the new contents. initFeatureList must run before
 * updateList or getFeatureInfoByEnum can find anything. initShareData maps a ShareDetailInfo onto
 * the title, link, text and image a ShareUtil needs, choosing the fields by content type.
 */
package com.midanor.dthybridlib.bottom;

import com.midanor.dtbase.utils.HybridInfo;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bottom.bean.ShareDetailInfo;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomDataUtil {

    /**
     * Shared by every caller in the process; both lists are reused rather than replaced.
     */
    private static List<ShareChannelInfo> sShareInfoList = new ArrayList<>();
    private static List<FeatureInfo> sFeatureInfoList = new ArrayList<>();

    /**
     * Rebuilds the feature list from the fixed, optional and DIY groups, in that order.
     */
    public static void initFeatureList(HybridInfo hybridInfo) {
        sFeatureInfoList.clear();
        sFeatureInfoList.addAll(getFixedFeatureList(hybridInfo));
        sFeatureInfoList.addAll(getOptionalFeatureList());
        sFeatureInfoList.addAll(getDiyFeatureList());
    }

    /**
     * Order comes from the config checks, not from creation order. With only shareWeiXin and
     * shareDD on, the list is WX, WX_CIRCLE, DD.
     */
    public static void initShareList() {
        sShareInfoList.clear();
        ShareChannelInfo shareChannelInfo;
        shareChannelInfo = new ShareChannelInfo();
        shareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.WEIBO);
        ShareChannelInfo wxShareChannelInfo = new ShareChannelInfo();
        wxShareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.WX);
        ShareChannelInfo wcShareChannelInfo = new ShareChannelInfo();
        wcShareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.WX_CIRCLE);
        ShareChannelInfo alipayShareChannelInfo = new ShareChannelInfo();
        alipayShareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.ALIPAY);
        ShareChannelInfo ddShareChannelInfo = new ShareChannelInfo();
        ddShareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.DD);
        if (HybridConfig.getInstance().shareWeiXin) {
            sShareInfoList.add(wxShareChannelInfo);
            sShareInfoList.add(wcShareChannelInfo);
        }
        if (HybridConfig.getInstance().shareWeiBo) {
            sShareInfoList.add(shareChannelInfo);
        }
        if (HybridConfig.getInstance().shareAlipay) {
            sShareInfoList.add(alipayShareChannelInfo);
        }
        if (HybridConfig.getInstance().shareDD) {
            sShareInfoList.add(ddShareChannelInfo);
        }
    }

    public static List<ShareChannelInfo> getShareInfoList() {
        return sShareInfoList;
    }

    /**
     * Enum identity comparison; the result reflects only what the last initShareList call added.
     */
    public static boolean isShareOn(ShareChannelInfo.ShareChannel shareChannel) {
        boolean isShareOn = false;
        for (int i = 0; i < sShareInfoList.size(); i++) {
            if (shareChannel == sShareInfoList.get(i).getShareChannel()) {
                isShareOn = true;
            }
        }
        return isShareOn;
    }

    /**
     * Picks the title, link and text by content type. The image stays empty except for SUBJECT and
     * INTEGRATE, which carry their own image.
     */
    public static void initShareData(ShareUtil shareUtil, ShareDetailInfo shareDetailInfo) {
        String titleStr;
        String shareUrl;
        String contentStr;
        String imageUrl = "";
        switch (shareDetailInfo.getType()) {
            // Services share a title built from the service name, plus the service URL.
            case SERVICE:
                titleStr = "我正在使用" + shareDetailInfo.getServiceName() + "服务";
                shareUrl = shareDetailInfo.getServiceUrl();
                contentStr = "查询办事一站搞定，实名刷脸全网通办!";
                break;
            case NEWS:
            case ACTIVITY:
                titleStr = shareDetailInfo.getTitle();
                shareUrl = shareDetailInfo.getUrl();
                contentStr = "点击可查看更多";
                break;
            // The share URL is the page URL that getSubjectDetail copied onto the info.
            case SUBJECT:
            case INTEGRATE:
                titleStr = shareDetailInfo.getName();
                shareUrl = shareDetailInfo.getShareUrl();
                contentStr = shareDetailInfo.getIntro();
                imageUrl = shareDetailInfo.getImg();
                break;
            default:
                titleStr = shareDetailInfo.getTitle();
                shareUrl = shareDetailInfo.getShareUrl();
                contentStr = "点击可查看更多";
                break;
        }
        shareUtil.setTitleStr(titleStr);
        shareUtil.setImageUrl(imageUrl);
        shareUtil.setShareUrl(shareUrl);
        shareUtil.setContentStr(contentStr);
    }

    public static List<FeatureInfo> getFeatureList() {
        return sFeatureInfoList;
    }

    /**
     * COPY and REFRESH are always included. COLLECTION is added only when the page allows it, and
     * SUBSCRIBE and EVALUATE only for SERVICE pages. A SERVICE page that allows collection yields
     * five entries in the order COPY, REFRESH, COLLECTION, SUBSCRIBE, EVALUATE.
     */
    private static List<FeatureInfo> getFixedFeatureList(HybridInfo hybridInfo) {
        List<FeatureInfo> list = new ArrayList<>();
        FeatureInfo copyFeatureInfo = new FeatureInfo();
        copyFeatureInfo.setImgResId(R.drawable.dthybrid_ic_copy);
        copyFeatureInfo.setFeatureEnum(FeatureEnum.COPY);
        copyFeatureInfo.setName("复制链接");
        FeatureInfo refreshFeatureInfo = new FeatureInfo();
        refreshFeatureInfo.setImgResId(R.drawable.dthybrid_ic_refresh);
        refreshFeatureInfo.setFeatureEnum(FeatureEnum.REFRESH);
        refreshFeatureInfo.setName("刷新");
        FeatureInfo collectFeatureInfo = new FeatureInfo();
        // These are only starting values; BottomController's status checks later supply the state
        // reported by the server.
        collectFeatureInfo.setOperateStatus(isCollected());
        collectFeatureInfo.setFeatureEnum(FeatureEnum.COLLECTION);
        collectFeatureInfo.setImgResId(isCollected() ? R.drawable.dthybrid_ic_feature_collected : R.drawable.dthybrid_ic_feature_collect);
        collectFeatureInfo.setName("收藏");
        FeatureInfo subscribeFeatureInfo = new FeatureInfo();
        subscribeFeatureInfo.setOperateStatus(isSubscribed());
        subscribeFeatureInfo.setFeatureEnum(FeatureEnum.SUBSCRIBE);
        subscribeFeatureInfo.setImgResId(isSubscribed() ? R.drawable.dthybrid_ic_feature_subscribed : R.drawable.dthybrid_ic_feature_subscribe);
        subscribeFeatureInfo.setName("订阅");
        FeatureInfo evaluateFeatureInfo = new FeatureInfo();
        evaluateFeatureInfo.setFeatureEnum(FeatureEnum.EVALUATE);
        evaluateFeatureInfo.setImgResId(R.drawable.dthybrid_ic_feature_evaluate);
        evaluateFeatureInfo.setName("查看评价");
        list.add(copyFeatureInfo);
        list.add(refreshFeatureInfo);
        if (hybridInfo != null && hybridInfo.isCanCollection()) {
            list.add(collectFeatureInfo);
        }
        if (hybridInfo != null && hybridInfo.getType() == HybridInfo.Type.SERVICE) {
            list.add(subscribeFeatureInfo);
            list.add(evaluateFeatureInfo);
        }
        return list;
    }

    private static boolean isCollected() {
        return false;
    }

    private static boolean isSubscribed() {
        return false;
    }

    private static List<FeatureInfo> getOptionalFeatureList() {
        List<FeatureInfo> list = new ArrayList<>();
        return list;
    }

    private static List<FeatureInfo> getDiyFeatureList() {
        List<FeatureInfo> list = new ArrayList<>();
        return list;
    }

    /**
     * Replaces every entry whose enum matches with the given object. When nothing matches, the
     * list is left unchanged and no entry is added.
     */
    public static void updateList(FeatureInfo featureInfo) {
        for (int i = 0; i < sFeatureInfoList.size(); i++) {
            if (sFeatureInfoList.get(i).getFeatureEnum() == featureInfo.getFeatureEnum()) {
                sFeatureInfoList.set(i, featureInfo);
            }
        }

    }

    /**
     * Returns the last matching entry, or null when none matches, for example SUBSCRIBE on a page
     * that is not a SERVICE page.
     */
    public static FeatureInfo getFeatureInfoByEnum(FeatureEnum featureEnum) {
        FeatureInfo featureInfo = null;
        for (int i = 0; i < sFeatureInfoList.size(); i++) {
            if (sFeatureInfoList.get(i).getFeatureEnum() == featureEnum) {
                featureInfo = sFeatureInfoList.get(i);
            }
        }
        return featureInfo;
    }
}
