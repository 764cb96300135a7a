// Stand-in for the app's API server: finding cargo and taking plans. Shippers' plans come from the
// seed; a driver's waybills go into the shared "waybills" table (driverId = the user's userId) and
// move through waybillStatus 1 to quote, 2 to receive (Home), 3 to pick up. waybillSrc: 1 scanned plan,
// 2 a shipper's bidding invitation, 3 a direct dispatch, 5 a quote on a goods source.
package standin;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static standin.Waybills.uid;

class Plans {
    static void register(StandInServer s) {
        State st = s.state;
        for (JsonObject w : st.table("waybills")) {
            JsonObject plan = st.find("plans", "orderPlanId", w.get("orderPlanId").getAsString());
            if (plan != null) plan.entrySet().forEach(e -> { if (!w.has(e.getKey())) w.add(e.getKey(), e.getValue()); });
        }
        s.route("GET", "/ws/provincesCities/getData", r -> st.table("regions"));
        s.route("POST", "/ws/plan/findSourcingCenterPlan", r -> {
            String uid = uid(r);
            long from = day(r.str("startTime"), 0), to = day(r.str("endTime"), 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : open(st)) {
                boolean ok = p.get("asofTime").getAsLong() >= from && p.get("deliveryTime").getAsLong() < to;
                for (String k : new String[] {"deliveryProvince", "deliveryCity", "deliveryDistrictCode", "receiptProvince",
                        "receiptCity", "receiptDistrictCode", "carType", "goodsName"}) {
                    String v = r.str(k);
                    ok &= v == null || v.isEmpty() || v.equals(p.get(k).getAsString());
                }
                if ("2".equals(r.str("type"))) ok &= st.table("driverWays").stream().anyMatch(w -> same(w, "userId", uid)
                        && same(w, "startAddrCity", p.get("deliveryCity").getAsString()) && same(w, "endAddrCity", p.get("receiptCity").getAsString()));
                if ("3".equals(r.str("type"))) ok &= st.table("cars").stream().anyMatch(c -> same(c, "userId", uid)
                        && same(c, "carType", p.get("carType").getAsString()));
                if (ok) out.add(p);
            }
            return out;
        });
        s.route("GET", "/ws/plan/sourcingCenterSearchCondition", r -> {
            String field = "1".equals(r.str("type")) ? "carType" : "goodsName";
            TreeSet<String> out = new TreeSet<>();
            open(st).forEach(p -> out.add(p.get(field).getAsString()));
            return out;
        });
        s.route("GET", "/ws/plan/findPlanDetails", r -> plan(st, "planSerialNum", r.str("planSerialNum")));
        s.route("POST", "/ws/driverGoodSource/findDriverGoodSourceDetail", r -> plan(st, "planSerialNum", r.str("planSerialNum")));
        s.route("POST", "/ws/traceVieOrder/driverFindVieOrder", r -> waybill(st, uid(r), "waybillNum", r.str("waybillNum")));
        s.route("POST", "/ws/driverWaybill/qrCodeWaybill", r -> {
            String uid = uid(r);
            JsonObject p = plan(st, "orderPlanId", r.str("orderPlanId"));
            JsonObject w = mine(st, uid, p);
            if (w != null && w.get("waybillStatus").getAsInt() != 2) throw Reply.fail(500, "您已接过该计划单");
            if (w == null) create(st, uid, p, 1, 3, Math.round(p.get("freightMoney").getAsDouble() * 100));
            else w.addProperty("waybillStatus", 3);
            return "接单成功";
        });
        s.route("POST", "/ws/traceVieOrder/driverOffer", r -> {
            JsonObject w = waybill(st, uid(r), "waybillNum", r.str("waybillNum"));
            if (w.get("waybillStatus").getAsInt() != 1 || w.get("status").getAsInt() != 1) throw Reply.fail(500, "该运单不在报价中");
            w.addProperty("freight", fen(r.str("offer")));
            w.addProperty("status", 2);
            return "报价成功";
        });
        s.route("POST", "/ws/driverGoodSource/driverGoodSourceOffer", r -> {
            String uid = uid(r);
            JsonObject p = plan(st, "planSerialNum", r.str("planSerialNum"));
            long fen = fen(r.str("offer"));
            JsonObject w = mine(st, uid, p);
            if (w != null && w.get("waybillStatus").getAsInt() != 1) throw Reply.fail(500, "您已接过该计划单");
            if (w == null) w = create(st, uid, p, 5, 1, fen);
            w.addProperty("freight", fen);
            w.addProperty("status", 2);
            return "报价成功";
        });
        s.route("GET", "/ws/dispatch/findInfoByCode", r -> dispatched(st, r.str("code")));
        s.route("POST", "/ws/dispatch/saveRipe", r -> {
            JsonObject w = dispatched(st, r.str("waybillNum"));
            take(st, w, uid(r));
            w.addProperty("waybillStatus", 3);
            return "保存成功";
        });
    }

    static boolean same(JsonObject o, String k, String v) { return o.has(k) && o.get(k).getAsString().equals(v); }

    /** The plans still taking drivers (status 1). */
    static List<JsonObject> open(State st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.table("plans")) if (p.get("status").getAsInt() == 1) out.add(p);
        return out;
    }

    static JsonObject plan(State st, String k, String v) {
        for (JsonObject p : open(st)) if (same(p, k, String.valueOf(v))) return p;
        throw Reply.fail(500, "计划单不存在或已关闭");
    }

    static JsonObject waybill(State st, String uid, String k, String v) {
        for (JsonObject w : st.table("waybills")) if (same(w, "driverId", uid) && same(w, k, String.valueOf(v))) return w;
        throw Reply.fail(500, "运单不存在");
    }

    /** The driver's waybill on the plan that is neither closed (0) nor finished (9), or null. */
    static JsonObject mine(State st, String uid, JsonObject p) {
        for (JsonObject w : st.table("waybills")) {
            int ws = w.get("waybillStatus").getAsInt();
            if (same(w, "driverId", uid) && same(w, "orderPlanId", p.get("orderPlanId").getAsString()) && ws != 0 && ws != 9) return w;
        }
        return null;
    }

    /** A dispatched waybill that no driver has taken yet. */
    static JsonObject dispatched(State st, String num) {
        for (JsonObject w : st.table("waybills")) if (same(w, "waybillNum", String.valueOf(num)) && same(w, "driverId", "")) return w;
        throw Reply.fail(500, "运单不存在或已被接单");
    }

    /**
     * Makes the waybill the driver's, taken now with the car he chose for transport. Its arrival at the loading
     * place is set with its order date (createTime): the details show the two together.
     */
    static void take(State st, JsonObject w, String uid) {
        long now = System.currentTimeMillis();
        w.addProperty("driverId", uid);
        w.addProperty("plateNum", Waybills.str(st.find("users", "userId", uid), "tranCar"));
        w.addProperty("createTime", now);
        w.addProperty("arriveDeliveryTime", now);
        w.addProperty("updateTime", now);
    }

    /** A new waybill of the driver on the plan, carrying the plan's fields, taken now. */
    static JsonObject create(State st, String uid, JsonObject p, int src, int waybillStatus, long fen) {
        JsonObject w = p.deepCopy();
        int id = st.nextId("waybills");
        w.addProperty("waybillId", id);
        w.addProperty("waybillNum", String.format("YD%08d", id));
        take(st, w, uid);
        w.addProperty("waybillSrc", src);
        w.addProperty("waybillStatus", waybillStatus);
        w.addProperty("status", 1);
        w.addProperty("freight", fen);
        w.add("deliveryStartDate", p.get("deliveryTime"));
        w.add("deliveryEndDate", p.get("asofTime"));
        st.table("waybills").add(w);
        return w;
    }

    /** An offer in yuan as fen; anything but a positive amount is refused. */
    static long fen(String offer) {
        try {
            BigDecimal b = new BigDecimal(offer == null ? "" : offer.trim());
            if (b.signum() > 0) return b.movePointRight(2).longValue();
        } catch (NumberFormatException ignored) { }
        throw Reply.fail(500, "请输入正确的报价");
    }

    /** Start of the yyyy-MM-dd day plus the given days, in ms; no date means no bound. */
    static long day(String date, int plus) throws ParseException {
        if (date == null || date.isEmpty()) return plus == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        c.add(Calendar.DAY_OF_MONTH, plus);
        return c.getTimeInMillis();
    }
}
