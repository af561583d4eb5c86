// Backend stand-in: replaces the app's remote server for runs and tests; these are its account calls.
package stub.backend;

import static stub.backend.Backend.GSON;
import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonObject;

import java.util.UUID;

/** Personal registration, login, user info, logout (UserService) and the after-login notice (BusinessService.sendMessage). */
final class Accounts {
    private Accounts() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("/app_api/user/regSendsmscode", r -> {
            String mobile = r.str("mobile");
            if (empty(mobile)) return fail("请输入手机号");
            if (s.find(mobile) != null) return fail("该手机号已注册");
            s.issueCode(mobile);
            return ok(null);
        });
        b.route("/app_api/user/regCheckFirstHeNan",
                r -> s.codeMatches(r.str("mobile"), r.str("captcha")) ? ok(null) : fail("验证码错误"));
        // SecondStepRegistration (mobile, captcha, passwd, passwdConfirm) or RegisterWithInfoBody (+ account, name, cardNo, email)
        b.route("/app_api/user/regCheckSecondHeNan", r -> {
            String mobile = r.str("mobile"), account = r.str("account"), pwd = r.str("passwd");
            if (!s.codeMatches(mobile, r.str("captcha"))) return fail("验证码错误");
            if (empty(pwd) || !pwd.equals(r.str("passwdConfirm"))) return fail("两次密码输入不一致");
            if (s.find(mobile) != null) return fail("该手机号已注册");
            if (!empty(account) && s.find(account) != null) return fail("用户名已存在");
            Store.User u = new Store.User();
            u.loginname = u.originalLoginname = empty(account) ? mobile : account;
            u.password = pwd;
            u.originalPhone = mobile;
            u.mobilephone = mask(mobile, 3, 4);
            u.originalName = r.str("name");
            u.username = mask(u.originalName, 0, 1);
            u.originalIdnum = r.str("cardNo");
            u.idnum = mask(u.originalIdnum, 4, 4);
            u.email = r.str("email");
            u.authlevel = "1";
            s.add(u);
            s.dropCode(mobile);
            return ok(null);
        });
        b.route("/app_api/user/login", r -> {
            Store.User u = s.find(r.str("loginname"));
            if (u == null || !u.password.equals(r.str("password"))) return fail("用户名或密码错误");
            JsonObject data = GSON.toJsonTree(u).getAsJsonObject();
            data.addProperty("token", s.newToken(u));
            data.addProperty("refreshToken", UUID.randomUUID().toString());
            return ok(data);
        });
        b.route("/app_api/user/getUser", r -> {
            Store.User u = s.user(r.token());
            return u == null ? expired() : ok(u);
        });
        b.route("/app_api/user/logout", r -> s.dropToken(r.token()) ? ok(null) : expired());
        b.route("/app_api/home/messageTask", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            s.notice(u, r.str("type"));
            return ok(null);
        });
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** v with all but head leading and tail trailing characters as '*'; null or short values as they are. */
    static String mask(String v, int head, int tail) {
        if (v == null || v.length() <= head + tail) return v;
        return v.substring(0, head) + "*".repeat(v.length() - head - tail) + v.substring(v.length() - tail);
    }
}
