// Backend stand-in (not part of the app): sign-in. Users are the "users" table (001_core.json);
// an account's password is kept in "credentials" (account = the user's own name; the mobile and
// email also sign in). A code "sent" by SMS is kept in "smsCodes" (the phone's inbox) and checked
// when the user signs in, registers or resets the password with it. Signing in hands back the
// user's login key (a new one on first sign-in), which the other APIs look the user up by. A
// signed-in user binds a phone with the code sent to it (login.sendVerifyCode, account bindMobile).
// Alipay sign-in gets its authorisation string (GetUserTokenURLV2); no Alipay account is bound.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class LoginApis implements BackendModule {

    private static final Random RANDOM = new Random();

    @Override
    public void register() {
        BackendServer.rest("/user/LoginV1.aspx", LoginApis::loginByPassword);
        // the phone's password sign-in; a phone number alone (a non-member's sign-in) signs its
        // user in, registering a new one
        BackendServer.rest("/user/RegAndLogin.aspx", r -> {
            String phone = r.param("phone");
            if (phone != null && r.param("account") == null) {
                JSONObject user = BackendServer.store().find("users", "mobile", phone);
                return signedIn(user == null ? newUser(phone) : user);
            }
            return loginByPassword(r);
        });
        BackendServer.rest("/user/RegByMobileSendVCode.aspx", LoginApis::sendCode);
        BackendServer.rest("/user/RegByMobileSendVCodeV1.aspx", LoginApis::sendCode);
        BackendServer.rest("/user/LoginVCodeTDSendVCode.aspx", LoginApis::sendCode);
        BackendServer.rest("/user/QuickLogin/SendMessageV1.aspx", LoginApis::sendCode);
        BackendServer.rest("/user/ReSetPassSendVCode.aspx", LoginApis::sendCode);
        BackendServer.rest("/user/RegAndLoginByMobile.aspx", LoginApis::loginByCode);
        BackendServer.rest("/user/RegAndLoginByMobileV1.aspx", LoginApis::loginByCode);
        BackendServer.rest("/user/RegByMobile.aspx", LoginApis::registerByMobile);
        BackendServer.rest("/user/FindPwd.aspx", LoginApis::findPassword);
        BackendServer.rest("/user/ResetPwd.aspx", LoginApis::resetPassword);
        BackendServer.mtop("mtop.damai.wireless.login.sendVerifyCode", r -> {
            JSONObject sent = sendCode(r);
            return BackendServer.result(sent.fluentPut("data", sent.getBooleanValue("os")));
        });
        BackendServer.rest("/account/*/bindMobile", LoginApis::bindMobile);
        BackendServer.rest("/user/alipay/GetUserTokenURLV2.aspx", LoginApis::alipayAuthInfo);
        BackendServer.rest("/user/thirdInfo/v1/getBindThirdInfo.json", LoginApis::thirdBindInfo);
    }

    /** The user an account name, mobile or email names, or null. */
    static JSONObject userByAccount(String account) {
        if (account == null) {
            return null;
        }
        BackendStore store = BackendServer.store();
        JSONObject user = store.find("users", "mobile", account);
        if (user == null) {
            user = store.find("users", "email", account);
        }
        if (user == null) {
            JSONObject c = store.find("credentials", "account", account);
            user = c == null ? null : store.find("users", "id", c.get("userId"));
        }
        return user;
    }

    static String password(JSONObject user) {
        JSONObject c = BackendServer.store().find("credentials", "userId", user.get("id"));
        return c == null ? null : c.getString("password");
    }

    static void setPassword(JSONObject user, String password) {
        JSONObject c = BackendServer.store().find("credentials", "userId", user.get("id"));
        if (c == null) {
            c = new JSONObject();
            c.put("userId", user.get("id"));
            c.put("account", user.get("mobile"));
            BackendServer.store().table("credentials").add(c);
        }
        c.put("password", password);
    }

    /** The user's login key, made on the first sign-in. */
    static String loginKey(JSONObject user) {
        String key = user.getString("loginKey");
        if (key == null || key.isEmpty()) {
            key = "lk-" + user.get("id") + "-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            user.put("loginKey", key);
        }
        return key;
    }

    static JSONObject signedIn(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("loginkey", loginKey(user));
        out.put("mobile", user.get("mobile"));
        out.put("usercode", user.get("id"));
        out.put("error", "");
        return out;
    }

    static JSONObject failed(String error) {
        JSONObject out = new JSONObject(true);
        out.put("os", false);
        out.put("us", false);
        out.put("error", error);
        return out;
    }

    static Object loginByPassword(BackendRequest r) {
        String account = r.param(new String[] {"account", "loginName"});
        String pwd = r.param("pwd", "password");
        if (account == null || pwd == null) {
            return failed("请填写登录名和密码");
        }
        JSONObject user = userByAccount(account);
        if (user == null || !pwd.equals(password(user))) {
            return failed("用户名或密码错误");
        }
        return signedIn(user);
    }

    static JSONObject sendCode(BackendRequest r) {
        String mobile = r.param("mobile", "Phone", "phone", "account");
        if (mobile == null) {
            return failed("请输入手机号");
        }
        sendCodeTo(mobile);
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", true);
        out.put("error", "");
        return out;
    }

    /** Sends a new six-digit code to the phone (or mailbox); the earlier ones stop working. */
    static String sendCodeTo(String to) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        BackendServer.store().delete("smsCodes", "mobile", to);
        JSONObject row = new JSONObject(true);
        row.put("mobile", to);
        row.put("code", code);
        row.put("time", System.currentTimeMillis());
        BackendServer.store().insert("smsCodes", row);
        return code;
    }

    /** True when the code is the one last sent to the phone; a used code is spent. */
    static boolean checkCode(String to, String code) {
        JSONObject sent = to == null ? null : BackendServer.store().find("smsCodes", "mobile", to);
        if (sent == null || code == null || !code.trim().equals(sent.getString("code"))) {
            return false;
        }
        BackendServer.store().delete("smsCodes", "mobile", to);
        return true;
    }

    /** Signs in with the phone and the code sent to it; a new phone number registers. */
    static Object loginByCode(BackendRequest r) {
        String mobile = r.param(new String[] {"account", "mobile"});
        if (!checkCode(mobile, r.param("vCode", "code"))) {
            return failed("验证码错误，请重新输入");
        }
        JSONObject user = BackendServer.store().find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(mobile);
        }
        return signedIn(user);
    }

    static JSONObject newUser(String mobile) {
        JSONObject user = new JSONObject(true);
        user.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.put("mobile", mobile);
        return BackendServer.store().insert("users", user);
    }

    static Object registerByMobile(BackendRequest r) {
        String mobile = r.param(new String[] {"account", "mobile"});
        String pwd = r.param("pwd", "password");
        if (!checkCode(mobile, r.param("vCode", "code"))) {
            return failed("验证码错误，请重新输入");
        }
        if (BackendServer.store().find("users", "mobile", mobile) != null) {
            return failed("该手机号已注册，请直接登录");
        }
        JSONObject user = newUser(mobile);
        setPassword(user, pwd);
        return signedIn(user);
    }

    /** Sends a code to the account's phone (or mailbox) to reset its password. */
    static Object findPassword(BackendRequest r) {
        String name = r.param("phone", "email");
        JSONObject user = userByAccount(name);
        if (user == null) {
            return failed("该账号不存在");
        }
        sendCodeTo(name);
        JSONObject out = new JSONObject(true);
        out.put("us", true);
        out.put("error", "");
        return out;
    }

    static Object resetPassword(BackendRequest r) {
        String name = r.param("name");
        JSONObject user = userByAccount(name);
        if (user == null) {
            return failed("该账号不存在");
        }
        if (!checkCode(name, r.param("code"))) {
            return failed("验证码错误，请重新输入");
        }
        setPassword(user, r.param("password"));
        JSONObject out = new JSONObject(true);
        out.put("us", true);
        out.put("error", "");
        return out;
    }

    /** Binds the phone, checked with the code sent to it, to the signed-in user (loginkey). */
    static Object bindMobile(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        String mobile = r.param("mobile");
        JSONObject data = new JSONObject(true);
        data.put("result", false);
        if (user == null) {
            data.put("code", -3);
            data.put("msg", "登录已失效，请重新登录");
        } else if (!checkCode(mobile, r.param("verifyCode"))) {
            data.put("code", 0);
            data.put("msg", "验证码错误，请重新输入");
        } else if (BackendServer.store().find("users", "mobile", mobile) != null
                && !mobile.equals(user.getString("mobile"))) {
            data.put("code", -4);
            data.put("msg", "该手机号已绑定其他账号");
        } else {
            user.put("mobile", mobile);
            data.put("result", true);
            data.put("code", 1);
            data.put("msg", "绑定成功");
            data.put("loginkey", loginKey(user));
        }
        JSONObject out = new JSONObject(true);
        out.put("os", user != null);
        out.put("data", data);
        return out;
    }

    /** The signed order string that starts an Alipay account authorisation, new for each request. */
    static Object alipayAuthInfo(BackendRequest r) {
        String target = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        return new JSONObject(true).fluentPut("url", "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + target + "&sign_type=RSA");
    }

    /** The Alipay account bound to the signed-in user: none, as no third-party account signs in here. */
    static Object thirdBindInfo(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        if (user == null) {
            return new JSONObject(true).fluentPut("errorCode", "MAPIE97003").fluentPut("errorMsg", "登录已失效，请重新登录");
        }
        String nick = user.getString("aliPayNickName");
        return new JSONObject(true).fluentPut("bindStatus", nick != null).fluentPut("aliPayNickName", nick);
    }
}
