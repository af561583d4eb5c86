/*
 * Compresses handwriting point strings into Base64 script text, and builds the upload datagram as
 * JSON. The datagram carries a random session key, encrypted by RSAPubKeyEncrypt with the
 * memcache's server cert key. It also carries the signing form, encrypted by getECBResult with the
 * raw session key, and a CRC32 digest of that encrypted text.
 */
package cn.veltanix.sign.android.api.sign;

import android.content.Context;
import android.util.Base64;

import cn.veltanix.sign.android.api.config.ConfigManager;
import cn.veltanix.sign.android.api.sign.bean.signature.Digest;
import cn.veltanix.sign.android.api.sign.bean.signature.FormInfo;
import cn.veltanix.sign.android.api.sign.bean.signature.GenTrust;
import cn.veltanix.sign.android.api.sign.bean.signature.Snapshot;
import cn.veltanix.sign.android.api.sign.utils.secx.Base64Utils;
import cn.veltanix.sign.android.api.sign.utils.secx.TrustdoSecUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 生成数据报的工具
 */
public class GenUtil {

    public static final String getEncodedTrackInfo(UserSignConfig mUSignConfig, String points, int count) {
        try {
            // The point string's ASCII bytes go through zipCompress and then Base64 with NO_WRAP,
            // so the result has no line breaks.
            return Base64.encodeToString(TrustdoSecUtil.getInstance().zipCompress(points.getBytes("ASCII")), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the ASCII charset is rejected, so the caller gets null.
        return null;
    }


    public static final void setEncodedTrackInfo(UserSignConfig mUSignConfig, String points, int count) {
        // Called when the config has no snapshot yet: one is made, as UserSign does.
        if (mUSignConfig.getSnapshot() == null) {
            mUSignConfig.setSnapshot(new Snapshot());
        }
        try {
            // Same encoding as getEncodedTrackInfo, but the result is written into the config's
            // snapshot, not returned.
            mUSignConfig.getSnapshot().Script = Base64.encodeToString(TrustdoSecUtil.getInstance()
                    .zipCompress(points.getBytes("ASCII")), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static final String getUploadDataGram(Context mContext, ConfigManager mConfigManager, TrustMemcache mTrustMemcache) {
        TrustdoSecUtil util = TrustdoSecUtil.getInstance();
        GenTrust trust = new GenTrust();
        FormInfo formInfo = new FormInfo();
        try {
            //创建会话Key
            byte[] SessionKey = Base64Utils.decode(util.genRandomNum(24));
            //获得版本
            trust.Version = "1.0";
            //RSA加密后Base64
            trust.SessionKey = Base64Utils.encodeToString(util.RSAPubKeyEncrypt(SessionKey, mTrustMemcache.getServerCertkey()));
            //签名数据部分 主要数据部分
            formInfo.Channel = mTrustMemcache.getBusiness();
            formInfo.OriginalData = mTrustMemcache.getOriginalConfig();
            formInfo.UnitSign = mTrustMemcache.getCachets();
            /**
             * 提前删除没有图片的签名
             */
            ArrayList<UserSign> newSigns = mTrustMemcache.getSignatures();
            // The clone is iterated while entries are removed from newSigns; removing from the
            // list being looped over would throw ConcurrentModificationException.
            ArrayList<UserSign> newS = (ArrayList<UserSign>) newSigns.clone();//copy 一份 要迭代
            for (UserSign s : newS) {
                // A signature with a null or empty image is left out of the form.
                if (s.getImage() == null || s.getImage().equals("")) {
                    newSigns.remove(s);
                }
            }
            formInfo.UserSign = newSigns;
            //签名数据部分 用会话Key加密后 base64
            trust.SignReq = Base64.encodeToString(util.getECBResult(formInfo.getJsonStr().getBytes("UTF-8"), SessionKey), Base64.NO_WRAP);

            trust.SignReqDig = new Digest();
            trust.SignReqDig.Alg = "CRC32";
            // The CRC is taken over the Base64 text of SignReq (platform default charset), not
            // over the plain form JSON.
            trust.SignReqDig.Value = util.crcDigestHexStr(trust.SignReq.getBytes());

            return trust.getJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
