/*
 * Holds the H5 container's settings as public mutable fields on one lazily created, process-wide
 * instance. Both static accessors return that same object, so a change made through either is seen
 * everywhere.
 */
package com.midanor.dthybridlib.internal.bean;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** The H5 container's settings, made by HybridConfigCreator. */
public class HybridConfig {
    private static HybridConfig sInstance;

    public String customUserAgent;
    public boolean debuggable;
    public String uploadSite;
    public String collectSite;
    public String evaluateSite;
    public String subscribeSite;
    public String newsSite;
    public String jssdkUrl;
    /**
     * These start as immutable empty collections: reading them before configuration works, but
     * adding to them throws UnsupportedOperationException, so assign a new set or map instead.
     */
    public Set<String> uaaSites = Collections.emptySet();
    public Map<String, Integer> menuIcons = Collections.emptyMap();
    public boolean shareWeiBo;
    public boolean shareWeiXin;
    public boolean shareDD;
    public boolean shareAlipay;
    public int subscribeNum;

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized HybridConfig getDefaultInstance() {
        if (sInstance == null) {
            sInstance = new HybridConfig();
        }
        return sInstance;
    }

    public static HybridConfig getInstance() {
        return getDefaultInstance();
    }
}
