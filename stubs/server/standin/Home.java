// Stand-in for the app's API server: the main screen's routes (version, auth status, push token,
// current waybill, counters, waiting orders); its wallet, pay password and fleet are Wallet's and Fleet's.
package standin;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables: versions {appLogo, terminalId, versionNumber, updateContent, whetherToForceUpdate};
 * cars {userId, plateNum, expireTime, disabled} (a car counts once its licence passed: Certify's xsz_status "2"); waybills with WayBillBean.RecordsBean's fields and
 * driverId (the user's userId), driverStatus 1 once the driver saw the waiting order. A user may hold
 * driverExpire (ms), driverDisabled and deviceToken.
 */
class Home {
    static void register(StandInServer s) {
        State st = s.state;
        s.route("POST", "/ws/versionControl/queryVersionControl", r -> {
            JsonObject latest = null;
            for (JsonObject v : st.table("versions"))
                if (v.get("appLogo").getAsString().equals(r.str("appLogo")) && v.get("terminalId").getAsString().equals(r.str("terminalId"))
                        && (latest == null || compare(v.get("versionNumber").getAsString(), latest.get("versionNumber").getAsString()) > 0)) latest = v;
            if (latest == null) throw Reply.fail(500, "没有版本信息");
            JsonObject b = latest.deepCopy();
            boolean current = compare(r.str("versionNumber"), latest.get("versionNumber").getAsString()) >= 0;
            b.addProperty("currentVersion", current ? "1" : "0");
            b.addProperty("latestVersionPath", s.baseUrl() + "/download/driver.apk");
            return b;
        });
        s.route("GET", "/download/driver.apk", r -> "apk");
        s.route("GET", "/ws/cust/findAuthStatus", r -> {
            JsonObject u = r.user();
            long now = System.currentTimeMillis();
            if (!"1".equals(u.get("idCardStatus").getAsString())) throw Reply.fail(602, "请先完成司机认证");
            if (flag(u, "driverDisabled")) throw Reply.fail(606, "当前司机被禁用");
            if (u.has("driverExpire") && u.get("driverExpire").getAsLong() < now) throw Reply.fail(604, "司机认证过期");
            JsonObject car = st.table("cars").stream().filter(c -> Plans.same(c, "userId", id(u)) && Plans.same(c, "xsz_status", "2"))
                    .findFirst().orElse(null);
            if (car == null) throw Reply.fail(601, "请先完成车辆认证");
            if (flag(car, "disabled")) throw Reply.fail(605, "当前车辆被禁用");
            if (car.has("expireTime") && car.get("expireTime").getAsLong() < now) throw Reply.fail(603, "车辆认证过期");
            return null;
        });
        s.route("POST", "/ws/pushDeviceToekn/boundDeviceToken", r -> {
            String token = r.str("deviceToken");
            if (token == null || token.isEmpty()) throw Reply.fail(500, "设备号为空");
            r.user().addProperty("deviceToken", token);
            return null;
        });
        s.route("GET", "/ws/driverWaybill/findWaybill", r -> {
            JsonObject current = null;
            for (JsonObject w : waybills(st, r.user()))
                if (status(w) >= 1 && status(w) <= 7 && (current == null || w.get("waybillId").getAsInt() > current.get("waybillId").getAsInt())) current = w;
            // The car's distance to where it goes next: the loading place, once picked up (5) the unloading place.
            JsonObject car = Waybills.car(st, id(r.user()));
            if (current == null || car == null) return current;
            current = current.deepCopy();
            current.addProperty("distance", Waybills.distance(car, current, status(current) >= 5 ? "receipt" : "delivery"));
            return current;
        });
        s.route("GET", "/ws/driverWaybill/statisticsWaybill", r -> {
            int[] n = new int[4];
            for (JsonObject w : waybills(st, r.user())) {
                if (status(w) == 2) n[0]++;
                if (status(w) == 1 && w.get("status").getAsInt() == 1) n[1]++;
                if (status(w) == 1 && w.get("status").getAsInt() != 1) n[2]++;
                if (status(w) == 9) n[3]++;
            }
            JsonObject b = new JsonObject();
            b.addProperty("waitingWaybill", n[0]);
            b.addProperty("waitingRobWaybill", n[1]);
            b.addProperty("robbingWaybill", n[2]);
            b.addProperty("complate", n[3]);
            return b;
        });
        s.route("POST", "/ws/driverWaybill/receiveWaybill", r -> {
            JsonObject w = st.find("waybills", "waybillId", r.str("waybillId"));
            if (w == null || !id(r.user()).equals(w.get("driverId").getAsString()) || status(w) != 2) throw Reply.fail(500, "运单状态已变更");
            w.addProperty("waybillStatus", 3);
            w.addProperty("updateTime", System.currentTimeMillis());
            return "接单成功";
        });
        s.route("GET", "/ws/driverWaybill/findDriverOrderWaybill", r -> waiting(st, r.user()).isEmpty() ? "0" : "1");
        s.route("GET", "/ws/driverWaybill/updateDriverStatus", r -> {
            for (JsonObject w : waiting(st, r.user())) w.addProperty("driverStatus", 1);
            return null;
        });
    }

    static String id(JsonObject user) { return user.get("userId").getAsString(); }

    static int status(JsonObject waybill) { return waybill.get("waybillStatus").getAsInt(); }

    static boolean flag(JsonObject r, String k) { return r.has(k) && r.get(k).getAsBoolean(); }

    static List<JsonObject> waybills(State st, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : st.table("waybills")) if (id(user).equals(w.get("driverId").getAsString())) l.add(w);
        return l;
    }

    /** The driver's waybills waiting to be accepted that the driver has not been told of. */
    static List<JsonObject> waiting(State st, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : waybills(st, user)) if (status(w) == 2 && !(w.has("driverStatus") && w.get("driverStatus").getAsInt() == 1)) l.add(w);
        return l;
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
