// Stand-in for the app's API server: driver and vehicle certification (document photos and their
// review, the user's vehicles, the vehicle chosen for transport).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Photos come as "data:image/jpeg;base64,…". In place of the real service's text recognition the
 * stand-in reads a page by the QR code printed on its photo, fields split by commas: ID card front
 * "name,number", driving licence front "class,number", qualification certificate "number", vehicle
 * licence front "plate,vehicle type" and back "plate", road transport permit "number".
 * Review: a photo that is no image, or a page whose fields cannot be read, is rejected; a section
 * whose photos are all there and accepted passes. Statuses: "0" none, "1" reviewing (a photo
 * missing), "2" passed, "3" rejected, "4" expired: a passed one past its expiry time, which an
 * operator sets (seed data) like "disabled", in the fields Home's findAuthStatus reads; an accepted
 * upload renews (clears the expiry).
 * State: the user's "driverAuth" (the three sections as findDriverAuthInfo answers them), "tranCar"
 * (the vehicle chosen for transport) and "certCar" (the one being certified, which findCarDiscern
 * without a plate shows until the car list is opened again; then an empty row for a new vehicle);
 * the table "cars": plateNum, tranId (the car's id, as fleets and waybills name it), userId, carType,
 * kind ("1" tractor, "2" truck, "3" trailer), head (a trailer's tractor), photos xsz_z, xsz_f, way,
 * way_num, xsz_status, way_status; photos in "pictures".
 */
class Certify {
    /** The driver's three sections: photo fields (front, back) and the fields read from the front. */
    static final String[][][] SECTIONS = {
            {{"custCardAuthVo"}, {"cardProsImgUrl", "cardConsImgUrl"}, {"cardName", "cardNum"}},
            {{"licenceAuthVo"}, {"licenceProsImgUrl", "licenceConsImgUrl"}, {"allowType", "licenceNum"}},
            {{"tranAuthVo"}, {"licenceImgUrl"}, {"wayTranNum"}}};

    static void register(StandInServer s) {
        State st = s.state;
        s.route("GET", "/ws/cust/findDriverAuthInfo", r -> {
            JsonObject u = r.user(), a = driverAuth(u).deepCopy();
            for (String[][] sec : SECTIONS) expire(a.getAsJsonObject(sec[0][0]), "dataStatus", u, "driverExpire");
            return a;
        });
        for (int i = 0; i < 3; i++) {
            String[][] sec = SECTIONS[i];
            s.route("POST", new String[] {"/ws/cust/cardOssUploading", "/ws/cust/licenceOssUploading", "/ws/cust/saveTranOssUploading"}[i], r -> {
                JsonObject u = r.user(), d = driverAuth(u).getAsJsonObject(sec[0][0]);
                boolean back = "back".equals(r.str("side")) && sec[1].length > 1;
                String[] text = upload(s, r, d, sec[1][back ? 1 : 0], back ? 0 : sec[2].length);
                if (text != null && !back) for (int f = 0; f < sec[2].length; f++) d.addProperty(sec[2][f], text[f]);
                d.addProperty("dataStatus", review(d, sec[1]));
                if (text != null) u.remove("driverExpire");
                String[] statuses = new String[3];
                for (int k = 0; k < 3; k++) statuses[k] = driverAuth(u).getAsJsonObject(SECTIONS[k][0][0]).get("dataStatus").getAsString();
                u.addProperty("idCardStatus", statuses[0].equals("2") ? "1" : "0");
                u.addProperty("auditStatus", all(statuses, "2") ? "2" : all(statuses, "0") ? "0" : "1");
                JsonObject reply = new JsonObject();
                reply.addProperty("name", d.get(sec[2][0]).getAsString());
                reply.addProperty("num", sec[2].length > 1 ? d.get(sec[2][1]).getAsString() : "");
                reply.addProperty("status", text == null ? 3 : d.get("dataStatus").getAsString().equals("2") ? 2 : 1);
                return reply;
            });
        }
        s.route("POST", "/ws/cust/saveLicenseOssUploading", r -> {
            JsonObject u = r.user();
            boolean back = "back".equals(r.str("side"));
            String[] text = read(image(r.str("base64")), back ? 1 : 2);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "3");
            if (text == null) return reply;
            JsonObject car = st.find("cars", "plateNum", text[0]);
            if (car != null && !car.get("userId").getAsString().equals(u.get("userId").getAsString()))
                throw Reply.fail(607, "该车辆已被其他账号认证");
            if (car == null && back) return reply;
            if (car == null) {
                car = new JsonObject();
                for (String k : new String[] {"head", "xsz_z", "xsz_f", "way", "way_num"}) car.addProperty(k, "");
                car.addProperty("plateNum", text[0]);
                car.addProperty("tranId", String.valueOf(st.nextId("cars")));
                car.add("userId", u.get("userId"));
                car.addProperty("way_status", "0");
                car.add("verdicts", new JsonObject());
                st.table("cars").add(car);
            }
            if (!back) {
                String type = text[1];
                car.addProperty("carType", type);
                car.addProperty("kind", type.contains("牵引") ? "1" : type.contains("挂") ? "3" : "2");
                JsonObject root = root(st, u, u.has("certCar") ? u.get("certCar").getAsString() : "");
                if (car.get("kind").getAsString().equals("3") && root != null && root.get("kind").getAsString().equals("1"))
                    car.add("head", root.get("plateNum"));
                u.add("certCar", car.get("plateNum"));
            }
            upload(s, r, car, back ? "xsz_f" : "xsz_z", 0);
            car.remove("expireTime");
            car.addProperty("xsz_status", review(car, "xsz_z", "xsz_f"));
            reply.add("status", car.get("xsz_status"));
            return reply;
        });
        s.route("POST", "/ws/cust/saveWayTranOssUploading", r -> {
            JsonObject car = car(st, r.user(), r.str("plateNum"));
            if (car == null) throw Reply.fail(500, "请先上传行驶证");
            String[] text = upload(s, r, car, "way", 1);
            if (text != null) car.addProperty("way_num", text[0]);
            if (text != null) car.remove("expireTime");
            car.addProperty("way_status", review(car, "way"));
            JsonObject reply = new JsonObject();
            reply.add("name", car.get("way_num"));
            reply.addProperty("status", text == null ? 3 : 2);
            return reply;
        });
        s.route("GET", "/ws/cust/findCarDiscern", r -> {
            JsonObject u = r.user();
            String plate = r.str("plateNum") == null || r.str("plateNum").isEmpty() ? u.has("certCar") ? u.get("certCar").getAsString() : "" : r.str("plateNum");
            JsonObject root = root(st, u, plate);
            List<JsonObject> rows = new ArrayList<>();
            if (root == null) return rows;
            u.add("certCar", root.get("plateNum"));
            for (JsonObject c : withTrailers(st, root)) {
                String p = c.get("kind").getAsString().equals("3") ? "gc_" : "qyc_";
                JsonObject row = new JsonObject();
                row.addProperty("car_is_type", c.get("kind").getAsString().equals("2") ? "2" : "1");
                row.addProperty("head_tail", p.equals("gc_") ? "2" : "1");
                for (String k : new String[] {"plateNum", "carType", "xsz_status", "xsz_z", "xsz_f", "way_status", "way", "way_num"})
                    row.add(p + k, c.get(k));
                expire(row, p + "xsz_status", c, "expireTime");
                expire(row, p + "way_status", c, "expireTime");
                rows.add(row);
            }
            return rows;
        });
        s.route("GET", "/ws/cust/findCarList", r -> {
            JsonObject u = r.user();
            u.remove("certCar");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.table("cars")) {
                if (!u.get("userId").equals(c.get("userId")) || !c.has("kind") || c.get("kind").getAsString().equals("3")) continue;
                List<JsonObject> train = withTrailers(st, c);
                JsonObject b = new JsonObject();
                b.add("plateNum", c.get("plateNum"));
                b.add("carType", c.get("carType"));
                b.addProperty("carIsType", c.get("kind").getAsString().equals("1") ? "1" : "2");
                b.addProperty("tranStatus", c.get("plateNum").equals(u.get("tranCar")) ? "1" : "0");
                String state = carState(train);
                b.addProperty("authStatus", state.equals("2") || state.equals("1") ? state : "3");
                b.addProperty("cardStatus", state.equals("5") || state.equals("4") ? state : "");
                for (int i = 1; i < train.size() && i <= 3; i++) {
                    b.add("trailerNum" + i, train.get(i).get("plateNum"));
                    b.add("trailerType" + i, train.get(i).get("carType"));
                }
                list.add(b);
            }
            return list;
        });
        s.route("POST", "/ws/cust/saveTran", r -> {
            JsonObject u = r.user();
            String[] driver = new String[3];
            for (int k = 0; k < 3; k++) driver[k] = driverAuth(u).getAsJsonObject(SECTIONS[k][0][0]).get("dataStatus").getAsString();
            if (!all(driver, "2")) throw Reply.fail(602, "司机未认证");
            if (Home.flag(u, "driverDisabled")) throw Reply.fail(606, "司机已被禁用");
            if (expired(u, "driverExpire")) throw Reply.fail(604, "司机认证已过期");
            JsonObject car = car(st, u, r.str("plateNum"));
            String state = car == null ? "0" : carState(withTrailers(st, car));
            if (state.equals("5")) throw Reply.fail(605, "车辆已被禁用");
            if (state.equals("4")) throw Reply.fail(603, "车辆认证已过期");
            if (!state.equals("2")) throw Reply.fail(601, "车辆未认证");
            u.add("tranCar", car.get("plateNum"));
            return "已选择" + car.get("plateNum").getAsString() + "运输";
        });
        s.route("GET", "/files/pic", r -> {
            JsonObject p = st.find("pictures", "id", String.valueOf(r.str("id")));
            if (p == null) throw Reply.fail(404, "图片不存在");
            return Base64.getDecoder().decode(p.get("data").getAsString());
        });
    }

    /** The driver's sections, made empty ("0") on first use. */
    static JsonObject driverAuth(JsonObject u) {
        if (!u.has("driverAuth")) {
            JsonObject a = new JsonObject();
            for (String[][] sec : SECTIONS) {
                JsonObject d = new JsonObject();
                for (String[] names : new String[][] {sec[1], sec[2]}) for (String n : names) d.addProperty(n, "");
                d.addProperty("dataStatus", "0");
                d.add("verdicts", new JsonObject());
                a.add(sec[0][0], d);
            }
            u.add("driverAuth", a);
        }
        return u.getAsJsonObject("driverAuth");
    }

    /** The user's vehicle of that plate, or null. */
    static JsonObject car(State st, JsonObject u, String plate) {
        JsonObject c = st.find("cars", "plateNum", plate == null ? "" : plate);
        return c != null && c.get("userId").equals(u.get("userId")) ? c : null;
    }

    /** The user's vehicle of that plate, or the tractor of that trailer. */
    static JsonObject root(State st, JsonObject u, String plate) {
        JsonObject c = car(st, u, plate);
        return c == null || c.get("head").getAsString().isEmpty() ? c : car(st, u, c.get("head").getAsString());
    }

    static List<JsonObject> withTrailers(State st, JsonObject car) {
        List<JsonObject> train = new ArrayList<>(List.of(car));
        for (JsonObject c : st.table("cars")) if (car.get("plateNum").equals(c.get("head"))) train.add(c);
        return train;
    }

    /** A vehicle with its trailers: "5" disabled, "4" a document expired, "3" rejected, "2" all passed, else "1". */
    static String carState(List<JsonObject> train) {
        List<String> statuses = new ArrayList<>();
        for (JsonObject c : train) {
            if (Home.flag(c, "disabled")) return "5";
            statuses.add(expired(c, "expireTime") ? "4" : c.get("xsz_status").getAsString());
            statuses.add(c.get("way_status").getAsString());
        }
        String[] a = statuses.toArray(new String[0]);
        return any(a, "4") ? "4" : any(a, "3") ? "3" : all(a, "2") ? "2" : "1";
    }

    /**
     * Keeps the upload as the record's photo (field) with its verdict; a page whose `fields` text
     * fields are wanted is accepted only when they can be read. The fields read, or null if rejected.
     */
    static String[] upload(StandInServer s, StandInServer.Request r, JsonObject record, String field, int fields) {
        byte[] data = image(r.str("base64"));
        BufferedImage img = decode(data);
        String[] text = img == null ? null : fields == 0 ? new String[0] : read(data, fields);
        record.addProperty(field, picture(s, data));
        record.getAsJsonObject("verdicts").addProperty(field, text != null);
        return text;
    }

    /** Keeps the photo among the pictures; its address. */
    static String picture(StandInServer s, byte[] data) {
        List<JsonObject> pics = s.state.table("pictures");
        JsonObject p = new JsonObject();
        p.addProperty("id", pics.size() + 1);
        p.addProperty("data", Base64.getEncoder().encodeToString(data));
        pics.add(p);
        return s.baseUrl() + "/files/pic?id=" + pics.size();
    }

    /** "3" if a photo was rejected, "2" if all are there, "1" if one is missing. */
    static String review(JsonObject record, String... fields) {
        boolean complete = true;
        for (String f : fields) {
            JsonElement ok = record.getAsJsonObject("verdicts").get(f);
            if (ok != null && !ok.getAsBoolean()) return "3";
            complete &= ok != null;
        }
        return complete ? "2" : "1";
    }

    static byte[] image(String dataUri) {
        try {
            return Base64.getDecoder().decode(dataUri == null ? "" : dataUri.substring(dataUri.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    static BufferedImage decode(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** The page's fields from its QR code, null if it is no image or has fewer fields. */
    static String[] read(byte[] data, int fields) {
        BufferedImage img = decode(data);
        if (img == null) return null;
        int w = img.getWidth(), h = img.getHeight();
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w)))),
                    Map.of(DecodeHintType.CHARACTER_SET, "UTF-8", DecodeHintType.TRY_HARDER, true)).getText();
            String[] f = text.split(",");
            return f.length < fields ? null : f;
        } catch (ReaderException e) {
            return null;
        }
    }

    static boolean expired(JsonObject r, String key) {
        return r.has(key) && r.get(key).getAsLong() < System.currentTimeMillis();
    }

    /** A passed status shown as expired ("4") once the owner's expiry time is past. */
    static void expire(JsonObject shown, String status, JsonObject owner, String key) {
        if (expired(owner, key) && shown.get(status).getAsString().equals("2")) shown.addProperty(status, "4");
    }

    static boolean all(String[] a, String v) {
        for (String x : a) if (!x.equals(v)) return false;
        return true;
    }

    static boolean any(String[] a, String v) {
        for (String x : a) if (x.equals(v)) return true;
        return false;
    }
}
