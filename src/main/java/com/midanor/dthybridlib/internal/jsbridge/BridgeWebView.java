/*
 * Joins page scripts and native code over one JSON message channel. The page side is the BRIDGE_JS
 * script, injected after each load, which sends messages through the DtNativeBridge JavaScript
 * interface; native code sends by evaluating _handleMessageFromNative in the page. A call in
 * either direction may carry a callbackId. Its callback is stored until a message with the
 * matching responseId comes back, and is then removed and run once. Incoming messages are moved to
 * the main thread before handling, and outgoing scripts are evaluated on it.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way message bridge. The page gets window.WebViewJavascriptBridge
 * {callHandler(name, data, cb), registerHandler(name, fn), send(data, cb)}; messages are JSON
 * {handlerName, data, callbackId} one way and {responseId, responseData} back.
 */
public class BridgeWebView extends WebView {
    /**
     * Page half of the bridge. It returns early if window.WebViewJavascriptBridge already exists,
     * so injecting it again into the same page changes nothing. It keeps page handlers in h and
     * pending page callbacks in c, keyed 'cb_<counter>_<time>', and fires a
     * WebViewJavascriptBridgeReady event once the object is in place. A message with a responseId
     * only settles a pending callback. Any other message goes to the named page handler with its
     * data and a responder that posts back {responseId, responseData}.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},u=1;"
            + "function s(m,cb){if(cb){var id='cb_'+(u++)+'_'+Date.now();c[id]=cb;m.callbackId=id;}"
            + "window.DtNativeBridge.postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={init:function(){},"
            + "registerHandler:function(n,f){h[n]=f;},"
            + "callHandler:function(n,d,cb){s({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){s({data:d},cb);},"
            + "_handleMessageFromNative:function(j){var m=typeof j==='string'?JSON.parse(j):j;"
            + "if(m.responseId){var f=c[m.responseId];if(f){delete c[m.responseId];f(m.responseData);}return;}"
            + "var r=m.callbackId?function(d){s({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var g=m.handlerName?h[m.handlerName]:null;if(g)g(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private static final String TAG = "BridgeWebView";
    /**
     * Native handlers keyed by handler name; a later registration under the same name replaces the
     * earlier one.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Callbacks waiting for an answer from the page, keyed by the callbackId sent with the call;
     * each entry is removed when its response arrives.
     */
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used for page messages that name no handler or an unregistered one. If set to null, such
     * messages are dropped.
     */
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private OnScrollChangedCallback mScrollChangedCallback;
    /**
     * Counter that, together with the current time, makes native callback ids unique, e.g.
     * native_cb_3_<millis>.
     */
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // Scripts must be enabled for the injected bridge and the evaluated dispatch calls to run.
        // The interface name must match window.DtNativeBridge in BRIDGE_JS.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), "DtNativeBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /**
     * A null handler is ignored, so it cannot be stored in place of a real one.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * handlerName may be null, as send passes it; the message then has no handlerName, and the
     * page runs no registered handler for it.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                // The callback is stored before the message leaves, so the page's reply, which
                // carries this id as responseId, finds it.
                String callbackId = "native_cb_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler", e);
            return;
        }
        dispatchToPage(message);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    public void setScrollChangedCallback(OnScrollChangedCallback callback) {
        mScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the scroll step, not the position: scrolling from t=100 to t=160 gives dy=60,
        // and scrolling back gives -60.
        if (mScrollChangedCallback != null) {
            mScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    /** Puts window.WebViewJavascriptBridge into the loaded page. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatchToPage(final JSONObject message) {
        // The JSON is quoted into a JS string literal, and the page script parses strings itself,
        // so the data arrives intact as text.
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        // evaluateJavascript has to run on the main thread, so calls made on background threads
        // are posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** Handles one message of the page, on the main thread. */
    void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // A responseId means the page is answering an earlier native call. Such a message is
            // matched once and is never also treated as a new request.
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                // remove, not get, so a second answer with the same id finds nothing and is
                // ignored.
                CallBackFunction function = mResponseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(stringOf(message.opt("responseData")));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            // Without a callbackId the page expects no answer, so the handler gets a null function
            // and must check it, as DefaultHandler does.
            CallBackFunction responder = callbackId == null ? null : new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        return;
                    }
                    dispatchToPage(response);
                }
            };
            String handlerName = message.optString("handlerName", null);
            // Messages from send carry no handlerName and go to the default handler, as do names
            // no one registered.
            BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
            if (handler == null) {
                handler = mDefaultHandler;
            }
            if (handler != null) {
                handler.handle(stringOf(message.opt("data")), responder);
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad message " + json, e);
        }
    }

    private static String stringOf(Object value) {
        // JSON null is treated like a missing value, so handlers get null rather than the text
        // "null". Objects and numbers arrive as their JSON text, e.g. {"a":1} or 5.
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /**
     * Exposed to the page. JavaScript interface methods run on a WebView background thread, hence
     * the post to the main looper before handling.
     */
    private class NativeBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
