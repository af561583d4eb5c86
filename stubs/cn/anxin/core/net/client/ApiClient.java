// Stand-in for the anxin CTID SDK's HTTP client (cn.anxin.core.net.client.ApiClient): posts JSON to
// the CTID server, here the backend stand-in on this machine (DataRepository.sDefaultIP, port 5006),
// and reads its {success, resultCode, errorDetail, data} answer.
package cn.anxin.core.net.client;

import android.os.Build;

import com.google.gson.Gson;
import com.midanor.dtdataengine.DataRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.anxin.core.net.client.result.ResultHolder;

public class ApiClient {
    private static final Gson GSON = new Gson();
    private final String baseUrl;
    private final String deviceId;

    /** The device's serial goes with every call, so that the server knows which device asks. */
    @SuppressWarnings("deprecation")
    public ApiClient() {
        this.baseUrl = DataRepository.sDefaultIP + ":5006";
        this.deviceId = Build.SERIAL;
    }

    /** Posts body as JSON to path; the result holds the answer's data as text (JSON for objects). */
    public ResultHolder<String> post(String path, Object body) {
        ResultHolder<String> holder = new ResultHolder<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            c.setConnectTimeout(20000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (deviceId != null) c.setRequestProperty("device", deviceId);
            try (OutputStream os = c.getOutputStream()) {
                os.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            c.disconnect();
            JsonObject answer = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
            boolean success = answer.has("success") && answer.get("success").getAsBoolean();
            holder.code = success ? "0" : answer.get("resultCode").getAsString();
            JsonElement msg = answer.get("errorDetail");
            holder.msg = msg == null || msg.isJsonNull() || msg.getAsString().isEmpty() ? null : msg.getAsString();
            JsonElement data = answer.get("data");
            if (data != null && !data.isJsonNull()) {
                holder.value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
        } catch (IOException | RuntimeException e) {
            holder.code = "-1";
            holder.msg = null;
        }
        return holder;
    }
}
