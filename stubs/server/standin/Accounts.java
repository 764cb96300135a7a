// Stand-in for the app's API server: sign-in routes (SMS code, code login, one-click login, profile).
package standin;

import com.google.gson.JsonObject;

class Accounts {
    static void register(StandInServer s) {
        State st = s.state;
        s.route("POST", "/ws/sendAuthNum", r -> {
            String phone = phone(r.str("username"), "手机号格式不正确");
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            st.codes.put(phone, code);
            // The code is only printed to the server console; no SMS is sent.
            System.out.println("[sms] " + phone + " " + code);
            return null;
        });
        s.route("POST", "/ws/authMobile", r -> {
            String phone = r.str("username"), code = r.str("verificationCode");
            if (phone == null || code == null || !code.equals(st.codes.get(phone))) throw Reply.fail(500, "验证码错误");
            st.codes.remove(phone);
            return signIn(st, phone);
        });
        s.route("POST", "/ws/oneClickLogin", r -> {
            String token = r.str("token"), access = r.str("accessToken");
            if (token == null || !token.startsWith("qt:") || access == null || access.isEmpty())
                throw Reply.fail(500, "一键登录失败");
            return signIn(st, phone(token.substring(3), "一键登录失败"));
        });
        s.route("GET", "/system/user/profile", r -> bean(r.user(), r.token));
    }

    static String phone(String p, String err) {
        if (p == null || !p.matches("1\\d{10}")) throw Reply.fail(500, err);
        return p;
    }

    /** Finds or creates the user of the phone, issues a new token and answers the LoginBean. */
    static JsonObject signIn(State st, String phone) {
        JsonObject u = st.user(phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userId", String.valueOf(st.nextId("users")));
            u.addProperty("username", phone);
            u.addProperty("realName", "");
            u.addProperty("idCardStatus", "0");
            u.addProperty("companyStatus", "0");
            u.addProperty("auditStatus", "0");
            st.table("users").add(u);
        }
        String token = st.newToken();
        st.tokens.put(token, u);
        return bean(u, token);
    }

    static JsonObject bean(JsonObject u, String token) {
        JsonObject b = new JsonObject();
        b.addProperty("token", token);
        for (String k : new String[] {"idCardStatus", "companyStatus", "username", "realName", "userId", "auditStatus"})
            b.add(k, u.get(k));
        return b;
    }
}
