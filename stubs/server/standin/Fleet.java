// Stand-in for the app's API server: fleets (carriers) with their drivers and shippers, and freight
// collectors. Seeded parties: fleetCarriers, fleetDrivers, fleetShippers, fleetCollectors; a driver's
// licence class and car (plate, type, tranId) are his certification and chosen car (Certify's state).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

import static standin.Waybills.str;

class Fleet {
    static final String CARRIERS = "fleetCarriers", DRIVERS = "fleetDrivers", SHIPPERS = "fleetShippers",
            COLLECTORS = "fleetCollectors", MEMBERS = "carriersDrivers", CONSIGNORS = "carriersConsignors",
            FORWARDERS = "freightForwarders";

    static void register(StandInServer s) {
        State st = s.state;
        // "1" no fleet yet, "2" owns a fleet, "3" drives for one.
        s.route("GET", "/ws/cust/findCarriersInfo", r -> owned(st, r) != null ? "2" : membership(st, r) != null ? "3" : "1");
        s.route("GET", "/ws/cust/findCarriersMy", r -> {
            JsonObject c = owned(st, r);
            if (c == null) throw Reply.fail(500, "您还没有车队");
            return c;
        });
        s.route("GET", "/ws/cust/findCarriersByPhone", r -> {
            JsonObject c = search(st.table(CARRIERS), r.str("carriersPhoneOrName"), "carrierPhone", "carrierName");
            if (c == null) throw Reply.fail(500, "未找到该承运商");
            return c;
        });
        s.route("POST", "/ws/cust/saveCarriers", r -> {
            join(st, carrier(st, r.str("carrierId")), driver(st, r.user().get("username").getAsString()));
            return "添加成功";
        });
        s.route("GET", "/ws/cust/findMyCarriers", r -> {
            JsonObject m = membership(st, r);
            if (m == null) return null;
            JsonObject b = copy(carrier(st, str(m, "carrierId")), "carrierId", "carrierName", "carriersLegalName", "carrierPhone");
            b.add("carriersDriverId", m.get("carriersDriverId"));
            b.add("dataStatus", m.get("dataStatus"));
            b.addProperty("payObject", str(m, "payObject"));
            return b;
        });
        // The driver's own requests on his membership: 1 pause, 2 resume, 3 leave, 4 move to carrierId.
        for (String path : new String[] {"deleteCarriersDriver", "updateApplyPause", "updateApplyRecover", "updateApplyReplaceCarriers"})
            s.route("POST", "/ws/cust/" + path, r -> {
                JsonObject m = membership(st, r);
                String type = r.str("applyType"), carrierId = r.str("carrierId");
                if (m == null || !str(m, "carriersDriverId").equals(r.str("carriersDriverId"))
                        || !"4".equals(type) && !str(m, "carrierId").equals(carrierId)) throw Reply.fail(500, "车队记录不存在");
                switch (type) {
                    case "1": m.addProperty("dataStatus", 3); return "已暂停";
                    case "2": m.addProperty("dataStatus", 1); return "已恢复";
                    case "3": st.table(MEMBERS).remove(m); return "已退出车队";
                    case "4":
                        m.addProperty("carrierId", carrier(st, carrierId).get("carrierId").getAsInt());
                        m.addProperty("dataStatus", 1);
                        return "更换成功";
                    default: throw Reply.fail(500, "申请类型错误");
                }
            });
        s.route("GET", "/ws/cust/findDriverByPhone", r -> {
            String q = r.str("driverPhoneOrName");
            JsonObject d = q == null ? null : driver(st, q);
            if (d == null) d = search(st.table(DRIVERS), q, "driverPhone", "driverName");
            if (d == null) throw Reply.fail(500, "未找到该司机");
            return withCar(st, d);
        });
        s.route("POST", "/ws/cust/saveDriver", r -> {
            JsonObject d = st.find(DRIVERS, "driverId", r.str("driverId"));
            if (d == null) throw Reply.fail(500, "未找到该司机");
            join(st, own(st, r), d);
            return "添加成功";
        });
        s.route("GET", "/ws/cust/findMyDriver", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : of(st, MEMBERS, own(st, r))) {
                JsonObject b = copy(withCar(st, st.find(DRIVERS, "driverId", str(m, "driverId"))), "driverId", "driverName", "driverPhone", "plateNum", "licenseType");
                b.add("carriersDriverId", m.get("carriersDriverId"));
                b.add("payObject", m.get("payObject"));
                list.add(b);
            }
            return list;
        });
        s.route("GET", "/ws/cust/updatePayObject", r -> {
            JsonObject m = mine(st, MEMBERS, "carriersDriverId", r.str("carriersDriverId"), own(st, r));
            String pay = r.str("payObject");
            if (!"1".equals(pay) && !"2".equals(pay)) throw Reply.fail(500, "收款方错误");
            m.addProperty("payObject", Integer.parseInt(pay));
            return "设置成功";
        });
        s.route("GET", "/ws/cust/findTranIdByDriverId", r -> {
            JsonObject d = st.find(DRIVERS, "driverId", r.str("driverId"));
            String tranId = d == null ? "" : str(withCar(st, d), "tranId");
            if (tranId.isEmpty()) throw Reply.fail(500, "该司机暂无认证车辆");
            return tranId;
        });

        s.route("POST", "/ws/carriersConsignor/findCarrierAddsShipper", r -> of(st, CONSIGNORS, own(st, r)));
        s.route("GET", "/ws/carriersConsignor/findConsignorList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : st.table(SHIPPERS)) if (matches(c, r.str("consignorPhoneOrName"), "consignorPhone", "consignorName")) list.add(c);
            return list;
        });
        s.route("POST", "/ws/carriersConsignor/saveCarrierAddsShipper", r -> {
            JsonObject carrier = own(st, r), c = st.find(SHIPPERS, "consignorId", r.str("consignorId"));
            if (c == null) throw Reply.fail(500, "未找到该货主");
            for (JsonObject x : of(st, CONSIGNORS, carrier))
                if (str(x, "consignorId").equals(str(c, "consignorId"))) throw Reply.fail(500, "该货主已添加");
            JsonObject x = copy(c, "consignorId", "consignorName", "consignorPhone");
            x.addProperty("carriersConsignorId", st.nextId(CONSIGNORS));
            x.add("carrierId", carrier.get("carrierId"));
            x.addProperty("startStopState", 1);
            st.table(CONSIGNORS).add(x);
            return "添加成功";
        });
        s.route("POST", "/ws/carriersConsignor/updateCustCarriersConsignor", r -> {
            JsonObject x = mine(st, CONSIGNORS, "carriersConsignorId", r.str("carriersConsignorId"), own(st, r));
            boolean on = "1".equals(r.str("startStopState"));
            x.addProperty("startStopState", on ? 1 : 2);
            return on ? "已启用" : "已停用";
        });
        s.route("GET", "/ws/carriersConsignor/deleteCarrierAddsShipper", r -> {
            st.table(CONSIGNORS).remove(mine(st, CONSIGNORS, "carriersConsignorId", r.str("carriersConsignorId"), own(st, r)));
            return "删除成功";
        });

        s.route("POST", "/ws/freightForwarder/findPayFreightForwarderList", r -> {
            JsonObject c = st.find(COLLECTORS, "cltMobno", String.valueOf(r.str("entrustPhone")));
            if (c == null) throw Reply.fail(500, "未找到该代收人");
            return c;
        });
        s.route("POST", "/ws/freightForwarder/savePayFreightForwarder", r -> {
            String user = str(r.user(), "userId");
            if (st.find(COLLECTORS, "userId", r.str("entrustId")) == null) throw Reply.fail(500, "未找到该代收人");
            st.table(FORWARDERS).removeIf(f -> str(f, "ownerId").equals(user));
            JsonObject f = new JsonObject();
            f.addProperty("freightForwarderId", st.nextId(FORWARDERS));
            f.addProperty("ownerId", user);
            f.addProperty("entrustId", r.str("entrustId"));
            st.table(FORWARDERS).add(f);
            return "设置成功";
        });
        s.route("POST", "/ws/freightForwarder/findPayFreightForwarder", r -> {
            JsonObject f = st.find(FORWARDERS, "ownerId", str(r.user(), "userId"));
            if (f == null) return null;
            JsonObject b = st.find(COLLECTORS, "userId", str(f, "entrustId")).deepCopy();
            b.add("freightForwarderId", f.get("freightForwarderId"));
            return b;
        });
        s.route("POST", "/ws/freightForwarder/deletePayFreightForwarder", r -> {
            JsonObject f = st.find(FORWARDERS, "freightForwarderId", String.valueOf(r.str("freightForwarderId")));
            if (f == null || !str(f, "ownerId").equals(str(r.user(), "userId"))) throw Reply.fail(500, "代收人不存在");
            st.table(FORWARDERS).remove(f);
            return "删除成功";
        });
    }

    /** The fleet the signed-in user owns (its phone is the user's), or null. */
    static JsonObject owned(State st, StandInServer.Request r) {
        return st.find(CARRIERS, "carrierPhone", r.user().get("username").getAsString());
    }

    static JsonObject own(State st, StandInServer.Request r) {
        JsonObject c = owned(st, r);
        if (c == null) throw Reply.fail(500, "您还没有车队");
        return c;
    }

    static JsonObject carrier(State st, String carrierId) {
        JsonObject c = st.find(CARRIERS, "carrierId", String.valueOf(carrierId));
        if (c == null) throw Reply.fail(500, "承运商不存在");
        return c;
    }

    /** The driver of this phone; an app user becomes a driver on first need. Null for an unknown phone. */
    static JsonObject driver(State st, String phone) {
        JsonObject d = st.find(DRIVERS, "driverPhone", phone), u = st.user(phone);
        if (d == null && u != null) {
            d = new JsonObject();
            d.addProperty("driverId", st.nextId(DRIVERS));
            d.addProperty("driverName", str(u, "realName").isEmpty() ? phone : str(u, "realName"));
            d.addProperty("driverPhone", phone);
            st.table(DRIVERS).add(d);
        }
        return d;
    }

    /** The driver with the car he chose for transport while it is certified (Certify's state), else none. */
    static JsonObject withCar(State st, JsonObject driver) {
        JsonObject u = st.user(str(driver, "driverPhone"));
        JsonObject car = u == null ? null : Certify.car(st, u, str(u, "tranCar"));
        return withCar(st, driver, car == null || !Certify.carState(Certify.withTrailers(st, car)).equals("2") ? null : car);
    }

    /** The driver as the fleet's lists show him: his licence class (Certify's state) and the car's tranId, plate and type. */
    static JsonObject withCar(State st, JsonObject driver, JsonObject car) {
        JsonObject d = driver.deepCopy(), u = st.user(str(driver, "driverPhone"));
        d.addProperty("licenseType", u == null ? "" : str(Certify.driverAuth(u).getAsJsonObject("licenceAuthVo"), "allowType"));
        for (String k : new String[] {"tranId", "plateNum", "carType"}) d.addProperty(k, car == null ? "" : str(car, k));
        return d;
    }

    /** The signed-in user's membership in a fleet as a driver, or null. */
    static JsonObject membership(State st, StandInServer.Request r) {
        JsonObject d = st.find(DRIVERS, "driverPhone", r.user().get("username").getAsString());
        return d == null ? null : st.find(MEMBERS, "driverId", str(d, "driverId"));
    }

    /** A driver drives for one fleet at a time; he joins active, and the fleet receives his freight. */
    static void join(State st, JsonObject carrier, JsonObject driver) {
        if (st.find(MEMBERS, "driverId", str(driver, "driverId")) != null) throw Reply.fail(500, "该司机已加入车队");
        JsonObject m = new JsonObject();
        m.addProperty("carriersDriverId", st.nextId(MEMBERS));
        m.add("carrierId", carrier.get("carrierId"));
        m.add("driverId", driver.get("driverId"));
        m.addProperty("dataStatus", 1);
        m.addProperty("payObject", 2);
        st.table(MEMBERS).add(m);
    }

    static List<JsonObject> of(State st, String table, JsonObject carrier) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject x : st.table(table)) if (str(x, "carrierId").equals(str(carrier, "carrierId"))) list.add(x);
        return list;
    }

    static JsonObject mine(State st, String table, String key, String id, JsonObject carrier) {
        for (JsonObject x : of(st, table, carrier)) if (str(x, key).equals(id)) return x;
        throw Reply.fail(500, "记录不存在");
    }

    /** The phone equals the query, or the name contains it. */
    static boolean matches(JsonObject o, String q, String phone, String name) {
        return q != null && !q.isEmpty() && (str(o, phone).equals(q) || str(o, name).contains(q));
    }

    static JsonObject search(List<JsonObject> table, String q, String phone, String name) {
        for (JsonObject o : table) if (matches(o, q, phone, name)) return o;
        return null;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject b = new JsonObject();
        for (String k : keys) b.add(k, o.get(k));
        return b;
    }
}
