/*
 * Exposes MoKeyEngine2's operations under public names. Each method passes its arguments unchanged
 * to one inherited method and returns nothing, so results arrive only through the callback given.
 * Each callback parameter is the single-method sub-interface of Interface for that operation,
 * which fixes the result method the caller must implement.
 */
package cn.veltanix.mobile.key.sdk.api;

import android.content.Context;

import cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnModifyResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnSetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserResetResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserSignResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserUpdateResult;
import cn.veltanix.mobile.key.sdk.entity.Configs;

/** Public face of the mobile-key SDK; the work is done by {@link MoKeyEngine2}. */
public class MoKeyEngine extends MoKeyEngine2 {

    /**
     * Context and Configs go straight to MoKeyEngine2; nothing here checks them.
     */
    public MoKeyEngine(Context context, Configs configs) {
        super(context, configs);
    }

    public void activateMoKey(String keyId, OnActivateResult callback) {
        activateKey(keyId, callback);
    }

    public void doUserReset(String keyId, String eventData, OnUserResetResult callback) {
        userReset(keyId, eventData, callback);
    }

    public void doUserUpdate(String keyId, String eventData, OnUserUpdateResult callback) {
        userUpdate(keyId, eventData, callback);
    }

    /**
     * Takes no event data, unlike reset, update, sign and the batch stamps.
     */
    public void modifyPin(String keyId, OnModifyResult callback) {
        modifyPassword(keyId, callback);
    }

    public void getStampImg(String keyId, OnGetStampImgResult callback) {
        getStampImage(keyId, callback);
    }

    public void setStampImg(String keyId, OnSetStampImgResult callback) {
        setStampImage(keyId, callback);
    }

    public void doUserSign(String keyId, String eventData, OnUserSignResult callback) {
        userSign(keyId, eventData, callback);
    }

    /**
     * The user and company P1 batch stamps take the same arguments but report through different
     * callback types.
     */
    public void doUserBatchStampP1(String keyId, String eventData, OnUserBatchP1StampResult callback) {
        userBatchP1Stamp(keyId, eventData, callback);
    }

    public void doCompanyBatchStampP1(String keyId, String eventData, OnCompanyBatchP1StampResult callback) {
        companyBatchP1Stamp(keyId, eventData, callback);
    }

    /**
     * The only method here that returns a value; it passes the code to getErrorMessage.
     */
    public String getErrMsg(int errorCode) {
        return getErrorMessage(errorCode);
    }
}
