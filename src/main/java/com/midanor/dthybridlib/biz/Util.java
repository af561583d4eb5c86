package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.bottom.EvaluateInfo;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * biz.util.*: the page's header, share, scan, city, text input, links and evaluation. mContext
 * must be a HybridActivity. Calls whose result comes later leave their callback with it under the
 * key it answers (share, scan, selectLocalCity, plain, setSegmentedTitle); the others answer at
 * once: Success, or Fail when data lacks a parameter.
 */
public class Util {

    private BridgeWebView mBridgeWebView;
    private Context mContext;

    public Util(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    /** {title, description, imgUrl, url}; answered 分享成功, 分享失败 or 分享取消. */
    public void share(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            activity().putCallback("share", callBackFunction);
            activity().share(jsonObject.getString("title"), jsonObject.optString("description"),
                    jsonObject.optString("imgUrl"), jsonObject.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** Answered {text} with what the scanner read. */
    public void scan(String data, CallBackFunction callBackFunction) {
        activity().putCallback("scan", callBackFunction);
        activity().scan();
    }

    /** Answered {cityId, cityName} with the city the user picks. */
    public void selectCity(String data, CallBackFunction callBackFunction) {
        activity().selectCity(callBackFunction);
    }

    /** Answered {cityId, cityName} with the city chosen in the app. */
    public void selectLocalCity(String data, CallBackFunction callBackFunction) {
        activity().putCallback("selectLocalCity", callBackFunction);
        activity().selectLocalCity();
    }

    /** {hint, text}: a text field over the page; answered {text} when the user sends it. */
    public void plain(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            activity().putCallback("plain", callBackFunction);
            activity().plain(jsonObject.optString("hint"), jsonObject.optString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {url} */
    public void openInNewWindow(String data, CallBackFunction callBackFunction) {
        try {
            activity().openInNewWindow(new JSONObject(data).getString("url"));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {serviceId, serviceName, imgUrl}: the comment dialog of that service. */
    public void doEvaluate(String data, CallBackFunction callBackFunction) {
        try {
            activity().doEvaluate(evaluateInfo(data));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {serviceId, serviceName, imgUrl}: the comments of that service. */
    public void turnToEvaluateDetail(String data, CallBackFunction callBackFunction) {
        try {
            activity().turnToEvaluateDetail(evaluateInfo(data));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {title} */
    public void setHeadTitle(String data, CallBackFunction callBackFunction) {
        try {
            activity().setHeadTitle(new JSONObject(data).getString("title"));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {visible} */
    public void setHeaderVisible(String data, CallBackFunction callBackFunction) {
        try {
            activity().setHeaderVisible(new JSONObject(data).getBoolean("visible"));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {color}: "#RRGGBB" or "#AARRGGBB". */
    public void setHeaderBackgroundColor(String data, CallBackFunction callBackFunction) {
        try {
            activity().setHeaderBackgroundColor(new JSONObject(data).getString("color"));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {url}: a picture for the header. */
    public void setHeaderBackground(String data, CallBackFunction callBackFunction) {
        try {
            activity().setHeaderBackground(new JSONObject(data).getString("url"));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {titles: [...], showIndex}: answered {buttonIndex} each time the user switches. */
    public void setSegmentedTitles(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("titles");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                titles.add(jsonArray.getString(i));
            }
            activity().putCallback("setSegmentedTitle", callBackFunction);
            activity().setSegmentedTitles(titles, jsonObject.optInt("showIndex"));
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /** {mode: "always", "auto" or "none", scrollDistance}: scrollDistance (dp) is read in "auto". */
    public void setHeaderTransparent(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            TransparentHeaderMode mode = TransparentHeaderMode.valueOf(jsonObject.getString("mode").toUpperCase());
            activity().setHeaderTransparent(mode, jsonObject.optInt("scrollDistance"));
            callBackFunction.onCallBack(new SuccessResult().toJson());
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    private HybridActivity activity() {
        return (HybridActivity) mContext;
    }

    private static EvaluateInfo evaluateInfo(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        EvaluateInfo info = new EvaluateInfo();
        info.setServiceId(jsonObject.getString("serviceId"));
        info.setServiceName(jsonObject.optString("serviceName"));
        info.setImgUrl(jsonObject.optString("imgUrl"));
        return info;
    }
}
