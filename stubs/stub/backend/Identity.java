// Backend stand-in: replaces the app's remote server for runs and tests; these are its identity
// checks (real-name, fund, pension, medical, Alipay, face) and the per-channel results they leave.
package stub.backend;

import com.google.gson.JsonObject;

import static stub.backend.Accounts.empty;
import static stub.backend.Accounts.mask;
import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Identity checks of UserService. A check passes when the name and ID number are well formed and
 * agree with what the account already holds; the first real-name check records them. Channels: "1"
 * ID card, "0" Alipay real person (ZhiMa), "7" fund, "8" Alipay real name, "11" medical, "12" pension,
 * "22" face photo. authlevel: "1" none, "2" real name, "3" face checked.
 */
final class Identity {
    private Identity() {
    }

    static void register(Backend b) {
        Store s = b.store;
        Map<String, Map<Integer, Integer>> results = new HashMap<>();   // userid -> channel -> 1 passed
        Map<String, String> certifies = new HashMap<>();                 // ZhiMa bizNo -> userid
        Map<String, String> fundPhones = new HashMap<>();                // userid -> phone the fund code went to

        b.route("/app_api/user/getAuthenticationChannel", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<Map<String, Integer>> list = new ArrayList<>();
            for (int channel : new int[]{0, 1, 7, 8, 9, 10, 11, 12, 22}) {
                Map<String, Integer> row = new LinkedHashMap<>();
                row.put("authenticationChannel", channel);
                row.put("authenticationResult", results.getOrDefault(u.userid, Map.of()).getOrDefault(channel, 0));
                list.add(row);
            }
            return ok(list);
        });
        b.route("/app_api/user/authenticate", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String channel = r.str("authChannelId");
            String refused = person(u, r.str("name"), r.str("idCode"));
            if (refused != null) return fail(refused);
            if ("7".equals(channel)) {
                if (empty(r.str("ssCard"))) return fail("请输入公积金卡号");
                String phone = fundPhones.get(u.userid);
                if (phone == null || !s.codeMatches(phone, r.str("captcha"))) return fail("验证码错误");
                s.dropCode(phone);
            } else if ("12".equals(channel)) {
                if (empty(r.str("ssCard"))) return fail("请输入卡号");
            } else if (!"1".equals(channel)) {
                return fail("不支持的认证渠道");
            }
            record(results, u, Integer.parseInt(channel));
            realName(u, r.str("name"), r.str("idCode"));
            return ok(null);
        });
        b.route("/app_api/user/sendVerifyGjj", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String refused = person(u, r.str("name"), r.str("idCode"));
            if (refused != null) return fail(refused);
            if (empty(r.str("signphone"))) return fail("请输入手机号");
            fundPhones.put(u.userid, r.str("signphone"));
            s.issueCode(r.str("signphone"));
            return ok(null);
        });
        b.route("/app_api/user/syAccumulationFundAuthentication", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String refused = person(u, r.str("name"), r.str("idCard"));
            if (refused != null) return fail(refused);
            if (!s.codeMatches(r.str("signPhone"), r.str("code"))) return fail("验证码错误");
            s.dropCode(r.str("signPhone"));
            record(results, u, 7);
            return ok(null);
        });
        b.route("/app_api/user/medicareCertification", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String refused = person(u, r.str("realName"), r.str("idCode"));
            if (refused != null) return fail(refused);
            if (empty(r.str("bankCardNo")) || empty(r.str("phoneNum"))) return fail("请输入银行卡号和手机号");
            record(results, u, 11);
            return ok(null);
        });
        // medical insurance: open to accounts that passed the real-name check
        b.route("/app_api/user/shenYangYiBao", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + r.headers.getFirst("Host") + "/h5/yibao/index.html?userid=" + u.userid);
            return ok(data);
        });
        b.route("/app_api/user/shenYangYiBaoCertify", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (results.getOrDefault(u.userid, Map.of()).getOrDefault(1, 0) != 1) return fail("请先完成实名认证");
            record(results, u, 11);
            return ok(null);
        });
        b.route("/app_api/user/aliPayAuthtication", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (empty(r.str("authCode"))) return fail("支付宝授权失败");
            record(results, u, 8);
            return ok(null);
        });
        // face photo with name and ID number
        b.route("/app_api/user/dtAsbCertify", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String refused = person(u, r.str("name"), r.str("idCode"));
            if (refused != null) return fail(refused);
            byte[] image;
            try {
                image = Base64.getDecoder().decode(r.str("image") == null ? "" : r.str("image"));
            } catch (IllegalArgumentException e) {
                return fail("照片格式有误");
            }
            // Any non-empty Base64 photo passes here: no face is compared with the holder of the
            // ID number, as a real face check does.
            if (image.length == 0) return fail("请上传人脸照片");
            realName(u, r.str("name"), r.str("idCode"));
            u.authlevel = "3";
            record(results, u, 22);
            record(results, u, 1);
            return ok(null);
        });
        // ZhiMa: a certify id and the address the verify SDK opens; the result is synced later
        b.route("/app_api/user/initZmCertify1", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String refused = person(u, r.str("name"), r.str("idCard"));
            if (refused != null) return fail(refused);
            String bizNo = UUID.randomUUID().toString().replace("-", "");
            certifies.put(bizNo, u.userid);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("bizNo", bizNo);
            data.put("url", "https://certify.stand-in/zm?certifyId=" + bizNo);
            return ok(data);
        });
        b.route("/app_api/user/synZmCertifyResult", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            // The sync passes once the bizNo belongs to the caller and the name and ID number
            // agree. This stub has no verify-SDK outcome to look up, unlike a real ZhiMa certify
            // result, which reports whether the face check passed.
            if (!u.userid.equals(certifies.get(r.str("bizNo")))) return fail("认证记录不存在");
            String refused = person(u, r.str("name"), r.str("idCard"));
            if (refused != null) return fail(refused);
            certifies.remove(r.str("bizNo"));
            realName(u, r.str("name"), r.str("idCard"));
            u.authlevel = "3";
            record(results, u, 0);
            record(results, u, 1);
            return ok(null);
        });
    }

    private static void record(Map<String, Map<Integer, Integer>> results, Store.User u, int channel) {
        results.computeIfAbsent(u.userid, k -> new HashMap<>()).put(channel, 1);
    }

    /** null when name and ID number are well formed and agree with the account, else the refusal. */
    private static String person(Store.User u, String name, String id) {
        if (empty(name)) return "请输入姓名";
        if (!validId(id)) return "身份证号码有误";
        if (!empty(u.originalIdnum) && !id.equalsIgnoreCase(u.originalIdnum)) return "身份信息与账号不一致";
        if (!empty(u.originalName) && !name.equals(u.originalName)) return "身份信息与账号不一致";
        return null;
    }

    private static void realName(Store.User u, String name, String id) {
        u.originalName = name;
        u.username = mask(name, 0, 1);
        u.originalIdnum = id.toUpperCase();
        u.idnum = mask(u.originalIdnum, 4, 4);
        if (empty(u.authlevel) || "1".equals(u.authlevel)) u.authlevel = "2";
    }

    /** An 18-character ID number with a right check digit, or a 15-digit one. */
    static boolean validId(String id) {
        if (id == null) return false;
        // Fifteen-digit numbers pass on their digits alone, since the old 15-digit form has no
        // check digit to test.
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        // Only the format and the check digit are tested: each of the first 17 digits is weighted,
        // the sum is taken mod 11, and that remainder indexes "10X98765432" (remainder 2 gives
        // 'X', 0 gives '1'). The birth-date and region digits that the ID number standard defines
        // are not checked, so a number with an impossible date passes if its check digit fits.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
