// Stand-in for the app's API server: account closing, feedback, evaluations, frequent routes and messages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Settings {
    static final String[] WAY = {"startAddrProvince", "startAddrCity", "startAddrDistrict", "endAddrProvince", "endAddrCity", "endAddrDistrict"};

    static void register(StandInServer s) {
        State st = s.state;
        // Closing the account: without a code the request is filed; with the SMS code sent to the
        // phone the user and every token of theirs are removed.
        s.route("GET", "/ws/logout", r -> {
            JsonObject u = r.user();
            String phone = u.get("username").getAsString(), code = r.str("code");
            if (code == null) {
                u.addProperty("logoutApplied", true);
                return null;
            }
            if (!u.has("logoutApplied")) throw Reply.fail(500, "请先申请注销");
            if (!code.equals(st.codes.get(phone))) throw Reply.fail(500, "验证码错误");
            st.codes.remove(phone);
            st.table("users").remove(u);
            st.tokens.values().removeIf(t -> t == u);
            return null;
        });
        s.route("POST", "/ws/operation/saveImg", r -> {
            r.user();
            byte[] img = Certify.image(r.str("base64"));
            if (Certify.decode(img) == null) throw Reply.fail(500, "图片格式不正确");
            return Certify.picture(s, img);
        });
        s.route("POST", "/ws/operation/saveOpinion", r -> {
            JsonObject u = r.user();
            String content = r.str("opinionContent");
            if (content == null || content.isBlank()) throw Reply.fail(500, "请输入反馈内容");
            JsonObject o = r.params.deepCopy();
            o.addProperty("opinionId", st.nextId("opinions"));
            o.add("userId", u.get("userId"));
            st.table("opinions").add(o);
            return null;
        });
        s.route("POST", "/ws/evaluation/manageEvaluation", r ->
                page(mine(st, "evaluations", "driverPhone", r), r));

        s.route("GET", "/ws/driverWay/findDriverWay", r -> mine(st, "driverWays", "userId", r));
        s.route("GET", "/ws/driverWay/findDriverWayById", r -> way(st, r, r.str("wayId")));
        s.route("POST", "/ws/driverWay/saveDriverWay", r -> {
            JsonObject w = new JsonObject();
            w.addProperty("driverWayId", String.valueOf(st.nextId("driverWays")));
            w.add("userId", r.user().get("userId"));
            setWay(w, r);
            st.table("driverWays").add(w);
            return null;
        });
        s.route("POST", "/ws/driverWay/updateDriverWayById", r -> {
            setWay(way(st, r, r.str("driverWayId")), r);
            return null;
        });

        // Messages: type 1 waybill status, 2 money, 3 system notices; isRead 0 until dealt with.
        s.route("GET", "/ws/pushMessageHistory/findMessageHistoryDriver", r -> {
            int[] unread = new int[4];
            for (JsonObject m : mine(st, "messages", "phone", r))
                if (m.get("isRead").getAsInt() == 0) unread[m.get("type").getAsInt()]++;
            JsonObject c = new JsonObject();
            c.addProperty("orderStatus", unread[1]);
            c.addProperty("moneyStatus", unread[2]);
            c.addProperty("sytemStatus", unread[3]);
            return c;
        });
        s.route("POST", "/ws/pushMessageHistory/findMessageHistoryDetailDriver", r -> {
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject m : mine(st, "messages", "phone", r))
                if (m.get("type").getAsString().equals(r.str("type"))) of.add(m);
            return page(of, r);
        });
        s.route("GET", "/ws/pushMessageHistory/dealMessageDetail", r -> {
            for (JsonObject m : mine(st, "messages", "phone", r))
                if (m.get("pushMessageHistoryId").getAsString().equals(r.str("pushMessageHistoryId"))) {
                    m.addProperty("isRead", 1);
                    return null;
                }
            throw Reply.fail(500, "消息不存在");
        });
    }

    /** The records of a table that belong to the signed-in user (field holds their userId or phone), newest first. */
    static List<JsonObject> mine(State st, String table, String field, StandInServer.Request r) {
        JsonObject u = r.user();
        String me = u.get(field.equals("userId") ? "userId" : "username").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.table(table))
            if (e.has(field) && e.get(field).getAsString().equals(me)) out.add(e);
        if (!out.isEmpty() && out.get(0).has("createTime"))
            out.sort(Comparator.comparing((JsonObject e) -> e.get("createTime").getAsString()).reversed());
        return out;
    }

    /** {records, total} of page pageNumber (from 1) of pageSize records. */
    static JsonObject page(List<JsonObject> all, StandInServer.Request r) {
        int size = Integer.parseInt(r.str("pageSize")), from = (Integer.parseInt(r.str("pageNumber")) - 1) * size;
        JsonArray records = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) records.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("total", all.size());
        return p;
    }

    static JsonObject way(State st, StandInServer.Request r, String id) {
        for (JsonObject w : mine(st, "driverWays", "userId", r))
            if (w.get("driverWayId").getAsString().equals(id)) return w;
        throw Reply.fail(500, "线路不存在");
    }

    static void setWay(JsonObject w, StandInServer.Request r) {
        if (empty(r.str(WAY[0])) || empty(r.str(WAY[3]))) throw Reply.fail(500, "请选择起始地和目的地");
        for (String k : WAY) w.addProperty(k, r.str(k) == null ? "" : r.str(k));
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
