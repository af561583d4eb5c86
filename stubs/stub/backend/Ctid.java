// Backend stand-in: replaces the CTID server of the identity flow for runs and tests: SMS codes,
// the card server's reading of an ID card, the CTID status per ID number, opening a CTID, and
// downloading a held CTID (data.json "ctids", each with its 8-character download code).
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stub.backend.Accounts.empty;
import static stub.backend.Backend.ok;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The CTID server of the anxin client (and the NFC card server of the reader), on the app's ports.
 * Refusals carry the CTID server's codes, which the client reads through CtidMessages: "11001"
 * parameter error; a wrong SMS code is refused as the other SMS checks are. Status codes: "00" not
 * opened, "01" opened.
 */
final class Ctid {
    private Ctid() {
    }

    static void register(Backend b) {
        Store s = b.store;
        Map<String, JsonObject> cards = new HashMap<>();        // card token (dnData) -> the card's data
        Map<String, Map<String, String>> held = new HashMap<>(); // ID number -> the CTID opened
        Map<String, String> devices = new HashMap<>();          // device -> ID number it opened or downloaded
        Map<String, String> downloadCodes = new HashMap<>();    // ID number -> its CTID's download code
        for (JsonElement e : s.data.getAsJsonArray("ctids")) {
            Map<String, String> ctid = new LinkedHashMap<>();
            for (String key : new String[]{"ctid", "name", "idCode", "startTime", "endTime"}) {
                ctid.put(key, e.getAsJsonObject().get(key).getAsString());
            }
            held.put(ctid.get("idCode"), ctid);
            downloadCodes.put(ctid.get("idCode"), e.getAsJsonObject().get("downloadCode").getAsString());
        }

        b.route("/ctid/sms/apply", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return refuse("11001");
            s.issueCode(phone);
            return ok(null);
        });
        b.route("/ctid/sms/check", r -> s.codeMatches(r.str("phone"), r.str("smsCode")) ? ok(null) : Backend.fail("验证码错误"));
        b.route("/ctid/status", r -> {
            String id = empty(r.str("idNum")) ? devices.get(r.headers.getFirst("device")) : r.str("idNum");
            return ok(id != null && held.containsKey(id) ? "01" : "00");
        });
        // the card server: the card's data file (JSON of name, idNum, startDate, endDate) -> a token
        b.route("/ctid/nfc/read", r -> {
            JsonObject card;
            try {
                card = JsonParser.parseString(new String(Base64.getDecoder().decode(r.str("card")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return refuse("11001");
            }
            if (empty(r.str("serial")) || !card.has("idNum") || !Identity.validId(card.get("idNum").getAsString())) return refuse("11001");
            String token = UUID.randomUUID().toString().replace("-", "");
            cards.put(token, card);
            return ok(token);
        });
        // the four elements and the download code -> the CTID held for them, onto this device
        b.route("/ctid/download", r -> {
            Map<String, String> ctid = held.get(r.str("idNum"));
            if (ctid == null || r.str("code") == null || !r.str("code").equals(downloadCodes.get(r.str("idNum")))) return refuse("11001");
            for (String[] key : new String[][]{{"name", "name"}, {"startDate", "startTime"}, {"endDate", "endTime"}}) {
                if (!ctid.get(key[1]).equals(r.str(key[0]))) return refuse("11001");
            }
            devices.put(r.headers.getFirst("device"), r.str("idNum"));
            return ok(ctid);
        });
        b.route("/ctid/open", r -> {
            String phone = r.str("phone");
            if (!s.codeMatches(phone, r.str("smsCode"))) return Backend.fail("验证码错误");
            JsonObject card = null;
            try {
                card = cards.get(new String(Base64.getDecoder().decode(r.str("idCardData")), StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
                // not the card server's token: no card
            }
            String photo = r.str("photo");
            if (card == null || empty(photo) || empty(r.str("authCode"))) return refuse("11001");
            for (String key : new String[]{"name", "idNum", "startDate", "endDate"}) {
                if (!card.has(key) || !card.get(key).getAsString().equals(r.str(key))) return refuse("11001");
            }
            s.dropCode(phone);
            Map<String, String> ctid = new LinkedHashMap<>();
            ctid.put("ctid", UUID.randomUUID().toString().replace("-", ""));
            ctid.put("name", r.str("name"));
            ctid.put("idCode", r.str("idNum"));
            ctid.put("startTime", r.str("startDate"));
            ctid.put("endTime", r.str("endDate"));
            held.put(r.str("idNum"), ctid);
            devices.put(r.headers.getFirst("device"), r.str("idNum"));
            return ok(ctid);
        });
    }

    private static Map<String, Object> refuse(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("resultCode", code);
        m.put("errorDetail", "");
        m.put("data", null);
        return m;
    }
}
