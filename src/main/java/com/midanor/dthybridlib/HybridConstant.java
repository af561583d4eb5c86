package com.midanor.dthybridlib;

/** Address prefixes that a page may open outside the WebView. */
public final class HybridConstant {
    public static final String[] URL_SCHEMES = {"alipays://", "alipay://", "weixin://", "syzwfw://", "tel:", "mailto:", "sms:"};

    private HybridConstant() {
    }
}
