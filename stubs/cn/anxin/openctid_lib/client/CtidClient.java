// Stand-in for the anxin CTID SDK's client (cn.anxin.openctid_lib.client.CtidClient): each call goes
// to the CTID server through the ApiClient given to init.
package cn.anxin.openctid_lib.client;

import java.util.HashMap;
import java.util.Map;

import cn.anxin.core.net.client.ApiClient;
import cn.anxin.core.net.client.result.ResultHolder;
import cn.anxin.openctid_lib.beans.ApplySmsCode;
import cn.anxin.openctid_lib.beans.OpenData2;

public class CtidClient {
    private static ApiClient sApiClient;

    /** Sets the server every client talks to. */
    public static void init(ApiClient apiClient) {
        sApiClient = apiClient;
    }

    private final ApiClient api;

    public CtidClient() {
        api = sApiClient != null ? sApiClient : new ApiClient();
    }

    /** Asks the server to send an SMS code to the phone. */
    public ResultHolder<String> applySmsCode(ApplySmsCode request) {
        return api.post("/ctid/sms/apply", request);
    }

    /** Checks the SMS code the phone received. */
    public ResultHolder<String> checkSmsCode(String phone, String code) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("smsCode", code);
        return api.post("/ctid/sms/check", body);
    }

    /** The CTID status ("00".."05") of the ID number, or of this device's CTID when idNum is null. */
    public ResultHolder<String> queryStatus(String idNum) {
        Map<String, String> body = new HashMap<>();
        body.put("idNum", idNum);
        return api.post("/ctid/status", body);
    }

    /** Downloads the CTID held for the four elements with its download code; the value is that CTID. */
    public ResultHolder<String> download(String name, String idNum, String startDate, String endDate, String code) {
        Map<String, String> body = new HashMap<>();
        body.put("name", name);
        body.put("idNum", idNum);
        body.put("startDate", startDate);
        body.put("endDate", endDate);
        body.put("code", code);
        return api.post("/ctid/download", body);
    }

    /** Opens the CTID; the value is the CTID the server issued. */
    public ResultHolder<String> open(OpenData2 data) {
        return api.post("/ctid/open", data);
    }
}
