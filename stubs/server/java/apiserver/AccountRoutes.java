/*
 * Part of the replacement API server (stubs/server): sign-in and the merchant's account, kept in memory.
 * A merchant comes into being at the first WeChat sign-in of an unknown openid, or when find-password
 * (merchant/findpwd) is done for an unknown phone; phone sign-in needs a password set that way.
 * SMS delivery is an outside service: merchant/vc prints the code on the console and keeps it (smsCode).
 */
package apiserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountRoutes implements ApiServer.Routes {

    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone. */
    private final Map<String, String> codes = new LinkedHashMap<>();

    /** The last SMS code sent to a phone, or null. */
    public synchronized String smsCode(String phone) { return codes.get(phone); }

    /** Checks and uses up the code sent to a phone. */
    public synchronized void checkCode(String phone, String vc) throws ApiServer.Refusal {
        if (vc.isEmpty() || !vc.equals(codes.get(phone))) throw new ApiServer.Refusal("wrong verification code");
        codes.remove(phone);
    }

    @Override
    public void register(ApiServer server) {
        Accounts accounts = server.accounts;

        server.openRoute("login/login", c -> {
            String id = c.need("openId", "sign-in id missing");
            Accounts.Account a;
            if (c.num("type", -1) == 1) {
                a = accounts.byPhone(id);
                if (a == null || a.pwd.isEmpty() || !a.pwd.equals(c.str("accessToken"))) throw new ApiServer.Refusal("wrong phone or password");
            } else if (c.num("type", -1) == 0) {
                a = accounts.byOpenid(id);
                if (a == null) {
                    a = accounts.create();
                    a.openid = id;
                    a.wechatnick = nick(id);
                    a.name = "Merchant " + a.id;
                }
            } else {
                throw new ApiServer.Refusal("unknown sign-in type");
            }
            JsonObject info = accounts.info(a);
            info.addProperty("token", accounts.newToken(a));
            return info;
        });

        server.openRoute("merchant/vc", c -> {
            String mobile = c.need("mobile", "phone number missing");
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (this) { codes.put(mobile, code); }
            System.out.println("SMS code for " + mobile + " (type " + c.str("type") + "): " + code);
            return null;
        });

        server.openRoute("merchant/findpwd", c -> {
            String mobile = c.need("mobile", "phone number missing");
            String pwd = c.need("pwd", "password missing");
            checkCode(mobile, c.str("vc"));
            Accounts.Account a = accounts.byPhone(mobile);
            if (a == null) {
                a = accounts.create();
                a.phone = mobile;
                a.name = "Merchant " + a.id;
            }
            a.pwd = pwd;
            return null;
        });

        server.route("merchant/bind", c -> {
            String mobile = c.need("mobile", "phone number missing");
            Accounts.Account other = accounts.byPhone(mobile);
            if (other != null && other != c.account) throw new ApiServer.Refusal("phone number is used by another account");
            checkCode(mobile, c.str("vc"));
            c.account.phone = mobile;
            return null;
        });

        server.route("merchant/info", c -> accounts.info(c.account));

        server.route("merchant/update", c -> {
            if (c.q.has("name")) c.account.name = c.need("name", "name missing");
            if (c.q.has("head")) c.account.head = c.str("head");
            return null;
        });

        server.route("merchant/set/pwd", c -> {
            String newpwd = c.need("newpwd", "new password missing");
            if (!c.account.pwd.isEmpty() && !c.account.pwd.equals(c.str("oldpwd"))) throw new ApiServer.Refusal("wrong old password");
            c.account.pwd = newpwd;
            return null;
        });

        server.route("merchant/chgwechat", c -> {
            String openid = c.need("openId", "WeChat id missing");
            Accounts.Account other = accounts.byOpenid(openid);
            if (other != null && other != c.account) throw new ApiServer.Refusal("this WeChat is bound to another account");
            c.account.openid = openid;
            c.account.wechatnick = nick(openid);
            return null;
        });
    }

    /** WeChat's nickname comes from WeChat (outside); this stands in for it. */
    private static String nick(String openid) {
        return "WeChat " + openid.substring(Math.max(0, openid.length() - 6));
    }
}
