/*
 * Declares callback-based Mokey operations for key ids, activation, company data, PDF stamp event
 * data for personal and company signing, posting a signature, certificate update and reset data,
 * and a company seal image. Every method takes a token first and returns void, reporting through
 * an IRequestCallback typed either MokeyIdResp or CommonInfo.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.LegalMokeySealBody;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.MokeyCompanyInfo;
import com.midanor.dtdataengine.body.MokeyPdfStampBody;
import com.midanor.dtdataengine.resp.MokeyIdResp;

public interface MokeyData {
  void getKeyId(String token, IRequestCallback<MokeyIdResp> callback) ;

  void activeMokey(String token, IRequestCallback<MokeyIdResp> callback);

  void importCompanyInfo(String token, MokeyCompanyInfo companyInfo, IRequestCallback<MokeyIdResp> callback);

  /**
   * Has the same argument types as synActiveResult, so the two are told apart only by name.
   */
  void activeCompany(String token, MokeyActiveResultBody resultBody, IRequestCallback<CommonInfo>
    callback);

  void synActiveResult(String token, MokeyActiveResultBody resultBody, IRequestCallback<CommonInfo>
    callback);

  void getPdfStampEventData(String token, MokeyPdfStampBody pdfStampBody, IRequestCallback<MokeyIdResp> callback);

  void postSign(String token, MokeyPdfStampBody pdfStampBody, IRequestCallback<CommonInfo> callback);

  void getCompanyPdfStampEventData(String token, MokeyPdfStampBody pdfStampBody, IRequestCallback<MokeyIdResp> callback);

  void getUpdateCertData(String token, IRequestCallback<MokeyIdResp> callback);

  void getResetCertData(String token, IRequestCallback<MokeyIdResp> callback);

  void createCompanySealImg(String token, LegalMokeySealBody sealBody, IRequestCallback<CommonInfo> callback);
}
