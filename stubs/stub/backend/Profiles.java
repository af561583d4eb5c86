// Backend stand-in: replaces the app's remote server for runs and tests; these are its calls for
// company accounts, passwords, profile changes, the web pages' uploads and third-party (Alipay, WeChat) login.
package stub.backend;

import static stub.backend.Accounts.empty;
import static stub.backend.Accounts.mask;
import static stub.backend.Backend.GSON;
import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Company register/login/profile, password reset and change, e-mail, nickname, phone, avatar, Alipay/WeChat login (UserService). */
final class Profiles {
    private Profiles() {
    }

    /** A company account's own fields (the JSON keys of LegalPersonalInfo.DataBean). */
    static final class Company {
        String enterpriseName, creditCode, legalRepresentative, legalIdCode, legalMobile;
    }

    static void register(Backend b) {
        Store s = b.store;
        Map<String, Company> companies = new HashMap<>();   // userid -> company of a legal account
        Map<String, Company> pending = new HashMap<>();     // credit code -> company checked by regParamVerify
        Map<String, Store.User> openIds = new HashMap<>();  // third-party open id -> its account
        Map<String, byte[]> images = new LinkedHashMap<>();

        // company register: check the company, send the agent's code, create the account
        b.route("/app_api/user/regParamVerify", r -> {
            Company c = new Company();
            c.enterpriseName = r.str("enterpriseName");
            c.creditCode = r.str("creditCode");
            c.legalRepresentative = r.str("legalRepresentative");
            c.legalIdCode = r.str("legalIdCode");
            c.legalMobile = r.str("legalMobile");
            if (empty(c.enterpriseName) || empty(c.creditCode) || empty(c.legalRepresentative)) return fail("请完整填写企业信息");
            if (!Identity.validId(c.legalIdCode)) return fail("法定代表人身份证号有误");
            for (Company known : companies.values()) {
                if (c.creditCode.equals(known.creditCode)) return fail("该企业已注册");
            }
            pending.put(c.creditCode, c);
            return ok(c.creditCode);
        });
        b.route("/app_api/user/regLegalSendSmsCode", r -> {
            if (empty(r.str("mobile"))) return fail("请输入手机号");
            s.issueCode(r.str("mobile"));
            return ok(null);
        });
        b.route("/app_api/user/legalRegister", r -> {
            Company c = pending.get(r.str("creditCode"));
            String mobile = r.str("mobile"), account = r.str("account");
            if (c == null) return fail("请先完成企业信息认证");
            if (!s.codeMatches(mobile, r.str("captcha"))) return fail("验证码错误");
            if (empty(account) || empty(r.str("passwd"))) return fail("请输入用户名和密码");
            if (s.find(account) != null || s.find(mobile) != null) return fail("用户名或手机号已注册");
            Store.User u = new Store.User();
            u.loginname = u.originalLoginname = account;
            u.password = r.str("passwd");
            u.originalPhone = mobile;
            u.mobilephone = mask(mobile, 3, 4);
            u.originalName = r.str("name");
            u.username = mask(u.originalName, 0, 1);
            u.originalIdnum = r.str("cardNo");
            u.idnum = mask(u.originalIdnum, 4, 4);
            u.authlevel = "1";
            s.add(u);
            companies.put(u.userid, c);
            pending.remove(c.creditCode);
            s.dropCode(mobile);
            return ok(null);
        });
        b.route("/app_api/user/loginLegal", r -> {
            Store.User u = s.find(r.str("loginname"));
            if (u == null || !companies.containsKey(u.userid) || !u.password.equals(r.str("password"))) return fail("用户名或密码错误");
            return ok(loginData(s, u, false));
        });
        // other-province login: a personal account signing in with the same name and password
        b.route("/app_api/user/loginByPro", r -> {
            Store.User u = s.find(r.str("loginname"));
            if (u == null || companies.containsKey(u.userid) || !u.password.equals(r.str("password"))) return fail("用户名或密码错误");
            return ok(loginData(s, u, false));
        });
        b.route("/app_api/user/getLegalUser", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Company c = companies.get(u.userid);
            if (c == null) return fail("当前账号不是企业用户");
            JsonObject data = GSON.toJsonTree(u).getAsJsonObject();
            GSON.toJsonTree(c).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            return ok(data);
        });

        // personal forgotten password: code to the registered phone, check it, set the new password
        b.route("/app_api/user/sendForgetMobile", r -> {
            String mobile = r.str("mobile");
            if (s.find(mobile) == null) return fail("该手机号未注册");
            s.issueCode(mobile);
            return ok(null);
        });
        b.route("/app_api/user/checkCodeForPassword",
                r -> s.codeMatches(r.str("mobile"), r.str("captcha")) ? ok(null) : fail("验证码错误"));
        b.route("/app_api/user/mobileRestPassword", r -> {
            String mobile = r.str("mobile"), pwd = r.str("passwd");
            Store.User u = s.find(mobile);
            if (u == null) return fail("该手机号未注册");
            if (!s.codeMatches(mobile, r.str("captcha"))) return fail("验证码错误");
            if (empty(pwd) || !pwd.equals(r.str("passwdConfirm"))) return fail("两次密码输入不一致");
            u.password = pwd;
            s.dropCode(mobile);
            return ok(null);
        });
        // company forgotten password: account + the agent's phone
        b.route("/app_api/user/verifyForPassword", r -> {
            Store.User u = s.find(r.str("account"));
            String mobile = r.str("mobile");
            if (u == null || !companies.containsKey(u.userid) || !u.originalPhone.equals(mobile)) return fail("用户名与手机号不匹配");
            s.issueCode(mobile);
            return ok(null);
        });
        b.route("/app_api/user/checkVerifyForPassword",
                r -> s.codeMatches(r.str("mobile"), r.str("captcha")) ? ok(null) : fail("验证码错误"));
        b.route("/app_api/user/legalForgetPassword", r -> {
            Store.User u = s.find(r.str("account"));
            if (u == null || !companies.containsKey(u.userid) || !u.originalPhone.equals(r.str("mobile"))) return fail("用户名与手机号不匹配");
            if (empty(r.str("passwd"))) return fail("请输入新密码");
            u.password = r.str("passwd");
            s.dropCode(u.originalPhone);
            return ok(null);
        });
        Backend.Handler changePwd = r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (!u.password.equals(r.str("oldPassword"))) return fail("原密码错误");
            if (empty(r.str("newPassword"))) return fail("请输入新密码");
            u.password = r.str("newPassword");
            return ok(null);
        };
        b.route("/app_api/user/changePassword", changePwd);
        b.route("/app_api/user/changePasswordLegal", changePwd);

        // profile
        b.route("/app_api/user/changeEmail/v1", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String email = r.str("email");
            if (empty(email) || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return fail("邮箱格式不正确");
            u.email = email;
            return ok(null);
        });
        b.route("/app_api/user/changeDisplayName", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (empty(r.str("displayName"))) return fail("请输入昵称");
            u.nickName = r.str("displayName");
            return ok(null);
        });
        b.route("/app_api/user/checkOldMobile", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            return r.str("oldMobile") != null && r.str("oldMobile").equals(u.originalPhone) ? ok(null) : fail("原手机号输入有误");
        });
        b.route("/app_api/user/sendVerifyChangeMobile", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String mobile = r.str("mobile");
            if (empty(mobile)) return fail("请输入手机号");
            if (s.find(mobile) != null) return fail("该手机号已被使用");
            s.issueCode(mobile);
            return ok(null);
        });
        b.route("/app_api/user/changeMobileHN", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String mobile = r.str("newMobile");
            if (!u.originalPhone.equals(r.str("oldMobile"))) return fail("原手机号输入有误");
            if (!s.codeMatches(mobile, r.str("captcha"))) return fail("验证码错误");
            if (u.loginname.equals(u.originalPhone)) u.loginname = u.originalLoginname = mobile;
            u.originalPhone = mobile;
            u.mobilephone = mask(mobile, 3, 4);
            s.dropCode(mobile);
            return ok(null);
        });
        // an uploaded picture is kept; the answer is the address the app stores as the avatar
        b.route("/img/add", r -> {
            if (r.raw.length == 0) return fail("请选择图片");
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            images.put(name, r.raw);
            String host = r.headers.getFirst("Host");
            return ok("http://" + (host == null ? "127.0.0.1" : host) + "/img/" + name);
        });
        // a web page's picture or video (its multipart "file") is kept the same way; the answer is its address
        Map<String, byte[]> files = new LinkedHashMap<>();
        b.route("/app_api/upload/file", r -> {
            for (Object[] part : Personal.multipart(r)) {
                if (!"file".equals(part[0]) || ((byte[]) part[2]).length == 0) continue;
                String file = (String) part[1], name = UUID.randomUUID().toString().replace("-", "")
                        + (file != null && file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                files.put(name, (byte[]) part[2]);
                String host = r.headers.getFirst("Host");
                return ok("http://" + (host == null ? "127.0.0.1" : host) + "/app_api/upload/file/" + name);
            }
            return fail("请选择文件");
        });
        b.route("/app_api/upload/file/*", r -> {
            byte[] file = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return file == null ? fail("文件不存在") : file;
        });
        // the personal endpoint serves personal accounts, the company one company accounts
        for (boolean legal : new boolean[]{false, true}) {
            b.route(legal ? "/app_api/user/changeUserInformationLegal" : "/app_api/user/changeUserAvatar", r -> {
                Store.User u = s.user(r.token());
                if (u == null) return expired();
                if (companies.containsKey(u.userid) != legal) return fail(legal ? "当前账号不是企业用户" : "当前账号是企业用户");
                if (empty(r.str("headpicture"))) return fail("头像地址为空");
                u.headpicture = r.str("headpicture");
                return ok(null);
            });
        }

        // third-party login: the auth code stands for the third-party account (its open id)
        // the signed request the app hands to Alipay's AuthTask; its target stands for the Alipay account
        b.route("/app_api/user/nextAuthInfo", r -> {
            Store.User u = s.user(r.token());
            String info = "apiname=com.alipay.account.auth&app_id=2021000000000000&biz_type=openservice"
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&sign_type=RSA2&target_id=alipay-"
                    + (u == null ? "guest" : u.userid);
            // The sign is only the hex of the string's Java hashCode, not an RSA2 signature over
            // the auth string as its sign_type=RSA2 calls for in Alipay's auth request.
            return ok(info + "&sign=" + Integer.toHexString(info.hashCode()));
        });
        b.route("/app_api/user/alipayQuickLogin", r -> {
            String code = r.str("code");
            if (empty(code)) return fail("授权失败");
            String openId = r.str("channel") + ":" + code;
            Store.User u = openIds.get(openId);
            if (u != null) return ok(loginData(s, u, false));
            Map<String, Object> answer = Backend.fail("请绑定手机号");
            answer.put("resultCode", 40);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("openId", openId);
            answer.put("data", data);
            return answer;
        });
        b.route("/app_api/user/smsNotVerifyExist", r -> {
            if (empty(r.str("mobile"))) return fail("请输入手机号");
            s.issueCode(r.str("mobile"));
            return ok(null);
        });
        // binds the open id to the phone's account, creating one for a new phone
        b.route("/app_api/user/registerApp", r -> {
            String mobile = r.str("mobile"), openId = r.str("openId");
            if (empty(openId)) return fail("授权信息已失效");
            if (!s.codeMatches(mobile, r.str("captcha"))) return fail("验证码错误");
            Store.User u = s.find(mobile);
            boolean fresh = u == null;
            if (fresh) {
                u = new Store.User();
                u.loginname = u.originalLoginname = u.originalPhone = mobile;
                u.mobilephone = mask(mobile, 3, 4);
                u.password = UUID.randomUUID().toString();
                u.authlevel = "1";
                s.add(u);
            }
            openIds.put(openId, u);
            s.dropCode(mobile);
            return ok(loginData(s, u, fresh));
        });
    }

    /** The login answer (LoginInfo.DataBean): the account, a new token and refresh token, newRegister. */
    static JsonObject loginData(Store s, Store.User u, boolean newRegister) {
        JsonObject data = GSON.toJsonTree(u).getAsJsonObject();
        data.addProperty("token", s.newToken(u));
        data.addProperty("refreshToken", UUID.randomUUID().toString());
        data.addProperty("newRegister", newRegister);
        return data;
    }
}
