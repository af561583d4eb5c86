/*
 * Fluent builder for HybridConfig: each setter stores one value and returns this for chaining, and
 * create() rejects a missing upload, collect, subscribe, evaluate or news site before copying
 * every setting onto the object from HybridConfig.getDefaultInstance(). Sites, icons and user
 * agent start empty or null, the share flags default to true, and subscribeNum defaults to 7 when
 * its setter is not called.
 */
package com.midanor.dthybridlib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.midanor.dthybridlib.internal.bean.HybridConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HybridConfigCreator {

    private String jssdkUrl;
    private String uploadSite, collectSite,
            evaluateSite, subscribeSite, newsSite,activitySite;
    private boolean debuggable = false;

    /**
     * Empty by default, so HybridActivity.shouldOverride matches no site unless uaaSites is
     * called.
     */
    private Set<String> uaaSites = Collections.emptySet();

    /**
     * Empty by default; HybridActivity copies it into Hybrid.MENU_ICON when the config is set.
     */
    private Map<String, Integer> iconMap = Collections.emptyMap();

    private String customUserAgent = null;

    private boolean shareWeiBo = true, shareWeiXin = true;
    public boolean shareAlipay = true, shareDD = true;
    private int subscribeNum=7;
    public HybridConfigCreator() {
    }

    public HybridConfigCreator jssdkUrl(@NonNull String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
        return this;
    }

    public HybridConfigCreator uaaSites(@NonNull String... sites) {
        return uaaSites(Arrays.asList(sites));
    }

    /**
     * Copied into a HashSet, so duplicates collapse and later changes to the passed list are not
     * seen.
     */
    public HybridConfigCreator uaaSites(@NonNull List<String> sites) {
        this.uaaSites = new HashSet<>(sites);
        return this;
    }

    public HybridConfigCreator debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public HybridConfigCreator uploadSite(@NonNull String uploadSite) {
        this.uploadSite = uploadSite;
        return this;
    }

    public HybridConfigCreator newsSite(@NonNull String newsSite) {
        this.newsSite = newsSite;
        return this;
    }


    public HybridConfigCreator evaluateSite(@NonNull String evaluateSite) {
        this.evaluateSite = evaluateSite;
        return this;
    }

    public HybridConfigCreator subscribeSite(@NonNull String subscribeSite) {
        this.subscribeSite = subscribeSite;
        return this;
    }

    public HybridConfigCreator collectSite(@NonNull String collectSite) {
        this.collectSite = collectSite;
        return this;

    }

    /**
     * Passing null clears any earlier value; the value ends up appended to the WebView user agent.
     */
    public HybridConfigCreator appendUserAgent(@Nullable String userAgent) {
        this.customUserAgent = userAgent;
        return this;
    }

    /**
     * Stored as given, not copied, so later changes to map show through the config's menuIcons.
     */
    public HybridConfigCreator menuIcons(Map<String, Integer> map) {
        this.iconMap = map;
        return this;
    }

    public HybridConfigCreator shareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return this;
    }

    public HybridConfigCreator shareWeiXin(boolean shareWeiXin) {
        this.shareWeiXin = shareWeiXin;
        return this;
    }

    public HybridConfigCreator shareDD(boolean shareDD) {
        this.shareDD = shareDD;
        return this;
    }

    public HybridConfigCreator shareAlipay(boolean shareAlipay) {
        this.shareAlipay = shareAlipay;
        return this;
    }

    /**
     * Sets subscribeNum, which create() copies to the config; it stays 7 if this is never called.
     */
    public HybridConfigCreator subscribeNun(int subscribeNun) {
        this.subscribeNum = subscribeNun;
        return this;
    }

    /**
     * Checks run in a fixed order and the first empty or null site throws
     * IllegalArgumentException, so only one missing value is reported per call; jssdkUrl, uaaSites
     * and the other fields are not validated.
     */
    public HybridConfig create() {
        if (TextUtils.isEmpty(uploadSite)) {
            throw new IllegalArgumentException("上传图片地址不能为空");
        }
        if (TextUtils.isEmpty(collectSite)) {
            throw new IllegalArgumentException("收藏接口地址不能为空");
        }
        if (TextUtils.isEmpty(subscribeSite)) {
            throw new IllegalArgumentException("订阅接口地址不能为空");
        }
        if (TextUtils.isEmpty(evaluateSite)) {
            throw new IllegalArgumentException("评价接口地址不能为空");
        }
        if (TextUtils.isEmpty(newsSite)) {
            throw new IllegalArgumentException("新闻接口地址不能为空");
        }
        // Every field is overwritten on the returned instance, including null ones such as an
        // unset jssdkUrl.
        HybridConfig config = HybridConfig.getDefaultInstance();
        config.customUserAgent = customUserAgent;
        config.debuggable = debuggable;
        config.uploadSite = uploadSite;
        config.collectSite = collectSite;
        config.evaluateSite = evaluateSite;
        config.subscribeSite = subscribeSite;
        config.newsSite = newsSite;
        config.uaaSites = uaaSites;
        config.menuIcons = iconMap;
        config.shareWeiBo = shareWeiBo;
        config.shareWeiXin = shareWeiXin;
        config.shareDD = shareDD;
        config.shareAlipay = shareAlipay;
        config.jssdkUrl = jssdkUrl;
        config.subscribeNum = subscribeNum;
        return config;
    }

}
