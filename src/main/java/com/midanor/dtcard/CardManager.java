/*
 * Decides how a card tapped by the user is opened, using string flags read from the card's map and
 * values stored in SharedPreferencesUtil. openCard runs its gates in a fixed order: maintenance,
 * then login, then the user's auth level, then a per-service authentication flag; the first gate
 * that fails shows a toast, a login page or a dialog and stops. After the gates, the relation and
 * ownership flags pick the link type, the target url and the auth flag. openCardWithType then
 * dispatches on the link type. An H5 link opens with cityCode and token appended, a native link
 * adds a viewless CardBridgeFragment with those values as arguments, and a mini-program link only
 * shows a toast.
 */
package com.midanor.dtcard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.dialog.CardAuthorityAlterDialog;
import com.midanor.dtcard.fragment.CardBridgeFragment;
import com.midanor.dtrouter.Routers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CardManager {

    /**
     * Maps a serviceAuthenticationStr code to the authentication name shown in the dialog; a code
     * not in the map gives null, which String.format prints as "null".
     */
    private static final Map<String, String> AUTH_TYPE = new HashMap<>();

    static {
        AUTH_TYPE.put("0", "支付宝实人认证");
        AUTH_TYPE.put("7", "公积金认证");
        AUTH_TYPE.put("8", "支付宝实名认证");
        AUTH_TYPE.put("11", "医保认证");
        AUTH_TYPE.put("12", "养老认证");
        AUTH_TYPE.put("9", "可信身份平台认证");
    }

    /**
     * A missing key reads as null, and every flag check below uses a constant's equals, so null or
     * any other value counts as "not set" and never throws.
     */
    public static void openCard(Context context, Map<String, String> cardmap) {
        String relation = cardmap.get("relation");
        String needLogin = cardmap.get("needLogin");
        String userOwn = cardmap.get("userOwn");
        String status = cardmap.get("status");
        String cardUrl = cardmap.get("cardUrl");
        String entUrl = cardmap.get("entUrl");
        String authLevel = cardmap.get("authLevel");
        String detailType = cardmap.get("detailType");
        String applyType = cardmap.get("applyType");
        String serviceAuthenticationStr = cardmap.get("serviceAuthenticationStr");
        String cardSign = cardmap.get("sign");
        String bindAuth = cardmap.get("bindAuth");
        String checkAuth = cardmap.get("checkAuth");

        // Maintenance is checked first, so a card under maintenance is refused even for a user who
        // is logged out.
        if (checkMaintainStatus(status)) {
            Tools.showToast("维护中");
            return;
        }

        // The login redirect only happens when the card asks for login; if needLogin is not "1",
        // this gate and the two auth gates after it are all skipped.
        if (!checkLoginStatus() && isNeedLogin(needLogin)) {
            Routers.open(context, "router://LoginActivity");
            return;
        }

        // checkAuthStatus returns true when the stored user level is below the card's level, so
        // the generic authority dialog is shown and nothing opens.
        if (isNeedLogin(needLogin) && checkAuthStatus(authLevel)) {
          AuthorityAlterDialog alterDialog = new AuthorityAlterDialog(context);
          alterDialog.show();
          return;
        }

        // Level "3" cards can also require one named service authentication. The flag for it is
        // stored as a boolean under the code string itself, and it is only enforced when user_type
        // is 1, which is also the value used when none is stored.
        if (isNeedLogin(needLogin) && "3".equals(authLevel)) {
            if (!Tools.isEmpty(serviceAuthenticationStr)) {
                if (1 == SharedPreferencesUtil.getInt("user_type", 1)) {
                    if (!SharedPreferencesUtil.getBoolean(serviceAuthenticationStr, false)) {
                        showAlterDialog(context, AUTH_TYPE.get(serviceAuthenticationStr));
                        return;
                    }
                }
            }
        }

        // With relation "1" and userOwn "0" the detail type and cardUrl are used, with the
        // check-auth flag and isReleated true. With relation "1" and any other userOwn, the apply
        // type and entUrl are used, with the bind-auth flag and isReleated false. Without relation
        // "1", the detail path is used with needRelation false.
        if (isNeedRelation(relation)) {
            if (checkRelationStatus(userOwn)) {
                openCardWithType(cardmap, context, detailType, cardUrl, isNeedAuthWhenCheck(checkAuth), cardSign, true, true);
            } else {
                openCardWithType(cardmap, context, applyType, entUrl, isNeedAuthWhenBind(bindAuth), cardSign, false, true);
            }
        } else {
            openCardWithType(cardmap, context, detailType, cardUrl, isNeedAuthWhenCheck(checkAuth), cardSign, true, false);
        }


    }

    private static boolean isNeedAuth() {
        return false;
    }

    /**
     * 检查维护状态
     *
     * @param status status =1  -- 维护中
     */
    private static boolean checkMaintainStatus(String status) {
        return "1".equals(status);
    }

    /**
     * 检查此卡片是否需要关联检测
     *
     * @param relation relation = 1 需要进行关联检测
     * @return
     */
    private static boolean isNeedRelation(String relation) {
        return "1".equals(relation);
    }

    /**
     * 是否需要登录检测
     *
     * @param needLogin = "1"
     */
    private static boolean isNeedLogin(String needLogin) {
        return "1".equals(needLogin);
    }

    /**
     * 检测登录状态
     */
    private static boolean checkLoginStatus() {
        return Tools.isLogin();
    }

    /**
     * 是否绑定前检查授权权限
     *
     * @param bindAuth = "1"
     */
    private static boolean isNeedAuthWhenBind(String bindAuth) {
        return "1".equals(bindAuth);
    }

    /**
     * 是否查看前检查授权权限
     *
     * @param checkAuth = "1"
     */
    private static boolean isNeedAuthWhenCheck(String checkAuth) {
        return "1".equals(checkAuth);
    }

    /**
     * 检测用户认证状态是否低于卡片要求的认证等级
     *
     * @param authLevel 卡片要求的认证等级
     */
    private static boolean checkAuthStatus(String authLevel) {

        // A card with no level imposes no requirement.
        if (authLevel == null) {
            return false;
        }

        // Example: a card at "2" passes when the stored auth_level is "2" or "3", and is blocked
        // when it is "1" or missing (""). A card at "3" passes only for a stored "3". Unknown card
        // levels never block.
        switch (authLevel) {
            case "1":
                return false;
            case "2":
                String level = SharedPreferencesUtil.getString("auth_level", "");
                return !"2".equals(level) && !"3".equals(level);
            case "3":
                return !"3".equals(SharedPreferencesUtil.getString("auth_level", ""));
            default:
                return false;
        }
    }

    /**
     * 检测用户卡片关联状态
     *
     * @param userOwn 为 "0" 时打开卡片详情
     */
    private static boolean checkRelationStatus(String userOwn) {
        return "0".equals(userOwn);
    }

    /**
     * 按链接类型打开卡片：1 mpass小程序容器  2 H5  3 原生
     *
     * @param cardmap
     * @param context
     * @param relation 链接类型
     * @param cardUrl
     * @param cardSign
     */
    private static void openCardWithType(Map<String, String> cardmap, Context context, String relation, String cardUrl,
                                         boolean isNeedAuth, String cardSign, boolean isReleated, boolean needRelation) {
        // A missing link type or url makes the tap do nothing, with no toast.
        if (relation == null || cardUrl == null) {
            return;
        }
        // The value switched on is the link type passed in (detailType or applyType), not the
        // relation flag.
        switch (relation) {
            case "1":
                openCardWithMpass(context, cardmap, cardUrl);
                break;
            case "2":
                openCardWithH5(context, cardmap, cardUrl);
                break;
            case "3":
                openCardWithNative(context, cardmap, cardUrl, isNeedAuth, cardSign, isReleated, needRelation);
                break;
            default:
                Tools.showToast("尚不支持该种链接类型，请及时升级最新版本");
                break;
        }
    }

    private static void openCardWithH5(Context context, Map<String, String> cardmap, String cardUrl) {
        StringBuilder paramsStr = new StringBuilder();
        // 210199 is used as the city code when none has been stored.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        String token = SharedPreferencesUtil.getString("access_token", "");

        String append = "";
        // The token parameter is left out entirely when no access token is stored, so logged-out
        // users get only cityCode.
        if (Tools.isEmpty(token)) {
            paramsStr.append("cityCode=").append(cityCode);
        } else {
            paramsStr.append("cityCode=").append(cityCode)
                    .append("&").append("token=").append(token);
        }

        append = paramsStr.toString();
        Uri uri = Uri.parse(cardUrl);
        if (uri != null) {
            if (Tools.isEmpty(uri.getEncodedQuery())) {
                cardUrl = cardUrl + "?" + append;
            } else {
                cardUrl = cardUrl + "&" + append;
            }
        }
        OpenUrlUtil.openUrl(context, cardUrl);
    }

    private static void openCardWithMpass(Context context, Map<String, String> cardmap, String cardUrl) {
        Tools.showToast("小程序容器打开、暂时不支持");
    }

    private static void openCardWithNative(Context context, Map<String, String> cardmap, String cardUrl, boolean isNeedAuth, String cardSign,
                                           boolean isReleated, boolean needRelation) {
        // Requires the context to be an AppCompatActivity; any other Context throws
        // ClassCastException here.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CardBridgeFragment cardBridgeFragment = new CardBridgeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", cardUrl);
        bundle.putBoolean("isReleated", isReleated);
        bundle.putString("cardSign", cardSign);
        bundle.putBoolean("needAuth", isNeedAuth);
        bundle.putBoolean("needRelation", needRelation);
        cardBridgeFragment.setArguments(bundle);
        // The fragment is added by tag only, with no container, so it has no view and serves
        // purely to drive the card flow. commitAllowingStateLoss lets this run even after the
        // activity has saved its state.
        transaction.add(cardBridgeFragment, "cardbridge");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds "&key=value&…&cityCode=…&type=detail" from every map entry except cardUrl and entUrl,
     * in the map's iteration order. Example: {sign=net} gives
     * "&sign=net&cityCode=210199&type=detail". The whole string, separators included, is then
     * URL-encoded and appended directly after cardUrl, giving
     * "%26sign%3Dnet%26cityCode%3D210199%26type%3Ddetail".
     */
    private static String urlWithParam(Map<String, String> cardmap, String cardUrl) {

        StringBuilder paramsBuilder = new StringBuilder();

        //传参
        paramsBuilder.append("&");
        for (Map.Entry<String, String> entry : cardmap.entrySet()) {
            if (entry.getKey().equals("cardUrl") || entry.getKey().equals("entUrl")) {
                continue;
            }
            paramsBuilder.append(entry.getKey());
            paramsBuilder.append("=");
            paramsBuilder.append(entry.getValue());
            paramsBuilder.append("&");
        }
        paramsBuilder.append("cityCode=").append(SharedPreferencesUtil.getString("cityCode", "210199")).append("&")
                .append("type=").append("detail");

        try {
            String append = paramsBuilder.toString();
            return cardUrl + URLEncoder.encode(append, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return cardUrl;
        }
    }

    /**
     * 展示认证弹窗
     *
     * @param context
     * @param authName 认证名称
     */
    private static void showAlterDialog(Context context, String authName) {
        // authName comes from AUTH_TYPE and may be null, which is formatted as the text "null".
        String content = String.format("当前用户未进行%s!请完成认证后再进行相关操作", authName);
        CardAuthorityAlterDialog alterDialog = new CardAuthorityAlterDialog(context);
        alterDialog.setContent(content);
        alterDialog.show();
    }
}
