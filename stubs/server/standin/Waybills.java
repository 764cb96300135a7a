// Stand-in for the app's API server: a driver's waybills once taken (the shared "waybills" table,
// driverId = the user's userId): the list by tab, closing, breaking off (breach records), pick-up,
// unloading and receipt with photos, details, notes, positions, track and evaluations. Positions
// come from the "locus" table: the GPS points {driverId, longitude, latitude, time} that the car's
// device reports. An evaluation is kept as the evaluations list shows it (grade A..D as 5..2 stars).
// waybillStatus: 0 closed, 1-2 to accept, 3-4 to pick up, 5-6 to unload, 7 receipt, 8 shipper
// signing, 9 done.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

class Waybills {
    static final String[] FILTERS = {"goodsName", "consignorName", "commonCarrierName", "waybillNum", "planSerialNum", "plateNum", "driverName", "driverPhone"};
    static final String[] CONDITIONS = {"", "planSerialNum", "waybillNum", "driverName", "driverPhone", "plateNum", "goodsName", "consignorName", "commonCarrierName"};

    static void register(StandInServer s) {
        State st = s.state;
        s.route("POST", "/ws/driverWaybill/findWaybillByType", r -> {
            int[] tab = {0, 1, 3, 5, 7, 9, 10};
            int type = num(r.str("type"), 1);
            String month = r.str("waybillDate");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : mine(st, r)) {
                int ws = w.get("waybillStatus").getAsInt();
                boolean ok = type <= 1 || type > 6 || ws >= tab[type - 1] && ws < tab[type];
                for (String k : FILTERS) ok &= empty(r.str(k)) || r.str(k).equals(str(w, k));
                if (!empty(month)) ok &= w.has("createTime") && day(w.get("createTime").getAsLong()).startsWith(month.substring(0, 7));
                if (ok) list.add(w);
            }
            JsonObject page = new JsonObject();
            page.add("records", page(list, r.str("page"), r.str("size")));
            return page;
        });
        s.route("GET", "/ws/shipperWaybill/waybillQueryConditions", r -> {
            int type = num(r.str("type"), 0);
            if (type < 1 || type >= CONDITIONS.length) throw Reply.fail(500, "查询条件类型错误");
            TreeSet<String> out = new TreeSet<>();
            for (JsonObject w : mine(st, r))
                if (num(r.str("orderPlanId"), 0) == 0 || str(w, "orderPlanId").equals(r.str("orderPlanId"))) out.add(str(w, CONDITIONS[type]));
            out.remove("");
            return out;
        });
        s.route("POST", "/ws/driverWaybill/closeWaybill", r -> {
            JsonObject w = waybill(st, r, "waybillId", r.str("waybillId"));
            if (w.get("waybillStatus").getAsInt() != 1 && w.get("waybillStatus").getAsInt() != 2) throw Reply.fail(500, "运单已接单，不能关闭");
            w.addProperty("waybillStatus", 0);
            w.addProperty("cancelNote", empty(r.str("cancelNote")) ? "司机关闭运单" : r.str("cancelNote"));
            w.addProperty("updateTime", System.currentTimeMillis());
            return "关闭成功";
        });
        s.route("POST", "/ws/orderDefaultLog/capplyOrderDefault", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNum"));
            int ws = w.get("waybillStatus").getAsInt();
            if (ws < 3 || ws > 7) throw Reply.fail(500, "当前运单状态不能申请解约");
            for (JsonObject d : st.table("orderDefaultLogs"))
                if (str(d, "waybillNum").equals(str(w, "waybillNum")) && d.get("dealStatus").getAsInt() == 1) throw Reply.fail(500, "已申请解约，请等待处理");
            JsonObject d = new JsonObject();
            for (String k : new String[] {"waybillNum", "driverId", "unit", "consignorName", "consignorPhone", "goodsName", "commonCarrierName", "commonCarrierPhone",
                    "deliveryProvince", "deliveryCity", "receiptProvince", "receiptCity", "transportMileage"}) if (w.has(k)) d.add(k, w.get(k));
            d.addProperty("freight", BigDecimal.valueOf(w.get("freight").getAsLong(), 2).toPlainString());
            d.addProperty("defaultStatus", "2".equals(r.str("breakUserType")) ? "司机申请解约" : "货主申请解约");
            d.addProperty("note", opt(r.str("note")));
            d.addProperty("dealStatus", 1);
            d.addProperty("createTime", time(System.currentTimeMillis()));
            st.table("orderDefaultLogs").add(d);
            return "申请成功";
        });
        s.route("POST", "/ws/orderDefaultLog/findOrderDefaultLog", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : st.table("orderDefaultLogs")) if (str(d, "driverId").equals(uid(r))) list.add(d);
            Collections.reverse(list);
            JsonObject page = new JsonObject();
            page.add("records", page(list, r.str("pageNumber"), r.str("pageSize")));
            return page;
        });
        s.route("GET", "/ws/driverWaybill/findFileAddrByPlan", r -> {
            JsonObject p = st.find("plans", "planSerialNum", String.valueOf(r.str("planSerialNum")));
            if (p == null) throw Reply.fail(500, "计划单不存在");
            String side = "2".equals(r.str("type")) ? "receipt" : "delivery";
            JsonObject f = new JsonObject();
            f.addProperty("linkman", p.has(side + "Linkman") ? str(p, side + "Linkman") : str(p, "consignorName"));
            f.addProperty("linkmanPhone", p.has(side + "LinkmanPhone") ? str(p, side + "LinkmanPhone") : str(p, "consignorPhone"));
            return f;
        });
        s.route("GET", "/ws/driverWaybill/findDistanceByWaybillNum", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNum"));
            JsonObject car = car(st, uid(r));
            if (car == null) throw Reply.fail(500, "无法获取车辆当前位置");
            String side = "2".equals(r.str("type")) ? "receipt" : "delivery";
            JsonObject d = new JsonObject();
            d.addProperty("waybillNum", str(w, "waybillNum"));
            d.addProperty("distance", distance(car, w, side));
            return d;
        });
        s.route("POST", "/ws/driverWaybill/uploadPicture", r -> {
            String pic = opt(r.str("picBase64"));
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(pic.substring(pic.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (!pic.startsWith("data:image/") || bytes.length < 3 || (bytes[0] & 0xFF) != 0xFF || (bytes[1] & 0xFF) != 0xD8) throw Reply.fail(500, "图片格式错误");
            List<JsonObject> pics = st.table("pictures");
            JsonObject p = new JsonObject();
            p.addProperty("id", pics.size() + 1);
            p.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            pics.add(p);
            return s.baseUrl() + "/files/pic?id=" + pics.size();
        });
        s.route("POST", "/ws/driverWaybill/confirmWaybill", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNum"));
            int ws = w.get("waybillStatus").getAsInt();
            String flag = opt(r.str("apiFlag"));
            if (!(flag.equals("1") && (ws == 3 || ws == 4) || flag.equals("2") && (ws == 5 || ws == 6) || flag.equals("3") && ws == 7))
                throw Reply.fail(500, "运单状态已变化，请刷新");
            BigDecimal amount;
            try {
                amount = new BigDecimal(opt(r.str("pickGoodsNum")).trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0) throw Reply.fail(500, "请输入正确的数量");
            JsonObject imgs = new JsonObject();
            for (int i = 1; i <= 3; i++) imgs.addProperty("receipts" + i, opt(r.str("picture" + i)));
            long now = System.currentTimeMillis();
            JsonObject car = car(st, uid(r));
            String at = flag.equals("1") ? "pick" : "unload";
            if (!flag.equals("3") && car != null) {
                w.add(at + "Longitude", car.get("longitude"));
                w.add(at + "Latitude", car.get("latitude"));
            }
            if (flag.equals("1")) {
                w.addProperty("pickGoodsNum", amount.toPlainString());
                w.addProperty("pickGoodsDate", now);
                w.add("pickImgs", imgs);
            } else if (flag.equals("2")) {
                w.addProperty("receiptAmount", amount.toPlainString());
                w.addProperty("lossNum", new BigDecimal(w.has("pickGoodsNum") ? str(w, "pickGoodsNum") : "0").subtract(amount).max(BigDecimal.ZERO).toPlainString());
                w.addProperty("unloadDate", now);
                w.addProperty("arriveReceiveTime", now);
                w.add("receiptImgs", imgs);
                w.addProperty("scenePic", opt(r.str("scenePic")));
            } else {
                w.addProperty("signInNum", amount.toPlainString());
                w.addProperty("receiptTime", now);
                w.add("backImgs", imgs);
            }
            w.addProperty("waybillStatus", flag.equals("1") ? 5 : flag.equals("2") ? 7 : 8);
            w.addProperty("updateTime", now);
            JsonObject q = new JsonObject();
            q.addProperty("type", flag.equals("3") ? "1" : "2");
            q.addProperty("status", flag);
            q.addProperty("waybillNum", str(w, "waybillNum"));
            q.addProperty("serialNumber", str(w, "waybillNum"));
            q.addProperty("plateNum", str(w, "plateNum"));
            q.addProperty("driverName", str(r.user(), "realName"));
            for (String[] k : new String[][] {{"start", "delivery"}, {"end", "receipt"}}) {
                q.addProperty(k[0] + "CountrySubdivisionCode", str(w, k[1] + "DistrictCode"));
                q.addProperty(k[0] + "LocationText", str(w, k[1] + "Province") + str(w, k[1] + "City") + str(w, k[1] + "DistrictCode") + str(w, k[1] + "DetailedAddr"));
                q.addProperty(k[1] + "Longitude", str(w, k[1] + "Longitude"));
                q.addProperty(k[1] + "Latitude", str(w, k[1] + "Latitude"));
            }
            return q;
        });
        s.route("GET", "/ws/shipperWaybill/findWaybillDetail", r -> {
            JsonObject d = dated(waybill(st, r, "waybillNum", r.str("waybillNum")).deepCopy());
            d.addProperty("driverName", str(r.user(), "realName"));
            d.addProperty("driverPhone", str(r.user(), "username"));
            for (String[] k : new String[][] {{"pick", "delivery", "Delivery"}, {"unload", "receipt", "Receipt"}})
                if (d.has(k[0] + "Longitude")) d.addProperty("distanceFromPlaceOf" + k[2], String.format(Locale.ROOT, "%.2f",
                        km(d.get(k[0] + "Longitude").getAsDouble(), d.get(k[0] + "Latitude").getAsDouble(), d.get(k[1] + "Longitude").getAsDouble(), d.get(k[1] + "Latitude").getAsDouble())));
            return d;
        });
        s.route("POST", "/ws/orderSettle/checkOrderAmount", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNum")), b = new JsonObject();
            for (String k : new String[] {"pickGoodsNum", "receiptAmount", "pickImgs", "receiptImgs"}) if (w.has(k)) b.add(k, w.get(k));
            return b;
        });
        s.route("GET", "/ws/loop/findCarLocationByWaybillNum", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNum")), car = car(st, uid(r)), b = new JsonObject();
            String side = "5".equals(r.str("type")) ? "receipt" : "delivery";
            b.addProperty("deliveryLongitude", str(w, side + "Longitude"));
            b.addProperty("deliveryLatitude", str(w, side + "Latitude"));
            b.add("railLongitude", car == null ? null : car.get("longitude"));
            b.add("railLatitude", car == null ? null : car.get("latitude"));
            return b;
        });
        s.route("GET", "/ws/loop/findWaybillPickUp", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNumber")), b = new JsonObject();
            if (!w.has("pickLongitude")) throw Reply.fail(500, "运单尚未提货");
            b.addProperty("deliveryLongitude", str(w, "pickLongitude"));
            b.addProperty("deliveryLatitude", str(w, "pickLatitude"));
            b.addProperty("receiptLongitude", str(w, "unloadLongitude"));
            b.addProperty("receiptLatitude", str(w, "unloadLatitude"));
            return b;
        });
        s.route("GET", "/ws/loop/findWaybillLocus", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("waybillNumber"));
            long from = w.has("pickGoodsDate") ? w.get("pickGoodsDate").getAsLong() : 0, to = w.has("unloadDate") ? w.get("unloadDate").getAsLong() : Long.MAX_VALUE;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.table("locus"))
                if (str(p, "driverId").equals(uid(r)) && p.get("time").getAsLong() >= from && p.get("time").getAsLong() <= to) out.add(p);
            return out;
        });
        s.route("GET", "/ws/evaluation/evaluation", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("orderNum"));
            List<JsonObject> out = new ArrayList<>();
            int side = side(w);
            if (side == 0 || evaluated(st, w, side)) return out;
            JsonObject type = new JsonObject();
            type.addProperty("evaluationType", side);
            JsonArray grades = new JsonArray();
            for (int level = 1; level <= 4; level++) {
                JsonObject g = new JsonObject();
                g.addProperty("evaluationLevel", level);
                JsonArray labels = new JsonArray();
                for (JsonObject l : st.table("evaluationLabels")) if (l.get("evaluationLevel").getAsInt() == level) labels.add(l);
                g.add("evaluationLabels", labels);
                grades.add(g);
            }
            type.add("evaluationLabels", grades);
            out.add(type);
            return out;
        });
        s.route("POST", "/ws/evaluation/insetEvaluation", r -> {
            JsonObject w = waybill(st, r, "waybillNum", r.str("orderNum"));
            int side = side(w), level = 0;
            if (side == 0) throw Reply.fail(500, "运单尚未提货，不能评价");
            if (evaluated(st, w, side)) throw Reply.fail(500, "该运单已评价");
            if (num(r.str("evaluationType"), 0) != side) throw Reply.fail(500, "评价对象错误");
            JsonArray labels = new JsonArray();
            for (String id : opt(r.str("evaluationLabels")).split(",")) {
                if (id.isEmpty()) continue;
                JsonObject l = st.find("evaluationLabels", "evaluationLabelId", id);
                if (l == null || level != 0 && l.get("evaluationLevel").getAsInt() != level) throw Reply.fail(500, "评价标签无效");
                level = l.get("evaluationLevel").getAsInt();
                labels.add(l);
            }
            if (level == 0) throw Reply.fail(500, "请选择评价标签");
            JsonObject e = new JsonObject();
            e.addProperty("driverPhone", str(r.user(), "username"));
            e.addProperty("orderNo", str(w, "waybillNum"));
            e.addProperty("side", side);
            e.addProperty("descOne", side == 2 ? "提" : "卸");
            e.addProperty("evaluationType", 6 - level);
            e.add("evaluationLabels", labels);
            e.addProperty("createTime", time(System.currentTimeMillis()));
            st.table("evaluations").add(e);
            return "评价成功";
        });
    }

    /** Puts a copy of a waybill in the details' form: createTime as text, its milliseconds as orderDate. */
    static JsonObject dated(JsonObject d) {
        if (d.has("createTime") && d.get("createTime").getAsJsonPrimitive().isNumber()) {
            d.addProperty("orderDate", d.get("createTime").getAsLong());
            d.addProperty("createTime", time(d.get("createTime").getAsLong()));
        }
        return d;
    }

    static String uid(StandInServer.Request r) { return str(r.user(), "userId"); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String opt(String v) { return v == null ? "" : v; }

    static boolean empty(String v) { return v == null || v.isEmpty() || v.equals("0"); }

    static int num(String v, int d) {
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    /** The user's waybills, newest first. */
    static List<JsonObject> mine(State st, StandInServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.table("waybills")) if (str(w, "driverId").equals(uid(r))) out.add(0, w);
        return out;
    }

    static JsonObject waybill(State st, StandInServer.Request r, String k, String v) {
        for (JsonObject w : mine(st, r)) if (str(w, k).equals(v)) return w;
        throw Reply.fail(500, "运单不存在");
    }

    static JsonArray page(List<JsonObject> list, String page, String size) {
        int n = Math.max(1, num(size, 10)), from = (Math.max(1, num(page, 1)) - 1) * n;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + n); i++) out.add(list.get(i));
        return out;
    }

    /** The car's last reported point, or null. */
    static JsonObject car(State st, String uid) {
        JsonObject last = null;
        for (JsonObject p : st.table("locus"))
            if (str(p, "driverId").equals(uid) && (last == null || p.get("time").getAsLong() >= last.get("time").getAsLong())) last = p;
        return last;
    }

    /** The car's distance to the waybill's side ("delivery" or "receipt") in km, as "0.00". */
    static String distance(JsonObject car, JsonObject w, String side) {
        return String.format(Locale.ROOT, "%.2f", km(car, w.get(side + "Longitude").getAsDouble(), w.get(side + "Latitude").getAsDouble()));
    }

    static double km(JsonObject car, double lng, double lat) {
        return km(car.get("longitude").getAsDouble(), car.get("latitude").getAsDouble(), lng, lat);
    }

    /** Great-circle distance in km. */
    static double km(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The party the driver evaluates now: 2 the loading side after pick-up, 1 the unloading side after unloading, else 0. */
    static int side(JsonObject w) {
        int ws = w.get("waybillStatus").getAsInt();
        return ws >= 7 ? 1 : ws >= 5 ? 2 : 0;
    }

    static boolean evaluated(State st, JsonObject w, int side) {
        for (JsonObject e : st.table("evaluations"))
            if (str(e, "orderNo").equals(str(w, "waybillNum")) && e.get("side").getAsInt() == side) return true;
        return false;
    }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
}
