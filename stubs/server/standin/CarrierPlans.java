// Stand-in for the app's API server: a carrier's plans from its shippers (accept, refuse, close),
// the plans' waybills (search, details, dispatch, cancel, break off, car position and track) and publishing
// grab orders. Tables: carrierPlans, carrierWaybills (a waybill's car by its tranId among Certify's cars), carrierOrders,
// carrierBreaches; the carrier's drivers are Fleet's.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.*;

class CarrierPlans {
    /** Returned by an area's part of a shared route when the request is not about its records. */
    private static final Object PASS = new Object();

    static void register(StandInServer s) {
        State st = s.state;
        s.route("GET", "/ws/plan/findPlanByType", r -> {
            r.user();
            // A shipper of the carrier is named by its link to the carrier (Fleet's carriersConsignors).
            String type = r.str("type"), consignor = r.str("carriersConsignorId");
            JsonObject link = consignor == null || consignor.isEmpty() ? null : st.find("carriersConsignors", "carriersConsignorId", consignor);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : st.table("carrierPlans")) {
                boolean closed = closed(p);
                int commission = p.get("commissionStatus").getAsInt();
                boolean ofType = "7".equals(type) ? closed : !closed && commission == ("5".equals(type) ? 1 : "6".equals(type) ? 2 : -9);
                if (ofType && p.get("carrierId").getAsString().equals(r.str("carrierId"))
                        && (consignor == null || consignor.isEmpty() || link != null && link.get("consignorId").equals(p.get("consignorId"))))
                    found.add(p);
            }
            return page(found, r);
        });
        s.route("GET", "/ws/carriersConsignor/consignorTakeBackPlan", r -> {
            r.user();
            JsonObject p = plan(st, "orderPlanId", r.str("orderPlanId"));
            if (closed(p) || p.get("commissionStatus").getAsInt() != 1) throw Reply.fail(500, "计划已处理");
            if ("2".equals(r.str("status"))) {
                p.addProperty("commissionStatus", 2);
            } else if ("3".equals(r.str("status"))) {
                p.addProperty("status", -1);
                p.addProperty("close", "已拒绝");
            } else throw Reply.fail(500, "状态错误");
            return null;
        });
        share(s, "GET", "/ws/plan/findPlanDetails", r -> {
            JsonObject p = st.find("carrierPlans", "planSerialNum", String.valueOf(r.str("planSerialNum")));
            return p == null ? PASS : p;
        });
        s.route("GET", "/ws/plan/findPlanByPlanId", r -> {
            r.user();
            return plan(st, "orderPlanId", r.str("orderPlanId"));
        });
        s.route("POST", "/ws/plan/closePlan", r -> {
            r.user();
            JsonObject p = plan(st, "planSerialNum", r.str("planSerialNum"));
            if (!p.get("carrierId").getAsString().equals(r.str("carrierId"))) throw Reply.fail(500, "无权关闭该计划");
            if (closed(p)) throw Reply.fail(500, "计划已关闭");
            p.addProperty("status", 5);
            p.addProperty("close", "已关闭");
            return null;
        });
        s.route("GET", "/ws/cust/findMyDriverByCarriersId", r -> {
            r.user();
            List<JsonObject> cars = new ArrayList<>();
            for (JsonObject m : st.table("carriersDrivers"))
                if (m.get("carrierId").getAsString().equals(r.str("carriersId"))) {
                    JsonObject d = Fleet.withCar(st, st.find("fleetDrivers", "driverId", m.get("driverId").getAsString()));
                    if (!d.get("tranId").getAsString().isEmpty()) cars.add(d);
                }
            return cars;
        });
        // The cars that carried the plan's waybills, once each.
        s.route("GET", "/ws/dispatch/findPlanDriverCar", r -> {
            r.user();
            JsonObject p = plan(st, "planSerialNum", r.str("planSerialNum"));
            Map<String, JsonObject> cars = new LinkedHashMap<>();
            for (JsonObject w : st.table("carrierWaybills"))
                if (w.get("orderPlanId").equals(p.get("orderPlanId")))
                    cars.putIfAbsent(w.get("tranId").getAsString(), tran(st, w.get("tranId").getAsString()));
            return cars.values();
        });
        // Publishing a grab order: prices in cents, times in seconds, to the chosen cars and fleets.
        s.route("POST", "/ws/shipperWaybill/saveWaybill", r -> {
            r.user();
            JsonObject p = plan(st, "orderPlanId", r.str("orderPlanId"));
            if (closed(p) || p.get("commissionStatus").getAsInt() != 2) throw Reply.fail(500, "计划未在执行中");
            double low = Double.parseDouble(r.str("lowPrice")), high = Double.parseDouble(r.str("highPrice"));
            if (low <= 0 || low > high) throw Reply.fail(500, "无效议价区间");
            if (Long.parseLong(r.str("startTime")) > Long.parseLong(r.str("endTime"))) throw Reply.fail(500, "开始时间不能大于结束时间");
            if (!r.str("waybillCount").matches("[1-9]\\d*")) throw Reply.fail(500, "请输入运单数");
            JsonObject o = r.params.deepCopy();
            o.addProperty("orderId", st.nextId("carrierOrders"));
            o.addProperty("status", 1);
            st.table("carrierOrders").add(o);
            return null;
        });
        share(s, "POST", "/ws/driverWaybill/findWaybillByType", r -> {
            if (r.str("carrierId") == null) return PASS;
            r.user();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject w : st.table("carrierWaybills")) {
                JsonObject row = row(st, w);
                int ws = w.get("waybillStatus").getAsInt();
                boolean ofType = switch (String.valueOf(r.str("type"))) {
                    case "2" -> ws == 1 || ws == 2;
                    case "3" -> ws == 3 || ws == 4;
                    case "4" -> ws >= 5 && ws <= 7;
                    case "5" -> ws == 8;
                    case "6" -> ws == 9;
                    default -> true;
                };
                String plan = r.str("orderPlanId"), date = r.str("waybillDate");
                boolean match = ofType && row.get("carrierId").getAsString().equals(r.str("carrierId"))
                        && (plan == null || plan.equals("0") || row.get("orderPlanId").getAsString().equals(plan))
                        && (date == null || date.isEmpty() || month(row.get("deliveryStartDate").getAsLong()).equals(date.substring(0, 7)));
                for (String k : FILTERS) {
                    String v = r.str(k);
                    if (v != null && !v.isEmpty() && !row.get(k).getAsString().equals(v)) match = false;
                }
                if (match) found.add(row);
            }
            return page(found, r);
        });
        share(s, "GET", "/ws/shipperWaybill/waybillQueryConditions", r -> {
            if (r.str("carrierId") == null) return PASS;
            r.user();
            int type = Integer.parseInt(r.str("type"));
            if (type < 1 || type > FILTERS.length) throw Reply.fail(500, "条件类型错误");
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject w : st.table("carrierWaybills")) {
                JsonObject row = row(st, w);
                if (row.get("carrierId").getAsString().equals(r.str("carrierId"))
                        && ("0".equals(r.str("orderPlanId")) || row.get("orderPlanId").getAsString().equals(r.str("orderPlanId"))))
                    values.add(row.get(FILTERS[type - 1]).getAsString());
            }
            return values;
        });
        // 派单: a waybill waiting for dispatch goes to its driver.
        share(s, "POST", "/ws/traceVieOrder/sendOrder", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillNum", String.valueOf(r.str("waybillNum")));
            if (w == null) return PASS;
            r.user();
            if (w.get("waybillStatus").getAsInt() != 1 || w.get("status").getAsInt() != 2) throw Reply.fail(500, "运单当前不可派单");
            w.addProperty("status", 1);
            w.addProperty("updateTime", System.currentTimeMillis());
            return null;
        });
        // A waybill can be cancelled until its goods are picked up.
        share(s, "POST", "/ws/driverWaybill/closeWaybill", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillId", String.valueOf(r.str("waybillId")));
            if (w == null) return PASS;
            r.user();
            int ws = w.get("waybillStatus").getAsInt();
            if (ws < 1 || ws > 4) throw Reply.fail(500, "运单已提货，不能取消");
            w.addProperty("waybillStatus", 0);
            w.addProperty("cancelNote", r.str("cancelNote") == null || r.str("cancelNote").isEmpty() ? "承运商取消" : r.str("cancelNote"));
            w.addProperty("updateTime", System.currentTimeMillis());
            return null;
        });
        share(s, "POST", "/ws/orderDefaultLog/capplyOrderDefault", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillNum", String.valueOf(r.str("waybillNum")));
            if (w == null) return PASS;
            r.user();
            if (st.find("carrierBreaches", "waybillNum", w.get("waybillNum").getAsString()) != null) throw Reply.fail(500, "该运单已申请违约");
            JsonObject b = new JsonObject();
            b.add("waybillNum", w.get("waybillNum"));
            b.addProperty("breakUserType", r.str("breakUserType"));
            b.addProperty("note", r.str("note"));
            b.addProperty("createTime", System.currentTimeMillis());
            st.table("carrierBreaches").add(b);
            return null;
        });
        // A waybill's details: its row with its plan's shipper, terms of payment and goods price, in the driver's details' form.
        share(s, "GET", "/ws/shipperWaybill/findWaybillDetail", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillNum", String.valueOf(r.str("waybillNum")));
            if (w == null) return PASS;
            r.user();
            JsonObject d = Waybills.dated(row(st, w)), p = plan(st, "orderPlanId", w.get("orderPlanId").getAsString());
            d.add("consignorName", p.get("custName"));
            d.add("consignorPhone", p.get("customerPhone"));
            d.add("settingType", p.get("settingType"));
            d.add("goodsPrice", p.get("goodsUnitPrice"));
            return d;
        });
        share(s, "GET", "/ws/loop/findWaybillLocus", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillNum", String.valueOf(r.str("waybillNumber")));
            return w == null ? PASS : w.getAsJsonArray("locus");
        });
        // Where the track began (picked up, from status 5) and ended (unloaded, from status 8).
        share(s, "GET", "/ws/loop/findWaybillPickUp", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillNum", String.valueOf(r.str("waybillNumber")));
            if (w == null) return PASS;
            JsonArray locus = w.getAsJsonArray("locus");
            int ws = w.get("waybillStatus").getAsInt();
            JsonObject a = new JsonObject();
            boolean picked = ws >= 5 && locus.size() > 0, unloaded = ws >= 8 && locus.size() > 0;
            a.addProperty("deliveryLongitude", picked ? locus.get(0).getAsJsonObject().get("longitude").getAsString() : "");
            a.addProperty("deliveryLatitude", picked ? locus.get(0).getAsJsonObject().get("latitude").getAsString() : "");
            a.addProperty("receiptLongitude", unloaded ? locus.get(locus.size() - 1).getAsJsonObject().get("longitude").getAsString() : "");
            a.addProperty("receiptLatitude", unloaded ? locus.get(locus.size() - 1).getAsJsonObject().get("latitude").getAsString() : "");
            return a;
        });
        share(s, "GET", "/ws/loop/findCarLocationByWaybillNum", r -> {
            JsonObject w = st.find("carrierWaybills", "waybillNum", String.valueOf(r.str("waybillNum")));
            if (w == null) return PASS;
            JsonArray locus = w.getAsJsonArray("locus");
            if (locus.size() == 0) throw Reply.fail(500, "暂无车辆位置");
            return locus.get(locus.size() - 1);
        });
    }

    /** The waybill fields a carrier searches by, in the order of waybillQueryConditions' types 1..6. */
    private static final String[] FILTERS = {"planSerialNum", "waybillNum", "driverName", "driverPhone", "plateNum", "goodsName"};

    /** Registers this area's part of a route; what it passes goes to the route registered before. */
    private static void share(StandInServer s, String method, String path, StandInServer.Handler mine) {
        StandInServer.Handler before = s.handler(method, path);
        s.route(method, path, r -> {
            Object answer = mine.handle(r);
            if (answer != PASS) return answer;
            if (before == null) throw Reply.fail(500, "记录不存在");
            return before.handle(r);
        });
    }

    private static JsonObject plan(State st, String field, String value) {
        JsonObject p = st.find("carrierPlans", field, String.valueOf(value));
        if (p == null) throw Reply.fail(500, "计划不存在");
        return p;
    }

    private static boolean closed(JsonObject plan) {
        int status = plan.get("status").getAsInt();
        return status == -1 || status == 5;
    }

    /** A waybill as the lists show it: its plan's goods and route and its car's driver joined in. */
    private static JsonObject row(State st, JsonObject w) {
        JsonObject p = st.find("carrierPlans", "orderPlanId", w.get("orderPlanId").getAsString());
        JsonObject car = tran(st, w.get("tranId").getAsString());
        JsonObject row = w.deepCopy();
        row.remove("locus");
        for (String k : new String[] {"carrierId", "planSerialNum", "goodsName", "deliveryProvince", "deliveryCity",
                "receiptProvince", "receiptCity", "deliveryLongitude", "deliveryLatitude", "receiptLongitude", "receiptLatitude"})
            row.add(k, p.get(k));
        row.add("unit", p.get("meteringCompany"));
        for (String k : new String[] {"driverName", "driverPhone", "plateNum"}) row.add(k, car.get(k));
        return row;
    }

    /** The car of a tranId (Certify's cars) with its driver, as Fleet shows a fleet's driver. */
    private static JsonObject tran(State st, String tranId) {
        JsonObject car = st.find("cars", "tranId", tranId);
        return Fleet.withCar(st, Fleet.driver(st, st.find("users", "userId", car.get("userId").getAsString()).get("username").getAsString()), car);
    }

    private static String month(long millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    /** {records} of the page asked for (page from 1, size rows each). */
    private static Map<String, Object> page(List<JsonObject> all, StandInServer.Request r) {
        int page = Integer.parseInt(r.str("page")), size = Integer.parseInt(r.str("size"));
        int from = Math.min(all.size(), (page - 1) * size);
        return Map.of("records", all.subList(from, Math.min(all.size(), from + size)));
    }
}
