// Stand-in back end (see LocalBackend): log-in and account routes. An SMS code is printed to the
// log, as an SMS would deliver it, and only that code logs the phone in.
package backend;

import static backend.LocalBackend.*;

import com.alibaba.fastjson.JSONObject;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class AccountApi {
    static void register() {
        for (Object o : list("accounts")) {
            JSONObject a = (JSONObject) o;
            USERS.put(a.getString("username"), newUser(a.getString("username"), a));
        }
        route("v4/verify/sms", true, c -> sendCode(c));
        route("v4/verify/sms-v2", true, c -> {
            if (c.get("ty_ticket").isEmpty() || c.get("ty_rand_str").isEmpty()) throw new Fail(1, "请先完成安全验证");
            return sendCode(c);
        });
        route("v4/login/login", true, c -> {
            String name = c.get("username");
            JSONObject user = USERS.get(name);
            if (!c.get("password").isEmpty()) {
                if (user == null || !c.get("password").equals(user.getString("password"))) throw new Fail(1, "账号或密码错误");
            } else {
                checkCode(name, c.get("sms_code"));
                if (user == null) USERS.put(name, user = newUser(name, null));
            }
            return signIn(user);
        });
        route("v4/login/phone-fast-login", true, c -> {
            throw new Fail(1, "本机号码一键登录不可用，请使用短信验证码登录");
        });
        route("v4/login/logout", false, c -> {
            TOKENS.remove(c.get("token"));
            return null;
        });
        route("v4/user/info", false, c -> shown(user(c)));
        route("v4/user/cancellation", false, c -> {
            JSONObject user = user(c);
            TOKENS.values().removeIf(p -> p.equals(user.getString("username")));
            USERS.remove(user.getString("username"));
            return null;
        });
        route("v4/user/change-phone", false, c -> {
            checkCode(c.get("phone"), c.get("sms_code"));
            user(c).put("phone", c.get("phone"));
            return null;
        });
    }

    private static Object sendCode(Call c) {
        String phone = c.get("phone");
        if (!phone.matches("\\d{5,15}")) throw new Fail(1, "手机号格式不正确");
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        SMS.put(phone, code);
        log("SMS to +" + c.get("phone_code") + " " + phone + ": your code is " + code);
        return null;
    }

    private static void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(SMS.get(phone))) throw new Fail(1, "验证码错误");
        SMS.remove(phone);
    }

    private static JSONObject newUser(String name, JSONObject given) {
        JSONObject u = new JSONObject(true);
        u.put("user_id", String.valueOf(USERS.size() + 10001));
        u.put("username", name);
        u.put("phone", name.contains("@") ? "" : name);
        u.put("avatar", "");
        u.put("user_certify", "0");
        u.put("is_expired", 1);
        u.put("expiretime", "");
        u.put("wechat_nickname", "");
        if (given != null) u.putAll(given);
        return u;
    }

    private static JSONObject signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        TOKENS.put(token, user.getString("username"));
        return shown(user);
    }

    /** the user as answered: everything but the password */
    private static JSONObject shown(JSONObject user) {
        JSONObject u = new JSONObject(true);
        u.putAll(user);
        u.remove("password");
        return u;
    }
}
