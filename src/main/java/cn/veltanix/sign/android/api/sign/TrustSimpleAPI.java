/*
 * Wraps a TrustCore with a preset session. Each constructor sets an embedded server certificate
 * and a fixed 16-digit business number, then registers one handwritten signature placed by a
 * keyword rule. The second constructor also takes the board size and pen color from the caller.
 * collectSignImg then sets the result listener and opens that signature's board. Return codes from
 * the setup calls and from showing the board are not kept, so failures surface only as later codes
 * or listener callbacks.
 */
package cn.veltanix.sign.android.api.sign;

import android.content.Context;
import android.graphics.Color;

import cn.veltanix.sign.android.api.Interface.OnTrustSignResultListener;
import cn.veltanix.sign.android.api.domain.SignCardType;

public class TrustSimpleAPI {

	TrustCore core;
	private int apiResult;

	/**
	 * Uses a fixed 1280 by 800 board and a 400 by 400 area, all above the minimum of 10 that
	 * addTUserSign enforces.
	 */
	public  TrustSimpleAPI (Context context){
		core = new TrustCore(context);
		// If this string fails to parse, setServerCert returns 120902 and the flag stays unset, so
		// isReadyToGen on this core would return 120902.
		core.setServerCert(

				"MIIDPTCCAiWgAwIBAgIBATANBgkqhkiG9w0BAQUFADBrMQswCQYDVQQGEwJjbjEQMA4GA1UECAwHYmVpamluZzEPMA0GA1UEBwwGYmVpaW5nMRAw"+

				"DgYDVQQKDAdUcnVzdERvMRAwDgYDVQQLDAdUcnVzdERvMRUwEwYDVQQDDAxUcnVzdERPIFJPT1QwHhcNMTYwODEyMDIwNDMzWhcNMTcwODEyMDIw"+

				"NDMzWjBgMQswCQYDVQQGEwJjbjEQMA4GA1UECAwHYmVpamluZzEQMA4GA1UECgwHVHJ1c3REbzEQMA4GA1UECwwHVHJ1c3REbzEbMBkGA1UEAwwS"+

				"VHJ1c3REbyBEZXZpY2VDZXJ0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvY06/bBoUAf/wF1P//5x5C1dKP+PEHMw3ZH2I9TiSoM/8nU2T"+

				"iG6zI9/CRQLczcQxej1qxcuZxtKf0DFO86xCg1KCp/weyqlPfKX2qiZETH6rEvEnweX+6ynEnDfAr+BJPRtzQU6GIDwmGnAImkkh0q8pirJP+Hv9"+

				"sGRpvhcbUwIDAQABo3sweTAJBgNVHRMEAjAAMCwGCWCGSAGG+EIBDQQfFh1PcGVuU1NMIEdlbmVyYXRlZCBDZXJ0aWZpY2F0ZTAdBgNVHQ4EFgQU"+

				"ylrIxRKknfc9nsNBGrFdX6O8I/UwHwYDVR0jBBgwFoAUDZCX1OEhZOcCtXGFnoDToWkWnqwwDQYJKoZIhvcNAQEFBQADggEBAAEpb1CZh+OmFNx1"+

				"lRLyXzed/9U1KSOd+SON4KVl0VEPDR1zoQYyXC93dfn1ApDqQMenh1vgwM46yOXyL7Hqe7zpKJfPJITOhdMS2AFRnbGEr7o6bcbm5HmbVOtvhf99"+
				
				"kcfMUpGIcoumhcfah4UcHgG8DliLgxOkErnxBPmgDtNF9IrsfYR2hT5XkPIs7e4tCh6TpXV8/P4zjwTqCPe+QS+O1i/Q20F/ZI8MnY6ZZTcywuh2"+

				"mtLxDAyjmYqgGuO4JmJQNIF02QJdWxyM2k6D9BfzAm9sNn9GUqmK7lETF/RhfunKfWVjQgahb3jDkgO8WPXnZPFVWxy01MPVCsIz0qg=");
		// Exactly 16 characters, as setTBusiness requires.
		core.setTBusiness("9999999999999999");
		SignRule.KWRule rule = new SignRule.KWRule("申请人/经办人",10,10,1);
		Signer  signer  = new Signer("张三","123456", SignCardType.TYPE_IDENTITY_CARD);
		// collectSignImg always opens index 0, so this config opens only if it ends up at index 0
		// with sign type 1; otherwise showTSignBoard returns 120406.
		UserSignConfig user = new UserSignConfig(0,rule,signer);
		user.setSignAreaHeight(400);
		user.setSignAreaWidth(400);
		user.setSignBoardHeight(800);
		user.setSignBoardWidth(1280);
		user.setSignBoardTitle("请李白签名");
		core.addTUserSign(user);
	}
	/**
	 * Board sizes below 10 make addTUserSign reject the config with 120903, leaving no signature
	 * for collectSignImg to open.
	 */
	public  TrustSimpleAPI (Context context, int signHeight, int signWidth, String penColor){
		core = new TrustCore(context);
		core.setServerCert("MIIDPTCCAiWgAwIBAgIBATANBgkqhkiG9w0BAQUFADBrMQswCQYDVQQGEwJjbjEQMA4GA1UECAwHYmVpamluZzEPMA0GA1UEBwwGYmVpaW5nMRAw"+

				"DgYDVQQKDAdUcnVzdERvMRAwDgYDVQQLDAdUcnVzdERvMRUwEwYDVQQDDAxUcnVzdERPIFJPT1QwHhcNMTYwODEyMDIwNDMzWhcNMTcwODEyMDIw"+

				"NDMzWjBgMQswCQYDVQQGEwJjbjEQMA4GA1UECAwHYmVpamluZzEQMA4GA1UECgwHVHJ1c3REbzEQMA4GA1UECwwHVHJ1c3REbzEbMBkGA1UEAwwS"+

				"VHJ1c3REbyBEZXZpY2VDZXJ0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvY06/bBoUAf/wF1P//5x5C1dKP+PEHMw3ZH2I9TiSoM/8nU2T"+

				"iG6zI9/CRQLczcQxej1qxcuZxtKf0DFO86xCg1KCp/weyqlPfKX2qiZETH6rEvEnweX+6ynEnDfAr+BJPRtzQU6GIDwmGnAImkkh0q8pirJP+Hv9"+

				"sGRpvhcbUwIDAQABo3sweTAJBgNVHRMEAjAAMCwGCWCGSAGG+EIBDQQfFh1PcGVuU1NMIEdlbmVyYXRlZCBDZXJ0aWZpY2F0ZTAdBgNVHQ4EFgQU"+

				"ylrIxRKknfc9nsNBGrFdX6O8I/UwHwYDVR0jBBgwFoAUDZCX1OEhZOcCtXGFnoDToWkWnqwwDQYJKoZIhvcNAQEFBQADggEBAAEpb1CZh+OmFNx1"+

				"lRLyXzed/9U1KSOd+SON4KVl0VEPDR1zoQYyXC93dfn1ApDqQMenh1vgwM46yOXyL7Hqe7zpKJfPJITOhdMS2AFRnbGEr7o6bcbm5HmbVOtvhf99"+
				
				"kcfMUpGIcoumhcfah4UcHgG8DliLgxOkErnxBPmgDtNF9IrsfYR2hT5XkPIs7e4tCh6TpXV8/P4zjwTqCPe+QS+O1i/Q20F/ZI8MnY6ZZTcywuh2"+

				"mtLxDAyjmYqgGuO4JmJQNIF02QJdWxyM2k6D9BfzAm9sNn9GUqmK7lETF/RhfunKfWVjQgahb3jDkgO8WPXnZPFVWxy01MPVCsIz0qg=");
		core.setTBusiness("9999999999999999");
		SignRule.KWRule rule = new SignRule.KWRule("申请人/经办人",10,10,1);
		Signer  signer  = new Signer("张三","123456", SignCardType.TYPE_IDENTITY_CARD);
		UserSignConfig user = new UserSignConfig(0,rule,signer);
		user.setSignAreaHeight(400);
		user.setSignAreaWidth(400);
		user.setSignBoardHeight(signHeight);
		user.setSignBoardWidth(signWidth);
		// Color.parseColor accepts forms like "#FF0000" or "#80FF0000". An unknown string such as
		// "#F00" throws IllegalArgumentException after the core has been built.
		user.setPenColor(Color.parseColor(penColor));
		user.setSignBoardTitle("请签名");
		core.addTUserSign(user);
	}

	/**
	 * The listener must be set before the board opens, because the confirm and cancel callbacks
	 * read it when they fire.
	 */
	public void collectSignImg(OnTrustSignResultListener listener){
		core.setOnTrustSignResultListener( listener );
		core.showTSignBoard(0);
	}
}
