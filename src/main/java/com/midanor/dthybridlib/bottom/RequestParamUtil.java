/*
 * Turns a HybridInfo page description into request objects for collection calls.
 * getCollectionParam picks a builder by type. NEWS, ACTIVITY, SUBJECT and INTEGRATE carry the
 * record ID, and SUBJECT and INTEGRATE also add a stored city code. URL and GUIDE carry the URL,
 * title and origin instead. Every builder sets the numeric type code from getCollectionType, and
 * getCollectionStatusParam pairs that code with the record ID alone, whatever the type.
 */
package com.midanor.dthybridlib.bottom;

import com.midanor.dtbase.utils.HybridInfo;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.bottom.bean.Collection;
import com.midanor.dthybridlib.bottom.bean.CollectionStatus;

public class RequestParamUtil {

    /**
     * For example, a URL page yields getNewsOrSubjectId's value with type code 3.
     */
    public static CollectionStatus getCollectionStatusParam(HybridInfo info) {
        CollectionStatus status = new CollectionStatus();
        status.setRecordId(info.getNewsOrSubjectId());
        status.setType(getCollectionType(info.getType()));
        return status;
    }

    public static Collection getCollectionParam(HybridInfo info) {
        // A null info gives an empty Collection rather than an exception.
        if (info == null) {
            return new Collection();
        }
        Collection collection;
        switch (info.getType()) {
            case NEWS:
                collection = getNewsCollectionParam(info);
                return collection;
            case ACTIVITY:
                collection = getActivityCollectionParam(info);
                return collection;
            case SUBJECT:
                collection = getSubjectCollectionParam(info);
                return collection;
            case URL:
                collection = getUrlCollectionParam(info);
                return collection;
            case GUIDE:
                collection = getGuideCollectionParam(info);
                return collection;
            case INTEGRATE:
                collection = getIntegrateCollectionParam(info);
                return collection;
            // Any type not listed above also gives an empty Collection with no fields set.
            default:
                return new Collection();
        }
    }

    private static Collection getNewsCollectionParam(HybridInfo info) {
        Collection collection = new Collection();
        collection.setRecordId(info.getNewsOrSubjectId());
        collection.setType(getCollectionType(info.getType()));
        return collection;
    }

    private static Collection getActivityCollectionParam(HybridInfo info) {
        Collection collection = new Collection();
        collection.setRecordId(info.getNewsOrSubjectId());
        collection.setType(getCollectionType(info.getType()));
        return collection;
    }

    private static Collection getSubjectCollectionParam(HybridInfo info) {
        Collection collection = new Collection();
        collection.setRecordId(info.getNewsOrSubjectId());
        collection.setType(getCollectionType(info.getType()));
        // The city code is read from shared preferences under the key cityCode, and the literal
        // default is used when none is stored.
        collection.setRecordCityCode(SharedPreferencesUtil.getString("cityCode", "500223"));
        return collection;
    }

    private static Collection getUrlCollectionParam(HybridInfo info) {
        Collection collection = new Collection();
        // These types carry no record ID; the link, title and origin identify the saved item.
        collection.setUrl(info.getUrl());
        collection.setTitle(info.getTitle());
        collection.setOrigin(info.getOrigin());
        collection.setType(getCollectionType(info.getType()));
        return collection;
    }

    private static Collection getGuideCollectionParam(HybridInfo info) {
        Collection collection = new Collection();
        collection.setUrl(info.getUrl());
        collection.setTitle(info.getTitle());
        collection.setOrigin(info.getOrigin());
        collection.setType(getCollectionType(info.getType()));
        return collection;
    }

    private static Collection getIntegrateCollectionParam(HybridInfo info) {
        Collection collection = new Collection();
        collection.setRecordId(info.getNewsOrSubjectId());
        collection.setType(getCollectionType(info.getType()));
        collection.setRecordCityCode(SharedPreferencesUtil.getString("cityCode", "500223"));
        return collection;
    }

    /**
     * Maps each page type to the code sent in requests. The codes do not follow the enum order
     * (ACTIVITY is 6, INTEGRATE is 5), and any unlisted type gives 0.
     */
    private static int getCollectionType(HybridInfo.Type type) {
        switch (type) {
            case NEWS:
                return 1;
            case ACTIVITY:
                return 6;
            case SUBJECT:
                return 2;
            case URL:
                return 3;
            case GUIDE:
                return 4;
            case INTEGRATE:
                return 5;
            default:
                return 0;
        }
    }
}
