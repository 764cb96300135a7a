// Stand-in for the app's API server: the wallet routes (balances, entries, settlements, bank cards,
// pay password, withdrawals). A withdrawal is recorded and paid out by a plain stand-in of the bank:
// it arrives two hours after it is made.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

class Wallet {
    static final long ARRIVAL = 2 * 3600_000L;

    static void register(StandInServer s) {
        State st = s.state;
        s.route("GET", "/ws/payCustomer/findCustomerByUserId", r -> {
            JsonObject u = r.user(), w = new JsonObject();
            long now = System.currentTimeMillis();
            double available = 0, pending = 0, drawing = 0;
            for (JsonObject b : settlements(st, u)) {
                int pay = b.get("driverPayStatus").getAsInt();
                if (pay == 0) pending += b.get("freight").getAsDouble();
                if (pay == 2) available += b.get("freight1").getAsDouble();
            }
            for (JsonObject d : mine(st, "withdrawals", u))
                if (now < d.get("time").getAsLong() + ARRIVAL) drawing += d.get("amtTamt").getAsDouble();
            w.addProperty("availableMoney", available);
            w.addProperty("withdrawMoney", drawing);
            w.addProperty("pendingPaymentMoney", pending);
            w.addProperty("money", available + drawing);
            return w;
        });

        s.route("POST", "/ws/ordersettleapp/findOrderSettleListDriver", r -> Settings.page(settled(st, r.user(), false), r));
        s.route("POST", "/ws/ordersettleapp/findOrderSettleYetListDriver", r -> Settings.page(settled(st, r.user(), true), r));

        s.route("POST", "/ws/query/detail", r -> {
            double income = 0, expenditure = 0;
            for (JsonObject e : entries(st, r.user(), r.str("year"), r.str("month"))) {
                if (e.get("type").getAsString().equals("1")) income += e.get("pymoney").getAsDouble();
                else expenditure += e.get("pymoney").getAsDouble();
            }
            JsonObject m = new JsonObject();
            m.addProperty("income", income);
            m.addProperty("expenditure", expenditure);
            return m;
        });
        s.route("POST", "/ws/query/details", r -> {
            List<JsonObject> list = entries(st, r.user(), r.str("year"), r.str("month"));
            String type = r.str("type");
            if (type != null && !type.isEmpty()) list.removeIf(e -> !e.get("type").getAsString().equals(type));
            Collections.reverse(list);
            return Settings.page(list, r).get("records");
        });

        s.route("POST", "/ws/bind/queryBankCard", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : mine(st, "cards", r.user()))
                if (c.get("active").getAsBoolean()) {
                    JsonObject b = new JsonObject();
                    for (String k : new String[] {"bankType", "qpyAccno", "srlPtnsrl"}) b.add(k, c.get(k));
                    out.add(b);
                }
            return out;
        });
        s.route("POST", "/ws/withdraw/findCard", r -> bank(st, r.str("bkacc_accno")));
        s.route("POST", "/ws/withdraw/queryBindCard", r -> {
            JsonObject u = r.user(), c = new JsonObject();
            c.addProperty("cltCdno", u.has("idCard") ? u.get("idCard").getAsString() : "");
            c.add("bkaccPhone", u.get("username"));
            return c;
        });
        s.route("POST", "/ws/withdraw/bindCard", r -> {
            JsonObject u = r.user(), bank = bank(st, r.str("bkacc_accno"));
            String name = r.str("bkacc_accnm"), phone = Accounts.phone(r.str("bkacc_phone"), "请输入银行预留手机号");
            if (name == null || name.isBlank()) throw Reply.fail(500, "请输入持卡人姓名");
            mine(st, "cards", u).stream().filter(c -> !c.get("active").getAsBoolean()).forEach(st.table("cards")::remove);
            for (JsonObject c : mine(st, "cards", u))
                if (c.get("qpyAccno").getAsString().equals(r.str("bkacc_accno"))) throw Reply.fail(500, "该银行卡已绑定");
            JsonObject c = new JsonObject();
            c.add("userId", u.get("userId"));
            c.addProperty("qpyAccno", r.str("bkacc_accno"));
            c.add("bankType", bank.get("bankname"));
            c.add("bankCode", bank.get("bankid"));
            c.addProperty("srlPtnsrl", "C" + st.nextId("cards"));
            c.addProperty("bkaccAccnm", name);
            c.addProperty("bkaccPhone", phone);
            c.addProperty("fcflg", r.str("fcflg"));
            c.addProperty("active", false);
            st.table("cards").add(c);
            sms(st, phone);
            return "验证码已发送至" + phone;
        });
        s.route("POST", "/ws/withdraw/active", r -> {
            for (JsonObject c : mine(st, "cards", r.user())) {
                String phone = c.get("bkaccPhone").getAsString();
                if (!c.get("active").getAsBoolean() && Objects.equals(st.codes.get(phone), r.str("actiinfo"))) {
                    st.codes.remove(phone);
                    c.addProperty("active", true);
                    return "绑定成功";
                }
            }
            throw Reply.fail(500, "验证码错误");
        });

        s.route("POST", "/ws/paycipher/queryPassword", r -> {
            JsonObject q = new JsonObject();
            q.addProperty("state", r.user().has("payHash") ? "1" : "0");
            return q;
        });
        s.route("POST", "/ws/paycipher/message", r -> {
            if (r.user().has("payHash")) throw Reply.fail(500, "支付密码已设置");
            return setPassword(st, r.user(), r.str("psaaword"));
        });
        s.route("POST", "/ws/paycipher/messages", r -> {
            if (!matches(r.user(), r.str("oldpsaaword"))) throw Reply.fail(500, "原支付密码错误");
            return setPassword(st, r.user(), r.str("psaaword"));
        });
        s.route("POST", "/ws/paycipher/sendmassage", r -> {
            sms(st, r.user().get("username").getAsString());
            return "验证码已发送";
        });
        s.route("POST", "/ws/paycipher/messagesz", r -> {
            String phone = r.user().get("username").getAsString();
            if (r.str("code") == null || !r.str("code").equals(st.codes.get(phone))) throw Reply.fail(500, "验证码错误");
            st.codes.remove(phone);
            return setPassword(st, r.user(), r.str("psaaword"));
        });
        s.route("POST", "/ws/paycipher/validity", r -> {
            if (!matches(r.user(), r.str("psaaword"))) throw Reply.fail(500, "支付密码错误");
            r.user().addProperty("payChecked", true);
            return "验证成功";
        });

        s.route("POST", "/ws/withdraw/depositTwo", r -> {
            JsonObject u = r.user();
            if (!u.has("payChecked")) throw Reply.fail(500, "请先验证支付密码");
            u.remove("payChecked");
            JsonObject bill = null, card = null;
            for (JsonObject b : settlements(st, u))
                if (b.get("waybillNum").getAsString().equals(r.str("waybillNumber"))) bill = b;
            for (JsonObject c : mine(st, "cards", u))
                if (c.get("active").getAsBoolean() && c.get("srlPtnsrl").getAsString().equals(r.str("srlPtnsrl"))) card = c;
            if (card == null) throw Reply.fail(500, "请选择银行卡");
            if (bill == null || bill.get("driverPayStatus").getAsInt() != 2) throw Reply.fail(500, "该运单不可提现");
            double amount = Double.parseDouble(r.str("amt_aclamt"));
            if (amount <= 0 || amount > bill.get("freight1").getAsDouble()) throw Reply.fail(500, "提现金额有误");
            bill.addProperty("freight1", bill.get("freight1").getAsDouble() - amount);
            if (bill.get("freight1").getAsDouble() == 0) bill.addProperty("driverPayStatus", 3);
            long now = System.currentTimeMillis();
            JsonObject d = new JsonObject();
            d.add("userId", u.get("userId"));
            d.addProperty("waybillNum", r.str("waybillNumber"));
            d.add("srlPtnsrl", card.get("srlPtnsrl"));
            d.add("bkaccAccnm", card.get("bkaccAccnm"));
            d.add("bkaccAccno", card.get("qpyAccno"));
            d.addProperty("amtTamt", amount);
            d.addProperty("amtFeeamt", 0);
            d.addProperty("amtAclamt", amount);
            d.addProperty("time", now);
            d.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            st.table("withdrawals").add(d);
            return "提现成功";
        });
        s.route("POST", "/ws/withdraw/queryWithdraw", r -> {
            List<JsonObject> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonObject d : mine(st, "withdrawals", r.user())) {
                JsonObject o = d.deepCopy();
                o.addProperty("result", now < d.get("time").getAsLong() + ARRIVAL ? "处理中" : "已到账");
                out.add(0, o);
            }
            return out;
        });
    }

    /** The records of a table that belong to the user (by userId). */
    static List<JsonObject> mine(State st, String table, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.table(table)) if (o.get("userId").equals(u.get("userId"))) out.add(o);
        return out;
    }

    /** The user's settlements: the bills of the waybills the user drove (driverPhone), as the shippers settle them. */
    static List<JsonObject> settlements(State st, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.table("settlements")) if (b.get("driverPhone").equals(u.get("username"))) out.add(b);
        return out;
    }

    static List<JsonObject> settled(State st, JsonObject u, boolean settled) {
        List<JsonObject> out = settlements(st, u);
        out.removeIf(b -> (b.get("driverPayStatus").getAsInt() > 0) != settled);
        return out;
    }

    /**
     * The wallet entries of a month, oldest first: a settlement paid to the driver (from driverPayStatus 2,
     * at payTime) is income, type "1"; a withdrawal is type "2". money is the balance after the entry.
     */
    static List<JsonObject> entries(State st, JsonObject u, String year, String month) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : settlements(st, u))
            if (b.get("driverPayStatus").getAsInt() >= 2)
                all.add(entry("1", "运费收入 " + b.get("waybillNum").getAsString(), b.get("yfFreight").getAsDouble(),
                        b.has("payTime") ? b.get("payTime").getAsLong() : 0));
        for (JsonObject d : mine(st, "withdrawals", u))
            all.add(entry("2", "提现至" + d.get("bkaccAccno").getAsString(), d.get("amtTamt").getAsDouble(), d.get("time").getAsLong()));
        all.sort(Comparator.comparingLong(e -> e.get("createTime").getAsLong()));
        double balance = 0;
        List<JsonObject> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (JsonObject e : all) {
            balance += (e.get("type").getAsString().equals("1") ? 1 : -1) * e.get("pymoney").getAsDouble();
            e.addProperty("money", balance);
            c.setTimeInMillis(e.get("createTime").getAsLong());
            if (String.valueOf(c.get(Calendar.YEAR)).equals(year) && String.valueOf(c.get(Calendar.MONTH) + 1).equals(month)) out.add(e);
        }
        return out;
    }

    static JsonObject entry(String type, String title, double amount, long time) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("title", title);
        e.addProperty("pymoney", amount);
        e.addProperty("createTime", time);
        return e;
    }

    /** The bank of a card number, by the number's leading digits (the banks table of seed.json). */
    static JsonObject bank(State st, String cardNo) {
        if (cardNo != null && cardNo.matches("\\d{16,19}"))
            for (JsonObject b : st.table("banks"))
                if (cardNo.startsWith(b.get("prefix").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("bankid", b.get("bankid"));
                    o.add("bankname", b.get("bankname"));
                    return o;
                }
        throw Reply.fail(500, "无法识别的银行卡号");
    }

    static void sms(State st, String phone) {
        String code = String.format("%06d", st.random.nextInt(1_000_000));
        st.codes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
    }

    /** Keeps a fresh salt and the salted hash of the password as the app sends it (its MD5), never the password. */
    static String setPassword(State st, JsonObject u, String password) {
        if (password == null || !password.matches("[0-9a-f]{32}")) throw Reply.fail(500, "支付密码格式不正确");
        String salt = new BigInteger(64, st.random).toString(16);
        u.addProperty("paySalt", salt);
        u.addProperty("payHash", hash(salt, password));
        return "设置成功";
    }

    static boolean matches(JsonObject u, String password) {
        if (!u.has("payHash")) throw Reply.fail(500, "请先设置支付密码");
        return password != null && hash(u.get("paySalt").getAsString(), password).equals(u.get("payHash").getAsString());
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
