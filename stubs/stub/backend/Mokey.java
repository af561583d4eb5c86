// Backend stand-in: replaces the app's remote server for runs and tests; these are the mobile-key (手机盾) calls:
// the app server's /app_api/sy_sjd/* and the key SDK's own server (/sdk/key/*, /sdk/user/*).
package stub.backend;

import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One key per account. The app server hands out key ids, activation codes and events (challenges,
 * AES-encrypted with the scan secret the SDK derives from the package name); the key server
 * co-signs, activates, resets and updates keys, checks company seal PINs and keeps seal images.
 * Key-server answers are {errorCode (810000 = success), errorMsg, data}.
 */
final class Mokey {
    static final String APP_PACKAGE = "com.midanor.sygovernment";
    static final int OK = 810000;

    static final class Key {
        String keyId, userid, activeCode, phonePubKey, deviceInfo, companyPassword, seal, signImg, signImgHash;
        boolean active;
        int fingerStatus;
        JsonObject company;
    }

    static final class Event {
        String eventId, keyId, showContent;
        int type;
        List<Map<String, String>> items = new ArrayList<>();

        String eventData() {
            return encryptEvent(eventId);
        }
    }

    private final Map<String, Key> keysByUser = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    private final Map<String, Event> events = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Mokey() {
    }

    static void register(Backend b) {
        Mokey m = new Mokey();
        Store s = b.store;

        // --- app server ---
        b.route("/app_api/sy_sjd/keyId", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Key k = m.keysByUser.get(u.userid);
            Map<String, Object> d = new LinkedHashMap<>();
            if (k != null && k.active) {
                d.put("keyId", k.keyId);
                d.put("scan", k.seal);
            }
            return ok(d);
        });
        b.route("/app_api/sy_sjd/activeAfterAliPayAuth", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Key k = m.newKey(u);
            if (k == null) return fail("您已开通手机盾");
            return ok(m.keyData(k, null));
        });
        b.route("/app_api/sy_sjd/importCompany", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            for (String f : new String[]{"companyName", "companyId", "companyAdmin", "adminPhone", "companyEmail"}) {
                if (Accounts.empty(r.str(f))) return fail("企业信息不完整");
            }
            Key k = m.newKey(u);
            if (k == null) return fail("该企业已开通手机盾");
            k.company = r.body;
            return ok(m.keyData(k, null));
        });
        Backend.Handler activeFinal = r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Key k = m.keysByUser.get(u.userid);
            if (k == null || !k.active) return fail("手机盾尚未激活");
            if (k.activeCode == null || !k.activeCode.equals(r.str("activeCode"))) return fail("激活码不正确");
            if (r.path.endsWith("companyActive")) {
                String pwd = r.str("password");
                if (pwd == null || !pwd.matches("\\d{6}")) return fail("签章口令须为6位数字");
                k.companyPassword = pwd;
            }
            return ok(null);
        };
        b.route("/app_api/sy_sjd/activeFinal", activeFinal);
        b.route("/app_api/sy_sjd/companyActive", activeFinal);
        b.route("/app_api/sy_sjd/alipayReset", r -> m.eventFor(s, r, 4, "重置手机盾密钥口令"));
        b.route("/app_api/sy_sjd/updateCert", r -> m.eventFor(s, r, 9, "更新手机盾密钥"));
        b.route("/app_api/sy_sjd/companySeal", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Key k = m.keysByUser.get(u.userid);
            if (k == null || !k.active) return fail("手机盾尚未激活");
            if (Accounts.empty(r.str("sqbaddress"))) return fail("签章图片地址为空");
            k.seal = r.str("sqbaddress");
            return ok(null);
        });
        // batch signing of a PDF: personal (type 13) or company (type 27) cloud-certificate seal
        b.route("/app_api/sy_sjd/pdfEventData", r -> m.pdfEvent(s, r, 13));
        b.route("/app_api/sy_sjd/pdfCompanyEventData", r -> m.pdfEvent(s, r, 27));
        b.route("/app_api/sy_sjd/postPdf", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            return Accounts.empty(r.str("sealdata")) && Accounts.empty(r.str("sign")) ? fail("签章数据为空") : ok(null);
        });

        // Alipay face check before key operations: a certify id and ticket, synced back after the verify SDK
        Map<String, String[]> certifies = new HashMap<>();   // bizNo -> {userid, ticketId}
        // also the verify token and result of the web pages' and the card wallet's face check
        Backend.Handler certify = r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String name = r.str("name"), id = r.str("idCard");
            if (Accounts.empty(name) || Accounts.empty(id)) return fail("请先完成实名认证");
            if ((u.originalName != null && !u.originalName.equals(name)) || (u.originalIdnum != null && !u.originalIdnum.equals(id))) {
                return fail("身份信息与账号不一致");
            }
            String bizNo = UUID.randomUUID().toString().replace("-", ""), ticket = m.hex(8);
            certifies.put(bizNo, new String[]{u.userid, ticket});
            Map<String, String> d = new LinkedHashMap<>();
            d.put("url", "https://certify.stand-in/zm?certifyId=" + bizNo);
            d.put("bizNo", bizNo);
            d.put("ticketId", ticket);
            return ok(d);
        };
        b.route("/app_api/user/dtAlipayRealPersonReplaceAsb", certify);
        b.route("/app_api/userCertification/getVerifyToken", certify);
        Backend.Handler result = r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String[] c = certifies.get(r.str("bizNo"));
            if (c == null || !c[0].equals(u.userid) || !c[1].equals(r.str("ticketId"))) return fail("认证记录不存在");
            certifies.remove(r.str("bizNo"));
            // The face result is accepted once the bizNo and ticket match the caller. No certify
            // outcome is queried from Alipay, as a real sync of the verify SDK's result does.
            s.faceChecked(c[1], u);
            return ok(null);
        };
        b.route("/app_api/user/saveAlipayRealPersonResult", result);
        b.route("/app_api/userCertification/zmAlipayFaceSdkCertifyResult", result);

        // --- key server ---
        b.route("/sdk/key/common", r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            String eventId = r.str("eventId");
            if (Accounts.empty(eventId)) {
                if (k.active) return sdk(811016, null);
            } else if (m.event(k, eventId) == null) {
                return sdk(811018, null);
            }
            if (Accounts.empty(r.str("userPubKeyTem")) || Accounts.empty(r.str("userSignInit"))) return sdk(811014, null);
            // The co-sign parts are random hex, not computed from userPubKeyTem or userSignInit.
            // Those two are only checked for presence, whereas a real co-signing server derives
            // its half of the signature from the client's half.
            return sdk(OK, m.coSign());
        });
        b.route("/sdk/key/activation", r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            if (k.active) return sdk(811016, null);
            // signValue and phonePubKey are checked only for presence. The signature is never
            // verified against the key, which a real key server does before activating.
            if (Accounts.empty(r.str("signValue")) || Accounts.empty(r.str("phonePubKey"))) return sdk(811028, null);
            m.bind(k, r);
            k.active = true;
            return sdk(OK, null);
        });
        Backend.Handler rebind = r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            if (!k.active) return sdk(811017, null);
            String path = r.path;
            int type = path.endsWith("/fast/reset") ? 10 : path.endsWith("/reset") ? 4 : path.endsWith("/update") ? 9 : 7;
            Event e = m.event(k, r.str("eventId"));
            if (e == null || e.type != type) return sdk(811018, null);
            if (Accounts.empty(r.str("signValue"))) return sdk(811028, null);
            m.bind(k, r);
            m.events.remove(e.eventId);
            return sdk(OK, null);
        };
        b.route("/sdk/key/reset", rebind);
        b.route("/sdk/key/fast/reset", rebind);
        b.route("/sdk/key/update", rebind);
        b.route("/sdk/key/change", rebind);
        b.route("/sdk/key/lock", r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            if (!k.active) return sdk(811017, null);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("lockState", "0");
            d.put("remainTime", "0");
            return sdk(OK, d);
        });
        Backend.Handler content = r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            if (!k.active) return sdk(811017, null);
            Event e = m.event(k, r.str("eventId"));
            if (e == null) return sdk(811018, null);
            if (Accounts.empty(r.str("userSignInit"))) return sdk(811014, null);
            JsonObject d = new JsonObject();
            d.addProperty("type", e.type);
            d.addProperty("eventId", e.eventId);
            d.addProperty("showContent", e.showContent);
            m.coSign().forEach(d::addProperty);
            d.addProperty("verifySign", 1);
            if (!e.items.isEmpty()) {
                JsonArray list = new JsonArray();
                for (Map<String, String> item : e.items) {
                    JsonObject o = Backend.GSON.toJsonTree(m.coSign()).getAsJsonObject();
                    item.forEach(o::addProperty);
                    list.add(o);
                }
                d.add("signResultList", list);
            }
            return sdk(OK, d);
        };
        b.route("/sdk/user/content", content);
        b.route("/sdk/user/v1/content", content);
        Backend.Handler verify = r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            Event e = m.event(k, r.str("eventId"));
            if (e == null) return sdk(811018, null);
            String signValue = r.str("signValue");
            if (Accounts.empty(signValue)) return sdk(811028, null);
            // signValue is not verified cryptographically; it is echoed back as stampResult. For
            // company events the only real check is the seal PIN digest. A real signing server
            // validates the signature before issuing an access token.
            if (e.type >= 21) {
                String expected = k.companyPassword == null ? null : companyDigest(k.companyPassword);
                if (expected == null || !expected.equals(r.str("comKP"))) return sdk(811021, null);
            }
            m.events.remove(e.eventId);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("accToken", UUID.randomUUID().toString().replace("-", ""));
            d.put("stampResult", signValue);
            return sdk(OK, d);
        };
        b.route("/sdk/user/verify", verify);
        b.route("/sdk/user/v1/verify", verify);
        b.route("/sdk/user/image", r -> {
            Key k = m.keys.get(r.str("keyId"));
            if (k == null) return sdk(811015, null);
            String img = r.str("signImg");
            if (Accounts.empty(img)) return sdk(811014, null);
            byte[] bytes;
            try {
                bytes = hexDecode(img);
            } catch (IllegalArgumentException ex) {
                return sdk(811014, null);
            }
            if (!sha256Hex(bytes).equals(r.str("signImgHash"))) return sdk(811040, null);
            k.signImg = img;
            k.signImgHash = r.str("signImgHash");
            return sdk(OK, null);
        });
        b.route("/sdk/user/image/*", r -> {
            String keyId = r.path.substring(r.path.lastIndexOf('/') + 1);
            Key k = m.keys.get(keyId);
            if (k == null) return sdk(811015, null);
            if (!sha256Hex((keyId + "SIGN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8)).equals(r.str("sign"))) {
                return sdk(811036, null);
            }
            if (k.signImg == null) return sdk(811019, null);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("signImg", k.signImg);
            d.put("signImgHash", k.signImgHash);
            return sdk(OK, d);
        });
    }

    static Map<String, Object> sdk(int code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", code == OK ? "" : "error " + code);
        m.put("data", data);
        return m;
    }

    /** A fresh inactive key for the account (replacing an unfinished one), or null when one is active. */
    private Key newKey(Store.User u) {
        Key old = keysByUser.get(u.userid);
        if (old != null && old.active) return null;
        if (old != null) keys.remove(old.keyId);
        Key k = new Key();
        k.keyId = "K" + u.userid + hex(4);
        k.userid = u.userid;
        k.activeCode = String.format("%06d", random.nextInt(1_000_000));
        keysByUser.put(u.userid, k);
        keys.put(k.keyId, k);
        return k;
    }

    private Map<String, Object> keyData(Key k, String eventData) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("keyId", k.keyId);
        d.put("activeCode", k.activeCode);
        d.put("eventData", eventData);
        return d;
    }

    private Object eventFor(Store s, Backend.Req r, int type, String text) {
        Store.User u = s.user(r.token());
        if (u == null) return expired();
        Key k = keysByUser.get(u.userid);
        if (k == null || !k.active) return fail("手机盾尚未激活");
        return ok(keyData(k, newEvent(k, type, text).eventData()));
    }

    private Object pdfEvent(Store s, Backend.Req r, int type) {
        Store.User u = s.user(r.token());
        if (u == null) return expired();
        Key k = keysByUser.get(u.userid);
        if (k == null || !k.active) return fail("手机盾尚未激活");
        String pdf = r.str("pdfurl");
        if (Accounts.empty(pdf)) return fail("待签署文件为空");
        Event e = newEvent(k, type, "签署文件：" + pdf);
        Map<String, String> item = new LinkedHashMap<>();
        item.put("originalData", pdf);
        item.put("hashData", sha256Hex(pdf.getBytes(StandardCharsets.UTF_8)));
        e.items.add(item);
        return ok(keyData(k, e.eventData()));
    }

    private Event newEvent(Key k, int type, String text) {
        Event e = new Event();
        e.eventId = UUID.randomUUID().toString().replace("-", "");
        e.keyId = k.keyId;
        e.type = type;
        e.showContent = text;
        events.put(e.eventId, e);
        return e;
    }

    private Event event(Key k, String eventId) {
        Event e = eventId == null ? null : events.get(eventId);
        return e != null && e.keyId.equals(k.keyId) ? e : null;
    }

    private void bind(Key k, Backend.Req r) {
        k.phonePubKey = r.str("phonePubKey");
        k.deviceInfo = r.str("deviceInfo");
        JsonElement f = r.body.get("fingerStatus");
        k.fingerStatus = f == null ? 2 : f.getAsInt();
    }

    private Map<String, String> coSign() {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("userSign21", hex(32));
        d.put("userSign22", hex(32));
        d.put("signValueR", hex(32));
        return d;
    }

    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return hexEncode(b);
    }

    /** The code the app gets for an event: hex of its id encrypted (AES) with the app's scan secret. */
    private static String encryptEvent(String eventId) {
        try {
            String secret = sha256Hex((APP_PACKAGE + ":scan").getBytes(StandardCharsets.UTF_8)).substring(0, 32);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
            return hexEncode(c.doFinal(eventId.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Digest of the 6-digit seal PIN, as the SDK sends it (MoKeyEngine2.showSignPasswordDialog picks the digits from the keyboard's string). */
    static String companyDigest(String p) {
        return sha256Hex(p.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256Hex(byte[] data) {
        try {
            return hexEncode(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hexEncode(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static byte[] hexDecode(String s) {
        if (s.length() % 2 != 0) throw new IllegalArgumentException("odd length");
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16), lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex");
            out[i] = (byte) (hi * 16 + lo);
        }
        return out;
    }
}
