/*
 * Holds the state of one signing session: three readiness flags, an in-memory cache of signature
 * and seal configs, and a ConfigManager. Callers register signatures with addTUserSign, set a
 * 16-character business number and a base64 server certificate, then call showTSignBoard. That
 * opens an input dialog whose confirm callback stores the PNG image and its SHA-1 evidence hash,
 * then reports a SignResult to the listener. isReadyToGen gates genTEncData, which builds the
 * upload datagram from the cache. Failures are reported as numeric codes, with 0 meaning success.
 */
package cn.veltanix.sign.android.api.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Toast;

import cn.veltanix.sign.android.api.Interface.OnTrustSignResultListener;
import cn.veltanix.sign.android.api.config.ConfigManager;
import cn.veltanix.sign.android.api.domain.EvidenceType;
import cn.veltanix.sign.android.api.domain.SignResult;
import cn.veltanix.sign.android.api.domain.SignatureType;
import cn.veltanix.sign.android.api.exceptions.TLogUtils;
import cn.veltanix.sign.android.api.sign.UI.Interface.ISignInputApi;
import cn.veltanix.sign.android.api.sign.UI.Interface.OnConfirmListener;
import cn.veltanix.sign.android.api.sign.utils.BitmapUtil;
import cn.veltanix.sign.android.api.sign.utils.secx.Base64Utils;
import cn.veltanix.sign.android.api.sign.utils.secx.TrustdoSecUtil;

import java.security.PublicKey;
import java.util.ArrayList;

/**
 * 可信签名API类
 */
public class TrustCore {

	/**
	 * Only the constructor sets this and only finalizeTAPI clears it; each guarded method returns
	 * 120101 while it is false.
	 */
	private boolean isInitialized = false;
	/**
	 * Set only by a successful setTBusiness or setServerCert; isReadyToGen needs both, and
	 * resetTAPI and finalizeTAPI clear both.
	 */
	private boolean isSetBusiness = false;
	private boolean isSetServerCert = false;

	private Context mContext;
	private TrustMemcache mCache;
	private ConfigManager mConfigManager;

	/**
	 * The config whose board is currently open, chosen in showTSignBoard and read later by the
	 * confirm callback.
	 */
	private UserSignConfig userSignObj = null;
	/**
	 * A fresh result per opened board, so a camera picture from onCameraConfirm and the confirmed
	 * image end up in the same object.
	 */
	private SignResult signResult =null;
	private ISignInputApi mTrustSignAPI;
	private OnTrustSignResultListener mTSignResultListener;

	/**
	 * Blocks a second board; set only after the dialog is shown and its listener attached, cleared
	 * on dismiss, cancel or a completed confirm.
	 */
	private boolean mIsShowing = false;
	/** 业务号长度固定为16个字符*/
	private final int BUSINESS_LENGTH = 16;
	private final String API_VERSION = "TrustSign_Android_API_1.1.02329";

	protected TrustCore(Context context ) {

		mContext = context;
		mCache = new TrustMemcache();	// 数据缓存
		mConfigManager = ConfigManager.newInstance(context);
		// Start from an empty buffer, the same step resetTAPI repeats.
		mConfigManager.clearBuffer();
		
		// Missing permissions are only logged and saved; construction still succeeds.
		ArrayList<String> unsupportedList=mConfigManager.getUnsupportedPermissions();
		if(unsupportedList != null && unsupportedList.size() != 0 ){
			TLogUtils.w("TrustSign", "--------------------------------------------------------");
			String line = "";
			TLogUtils.w("TrustSign", String.format("%-55s|\n", "| TrustSignAPI requires permissions:"));
			TLogUtils.w("TrustSign", String.format("%-55s|\n", "| (lack of any one of those may cause function loss)"));
			TLogUtils.w("TrustSign", "--------------------------------------------------------");
			
			
			for (String permission : unsupportedList) {
				// Each row is padded to 55 characters before the closing bar so it lines up with
				// the header rows above.
				line+= String.format("%-55s|\n", "| "+permission);
			}
			TLogUtils.w("TrustSign", line);
			TLogUtils.w("TrustSign", "--------------------------------------------------------");
			// Only the permission rows go to the saved log, not the header.
			TLogUtils.saveLog(line, true);
		}

		isInitialized = true;

	}

	/**
	 * 为指定的签名添加第三方证据
	 * @param signIndex
	 * @param ecData
	 * @param signType
	 * @return
	 */
	protected int addTEvidence(int signIndex, byte[] ecData , EvidenceType signType) {
		// 尚未初始化
		if (!isInitialized) return 120101;

		// Lookup is by index alone and the first match wins, so when one index has several types
		// the evidence goes to the earliest-added entry.
		UserSign signObj = null;
		ArrayList<UserSign> liUser = mCache.getSignatures();
		for (UserSign userSign : liUser) {
			if (userSign.getSignIndex() == signIndex ) {
				signObj = userSign;
				break;
			}
		}

		// 该idx签名不存在
		if (null==signObj) return 120406;
		// 证据数据为空
		if (null==ecData || ecData.length<=0) return 120502;

		// Only the SHA-1 hex digest of the evidence is kept. This path passes 0, while the
		// handwriting evidence in onConfirm passes -2.
		return signObj.addInnerOrOuterEvidence(0, TrustdoSecUtil.getInstance().sha1DigestHexStr(ecData), signType);
	}

	/**
	 * 为指定的签名添加自定义识别信息
	 * @param signIndex
	 * @param idType
	 * @param idInfo
	 * @return
	 */
	protected int addTIdentificationMethod(int signIndex, int idType, byte[] idInfo) {

		// 尚未初始化
		if(!isInitialized) return 120101;

		UserSign signObj = null;
		ArrayList<UserSign> liUser = mCache.getSignatures();
		for (UserSign userSign : liUser) {
			if (userSign.getSignIndex() == signIndex) {
				signObj = userSign;
				break;
			}
		}

		// 该idx签名不存在
		if (null==signObj) return 120406;
		// 识别信息参数错误
		if (null==idInfo || idInfo.length<=0) return 120407;
		
		// The raw bytes are stored as single-line Base64 (NO_WRAP) in the snapshot of the first
		// entry with that index.
		return signObj.addIdentification(idType, Base64.encodeToString(idInfo, Base64.NO_WRAP));
	}

	/**
	 * 添加单位签名
	 * @param cachetConfig
	 * @return
	 */
	protected int addTUnitSign(UnitSignConfig cachetConfig) {
		// 尚未初始化
		if (!isInitialized) return 120101;
		// 添加印章参数为空
		if (null==cachetConfig) return 120701;
		
		// Appended without a duplicate check, so adding the same config twice leaves two entries.
		ArrayList<UnitSignConfig> liCachet = mCache.getCachets();
		liCachet.add(cachetConfig);

		return 0;
	}

	/**
	 * 添加个人手写签名
	 * @param userSignConfig
	 * @return
	 */
	protected int addTUserSign(UserSignConfig userSignConfig) {

		// 尚未初始化
		if (!isInitialized) return 120101;
		// 缺少签收人信息
		if (null==userSignConfig.getSigner()) return 120401;
		// 缺少签署规则
		if (null==userSignConfig.getSignRule()) return 120402;
		// 签名面板尺寸低于最小值
		if (userSignConfig.getSignBoardHeight()<10
				|| userSignConfig.getSignBoardWidth()<10
				|| userSignConfig.getSignAreaWidth()<10.0F
				|| userSignConfig.getSignAreaHeight()<10.0F) {
			// Any one side below 10 rejects the whole config, e.g. board width 8 returns 120903
			// even when the other three sizes are valid.
			return 120903;
		}

		ArrayList<UserSign> liUser = mCache.getSignatures();
		/*
		 * add按照如下表格进行规则：
		 * 
		 *   SignIndex |SignType	|处理
		 *   ----------|-----------|---
		 *   不同	   |不同		|add
		 *   不同	   |相同		|add
		 *   相同	   |不同		|add
		 *   相同	   |相同		|覆盖
		 */
		
		int size = liUser.size();

		// Replacing in place keeps the entry's list position, so first-match lookups by index
		// still see the same order.
		for (int i=0;i<size;i++){
			if (liUser.get(i).getSignIndex()==userSignConfig.getSignIndex() &&
					liUser.get(i).getSignType()==userSignConfig.getSignType() ) {
				liUser.set(i, userSignConfig);
				return 0;
			}
		}
		
		liUser.add(userSignConfig);
		return 0;
	}

	/**
	 * After this every guarded method returns 120101, and because only the constructor sets
	 * isInitialized this instance cannot be made usable again.
	 */
	protected void finalizeTAPI() {
		isInitialized = false;
		isSetBusiness = false;
		isSetServerCert = false;

		mCache.clearAll();
		mConfigManager.recycle();
		userSignObj = null;
		mTSignResultListener = null;
		mContext = null;
		if (null!=mConfigManager) mConfigManager.recycle();
	}

	/**
	 * Generate encrypted data to upload on condition that all parameters have already been ready.
	 * 
	 * <br/>Since the data generation is time-consuming, it must be done via another thread。
	 * <br/>(1)生成上传加密数据的条件是已生成签名印记图片，并已设置了 业务号、证书。
	 * <br/>(2)由于生成数据包通常耗时较长，因此该操作请放到另一线程中执行
	 */
	protected Object genTEncData() {

		// Returns null rather than a code; a caller who needs the reason calls isReadyToGen
		// itself.
		if (0 != isReadyToGen()) {
			return null;
		}

		return GenUtil.getUploadDataGram(mContext, mConfigManager, mCache);
	}

	protected String getVersion(){
		return API_VERSION;
	}
	/**
	 * 提供一个与genTEncData()对应公告拿判断条件的方法 
	 * <br/>(1)当返回为0时，允许启动其他线程调用genTEncData()
	 * <br/>(2)当返回非0时，不允许调用genTEncData()，返回值就是错误码
	 */
	protected int isReadyToGen() {
		if (!isInitialized) return 120101;
		if (!isSetBusiness) return 120202;
		if (!isSetServerCert)  return 120902;

		ArrayList<UserSign> liUser = mCache.getSignatures();
		boolean hasSignResouces=false;

		// Only UserSignConfig entries count, and one non-empty image is enough, e.g. two configs
		// with one signed still gives 0.
		for (int i=0;i<liUser.size();i++) {
			UserSign userObj = liUser.get(i);
			if (userObj instanceof UserSignConfig) {
				UserSignConfig signObj = (UserSignConfig) userObj;
				String image = userObj.getImage();

				if (null!=image && !"".equals(image)) hasSignResouces=true;

			}
		}

		// 用户未生成任何签名图片
		if (!hasSignResouces) return 120602;
		return 0;
	}

	/**
	 * 重置api
	 * 	注意，该方法中没有将isInitialized重置
	 */
	protected void resetTAPI() {
		// isInitialized is kept, so the instance can be reused, but the business number,
		// certificate and signatures must all be set again before isReadyToGen returns 0.
		isSetBusiness=false;
		isSetServerCert=false;
		mCache.clearAll();
		mConfigManager.clearBuffer();
		userSignObj=null;
		mTSignResultListener=null;
	}

	/**
	 * 动态设定context
	 * 
	 * <br/>(0)在构造成功后，环境发生变化，比如从一个Activity切换成另一个Activity时，可传入最新的context。
	 * <br/>(1)注意： 传入null值是无效的，默认context不发生变化。
	 */
	protected void setContext(Context context) {
		// A null argument is ignored and the previous context stays.
		if (null!=context) {
			mContext=context;
			mConfigManager.refreshContext(context);
		}
	}

	/**
	 * 设置签名的返回信息接收器
	 * 
	 * <br/>(0)目的是 :当调用showTSignBoard(int signIndex)方法时，那边的用户操作结果将会通过这个Listener返回。
	 */
	protected void setOnTrustSignResultListener(OnTrustSignResultListener listener) {
		mTSignResultListener=listener;
	}

	/**
	 * 设置可信签名的服务器公钥
	 */
	protected int setServerCert(String b64Cer) {
		TrustdoSecUtil tdUtil = TrustdoSecUtil.getInstance();
		if (!isInitialized) return 120101;
		if(b64Cer == null || "".equals(b64Cer)) return 120901;

		try {
			// The public key and the serial number both come from the decoded certificate. If
			// either step throws, the flag is not set and 120902 is returned.
			PublicKey pubKey = tdUtil.getSerKey(Base64Utils.decode(b64Cer.getBytes()));
			String certNum = tdUtil.getSerNum(Base64Utils.decode(b64Cer));

			mCache.setServerCertkey(pubKey);
			mCache.setServerCertnum(certNum);

			isSetServerCert=true;
		} catch (Exception e) {
			e.printStackTrace();
			return 120902;
		}
		return 0;
	}

	/**
	 * 设置全局的业务号，长度须为16个字符
	 */
	protected int setTBusiness(String business) {
		if (!isInitialized) return 120101;
		if (business==null || business.equals("")) return 120202;
		// The length is counted in chars, e.g. "9999999999999999" passes while a 15-character
		// value returns 120201.
		if (business.length()!=BUSINESS_LENGTH) return 120201;

		mCache.setBusiness(business);
		isSetBusiness=true;

		return 0;
	}

	/**
	 * 设置PDF原文及各种配置
	 * 
	 * <br/>(0)  如果参数合法，则立即执行
	 */
	protected int setTOriginal(OriginalConfig pdfInfo) {
		if (!isInitialized) return 120101;

		if (null==pdfInfo) return 120301;
		
		// Replaces any previously set original config.
		mCache.setOriginalConfig(pdfInfo);
		return 0;
	}

	/**
	 * 打开指定的签名板
	 * 
	 * <br/>(0)签名者确认并提交印记图片后，图片信息会通过Listener传递过来。
	 */
	protected int showTSignBoard(final int signIndex) {
		// 尚未初始化
		if (!isInitialized) return 120101;		

		// 如果该Board已经被打开，则不应该再打开被打开的Board
		if (mIsShowing) return 120403;

		// 重置为空，是根据当前接收到请求对其过滤
		userSignObj =null;

		// Only an entry with sign type 1 can open a board; an index that has only other types
		// gives 120406.
		ArrayList<UserSign> liUser = mCache.getSignatures();
		for (UserSign userSign : liUser) {
			if (userSign.getSignIndex() == signIndex && userSign.getSignType() == 1) {
				userSignObj = (UserSignConfig) userSign;
				break;
			}
		}

		// 请求操作的板子根本不存在
		if (userSignObj==null) {
			return 120406;
		}

		// 如果配置了自定义签名视图则使用之，否则使用默认的签名输入实现
		mTrustSignAPI = (userSignObj.getCustomSignView() != null) ? userSignObj.getCustomSignView() : new SignInputApi( mContext, userSignObj, mConfigManager);
		final ISignInputApi finalMTSignInputI = mTrustSignAPI;
		signResult  =new SignResult();
		try {
			// Every Throwable, Errors included, becomes code 120404 here, and mIsShowing stays
			// false so another attempt is allowed.
			finalMTSignInputI.showSignBoardDialog();
		} catch (Throwable e) {
			String des = e.getMessage();
			if (null!=des)TLogUtils.e("TrustSign", des);
			
			// A missing class shows a short centered toast saying the plugin package was not
			// found.
			if (e instanceof NoClassDefFoundError ) {
				Toast toast=Toast.makeText(mContext, "没有检测到拍照签名所用的插件包", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// Only an out-of-memory failure is also pushed to the listener; other failures show up
			// only in the return value.
			if (e instanceof OutOfMemoryError) {
				if (null!=mTSignResultListener) {
					signResult.setSignIndex(signIndex);
					signResult.setSignType(SignatureType.SIGN_TYPE_SIGN);
					signResult.setResultCode(120404);
					mTSignResultListener.onSignResult(signResult);
				}
			}
			mTrustSignAPI = null;
			return 120404;
		}

		// listener
		finalMTSignInputI.setOnConfirmListener(new OnConfirmListener() {

			@Override
			public void onConfirm() {
				// A null API means the board was already closed or failed, so a late confirm is
				// ignored.
				if (null == mTrustSignAPI) {
					return;
				}

				UserSignConfig signObj =  userSignObj;
				ConfigManager mConfigMng = mConfigManager;
				ISignInputApi SignInput_OK = mTrustSignAPI;

				try {
					// 1.具体执行签名和存储保存
					Bitmap bitmap = SignInput_OK.getScaleSignature(signObj.getSignImgRadio());
					byte[] picData = BitmapUtil.getByteBmp(bitmap);
					// 2.保存证据 --- 重新存给Cache
					signObj.setB64SignByBitmap(picData);
					// The digest is of exactly the bytes stored as Image, tagged -2 as
					// handwriting, versus 0 for evidence from addTEvidence.
					signObj.addInnerOrOuterEvidence(-2, TrustdoSecUtil.getInstance().sha1DigestHexStr(picData), EvidenceType.TYPE_HANDWRITE);

					// Area sizes are truncated to int, e.g. 400.7 becomes 400.
					signObj.getSignRule().setKWImageIfExists(mConfigMng, (int)signObj.getSignAreaWidth(), (int)signObj.getSignAreaHeight());

					// 3.结果合并，对外
					if (mTSignResultListener!=null) {
						signResult.setSignIndex(signIndex);
						signResult.setSignType(SignatureType.SIGN_TYPE_SIGN);
						signResult.setResultCode(0);
						signResult.setSignPic(picData);
						// The point stack is attached only when track recording is on.
						if (signObj.isTrackRecording()) {
							signResult.setPointStack(signObj.getTrackData());
						}
						mTSignResultListener.onSignResult(signResult);
					} 

					// 4.销毁对象
					signObj.setTrackData(null);
					// Safe to recycle here because picData already holds the encoded bytes.
					bitmap.recycle();
					mTrustSignAPI = null;
					mIsShowing = false;
				} catch (Throwable e) {
					String des = e.getMessage();
					if (null!=des )TLogUtils.e("TrustSign", des);
					
					if (e instanceof OutOfMemoryError) {
						if (null!=mTSignResultListener) {
							signResult.setSignIndex(signIndex);
							signResult.setSignType(SignatureType.SIGN_TYPE_SIGN);
							signResult.setResultCode(120404);
							mTSignResultListener.onSignResult(signResult);
						}
					}

				}
			}

			@Override
			public void onDismiss() {
				// Dismiss frees the board without notifying the listener, unlike onCancel.
				mTrustSignAPI = null;
				mIsShowing = false;
			}

			@Override
			public void onCancel() {
				mTrustSignAPI=null;
				mIsShowing=false;
				
				if (null!=mTSignResultListener) {
					mTSignResultListener.onCancel(signIndex, SignatureType.SIGN_TYPE_SIGN);
				}
			}
			
			@Override
			public void onCameraConfirm(int expectedCameraIndex, byte[] picByteArr) {
				// The camera picture waits in the pending result and is delivered only if a later
				// confirm reaches the listener.
				signResult.setEviPic(picByteArr);
			}
		});

		// Set only after every failure path above has returned, so a failed open never locks the
		// board.
		mIsShowing = true;
		return 0;
	}
}
