/*
 * Hooks page loading for a BridgeWebView. After each page finishes, it injects the bridge script
 * and copies the document title into the optional title view. Every link the page opens goes to
 * the OnLoadPage listener instead of being followed by the WebView. With no listener, or for an
 * empty URL, the WebView loads the page as usual.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Puts the bridge into every loaded page, shows the page title when given a title view, and hands
 * each link to the activity: web addresses to loadPageUrl, other schemes to loadScheme.
 */
public class BridgeWebViewClient extends WebViewClient {
    public interface OnLoadPage {
        void loadPageUrl(String url);

        void loadScheme(String url);
    }

    private final BridgeWebView mWebView;
    private final TextView mTitleView;
    private final OnLoadPage mOnLoadPage;

    public BridgeWebViewClient(BridgeWebView webView, TextView titleView, OnLoadPage onLoadPage) {
        mWebView = webView;
        mTitleView = titleView;
        mOnLoadPage = onLoadPage;
    }

    public BridgeWebViewClient(BridgeWebView webView, OnLoadPage onLoadPage) {
        this(webView, null, onLoadPage);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based variant funnels into the string version, so both give the same
        // routing.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mOnLoadPage == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Only http and https go to loadPageUrl; anything else, such as tel: or a custom scheme,
        // goes to loadScheme.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mOnLoadPage.loadPageUrl(url);
        } else {
            mOnLoadPage.loadScheme(url);
        }
        // Returning true stops the WebView from loading the URL itself; the listener takes it
        // over.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every load, because a new document starts without the window object set up
        // for the previous one.
        mWebView.injectBridge();
        // Skips empty titles and titles equal to the URL, leaving the view's earlier text in
        // place.
        if (mTitleView != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().equals(url)) {
            mTitleView.setText(view.getTitle());
        }
    }
}
