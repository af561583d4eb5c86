/*
 * Base record for one signature. Fields marked @Expose are the ones Gson includes when filtering
 * by exposure, while signIndex and trackData stay local. Evidence and identification entries go
 * into the Snapshot, which is recreated if it was set to null. setSignRule copies only the
 * recognized rule variant into a fresh SignRule.
 */
package cn.veltanix.sign.android.api.sign;

import android.util.Base64;

import cn.veltanix.sign.android.api.domain.EvidenceType;
import cn.veltanix.sign.android.api.sign.bean.signature.Snapshot;
import com.google.gson.annotations.Expose;

/**
 * 签署数据 父类
 */
public class UserSign {
	public UserSign() {}
	/**
	 * 签署图片格式 png
	 */
	private final String IMAGE_FORMAT_PNG = "image/png";
	/** 证书ID ---> 证书序列号 NPKI*/
	@Expose
	private String CertOID = "";
	/**
	 * TrustCore matches this together with signIndex to decide whether to replace an entry, and
	 * requires the value 1 to open a board.
	 */
	@Expose
	private int SignType; // 签名类型
	/** 签署者 */
	@Expose
	private Signer Signer;

	/**
	 * 显示用户签名面板的index
	 */
	private int signIndex;
	/**
	 * 签名规则 ，通过签名规则计算需要签名的区域
	 */
	@Expose
	private SignRule SignRule;
	/**
	 * 区域快照
	 */
	@Expose
	private Snapshot Snapshot = new Snapshot();
	/**
	 * 印记图片的base64数据
	 */
	@Expose
	private String Image = "";
	/**
	 * 印记图片的格式
	 */
	@Expose
	private String Format = IMAGE_FORMAT_PNG;
	/**
	 * 指纹图片
	 */
	@Expose
	private String FPImage = "";
	@Expose
	private String FPFormat = "";
	/**
	 * Not exposed; read when building a result and cleared to null after each confirm.
	 */
	private String trackData = null;// 轨迹数据

	protected int addIdentification(int idType, String idInfo) {
		// Recreated here because setSnapshot can leave the field null.
		if (null == Snapshot) {
			Snapshot = new Snapshot();
		}
		Snapshot.addIdentification(idType, idInfo);
		return 0;
	}
	
	/**
	 * Add some other evidences.
	 * 
	 * @return always 0
	 */
	protected int addInnerOrOuterEvidence(int evidenceType, String evidenceHash,
			EvidenceType signType) {
		if (null == Snapshot) {
			Snapshot = new Snapshot();
		}
		Snapshot.addEvidence(evidenceType, evidenceHash, signType);
		return 0;
	}

	/************************************************************************/
	/*                               取                                      */
	/************************************************************************/

	protected String getImage() {
		// Empty until setB64SignByBitmap runs; isReadyToGen treats null or "" as not yet signed.
		return Image;
	}
	
	protected int getSignIndex() {
		return signIndex;
	}
	
	protected SignRule getSignRule() {
		return SignRule;
	}


	protected int getSignType() {
		return SignType;
	}

	protected Signer getSigner() {
		return Signer;
	}

	protected Snapshot getSnapshot() {
		return Snapshot;
	}

	protected String getTrackData() {
		return trackData;
	}

	/************************************************************************/
	/*                              存                                      */
	/************************************************************************/
	protected void setB64SignByBitmap(byte[] picData) {
		// A null array is ignored and the previous image and format stay.
		if (null==picData) return ;
		// 签名的生成的图片存储下来
		this.Image = Base64.encodeToString(picData, Base64.NO_WRAP);
		// 保存原始图片格式
		this.Format = IMAGE_FORMAT_PNG;
	}
	
	
	protected void setCertOID(String certOID) {
		CertOID = certOID;
	}
	
	
	protected void setSignIndex(int signIndex) {
		this.signIndex = signIndex;
	}

	protected void setSignRule(SignRule signRule) {
		// Always replaced by a new SignRule, so an argument of none of the three variants, null
		// included, leaves an empty rule rather than null.
		SignRule = new SignRule();
		if (signRule instanceof SignRule.KWRule) {
			SignRule.KWRule cSignRule = (SignRule.KWRule) signRule;
			this.SignRule.setKWRule(cSignRule);

		} else if (signRule instanceof SignRule.XYZRule) {
			SignRule.XYZRule cSignRule = (SignRule.XYZRule) signRule;
			this.SignRule.setXYZRule(cSignRule);
		} else if (signRule instanceof SignRule.SeverConfigRule) {
			SignRule.SeverConfigRule cSignRule = (SignRule.SeverConfigRule) signRule;
			this.SignRule.setServerConfigRule(cSignRule);
		}
	}


	protected void setSignType(int signSign) {
		SignType = signSign;
	}

	protected void setSigner(Signer signer) {
		Signer = signer;
	}

	protected void setSnapshot(Snapshot snapshot) {
		Snapshot = snapshot;
	}
	protected void setTrackData(String trackData) {
		this.trackData = trackData;
	}

}
