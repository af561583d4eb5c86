/*
 * Shared constants for the app: keys for locally stored home-page data, news and version checks, a
 * payment app id, request codes for the camera, storage and location permission prompts, a scan
 * code, and view-refresh values.
 */
package com.midanor.sygovernment.common;

public interface DataConstant {

    int REFESH_VIEW = 0;
    int REFRESH_POST_TIME = 1000;

    //首页本地数据标签
    String COLLECTON_DATA = "CollectionData";
    String BANNER_DATA = "BannerData";
    String HOT_SERVICE_DATA = "HotServiceData";
    String NEWS_DATA = "NewsData";
    String SERVICE_DATA = "ServiceData";
    String WORK_DATA = "WorkData";
    String PEOPLE_DATA = "PeopleData";

    String NEWS_LIST = "NewsList";
    String NEWS_CATEGORY = "NewsCategory";

    //检查版本标签
    String CHECK_VERSION = "CheckVersion";
    String VERSION_CODE = "versionCode";

    //微信支付ID
    String WX_PAY_APP_ID = "WX_PAY_APP_ID_PLACEHOLDER";

    String MUST_UPDATE = "1";

    String TEMP_PATH = "";

    //摄像头权限
    int REQUECT_CODE_CAMEAR = 124;
    /**
     * Its value differs from the permission request codes, so a result callback can tell a scan
     * result from a permission result by code alone.
     */
    int SCAN_CODE = 0x2711;
    // 读写权限
    int REQUEST_WRITE_CODE = 10;

    //定位权限
    int REQUEST_LOCATION_CODE = 52;
}
