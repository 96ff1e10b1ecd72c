/* Part of the replacement API server (stubs/server): the routes of one area, kept in memory.
 * A store's buyers, orders, feedback and course comments: their side is not in this project, so a store gets them
 * from stubs/server/data/store-buyers.json on first use; tests add more through add(storeId, kind, record). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderRoutes implements ApiServer.Routes {

    static final long DAY = 86400000L;

    /** One store's records. */
    public static class StoreData {
        public final List<JsonObject> buyers = new ArrayList<>(), courses = new ArrayList<>(), orders = new ArrayList<>(),
                feedback = new ArrayList<>(), comments = new ArrayList<>();
    }

    private ApiServer server;
    private final Map<Long, StoreData> stores = new LinkedHashMap<>();

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("store/order/list", call -> {
            List<JsonObject> out = new ArrayList<>();
            long from = call.num("from", 0), to = call.num("to", Long.MAX_VALUE);
            for (JsonObject o : orders(call.storeId())) {
                long t = o.get("time").getAsLong();
                if (call.has("category") && o.get("category").getAsLong() != call.num("category", -1)) continue;
                if (call.has("from") && t < from || call.has("to") && t >= to) continue;
                if (call.has("keyword") && !matches(call.str("keyword"), o.get("no"), o.getAsJsonObject("course").get("title"),
                        o.getAsJsonObject("user").get("name"), o.getAsJsonObject("user").get("mobile"))) continue;
                out.add(named(call, o));
            }
            return call.page(newest(out));
        });
        server.route("store/order/info", call -> named(call, find(orders(call.storeId()), call.need("id", "no order given"))));
        server.route("store/feedback/list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : data(call.storeId()).feedback) {
                if (call.has("userid") && !o.getAsJsonObject("user").get("id").getAsString().equals(call.str("userid"))) continue;
                if (call.has("keyword") && !matches(call.str("keyword"), o.get("content"), o.getAsJsonObject("user").get("name"))) continue;
                out.add(o);
            }
            return call.page(newest(out));
        });
        server.route("store/feedback/reply", call -> {
            JsonObject o = find(data(call.storeId()).feedback, call.need("id", "no feedback given"));
            o.add("reply", reply(call, call.need("content", "reply is empty")));
            return null;
        });
        server.route("store/course/comment/list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : data(call.storeId()).comments) {
                if (call.has("userid") && !o.getAsJsonObject("user").get("id").getAsString().equals(call.str("userid"))) continue;
                if (call.has("hide") && o.get("ishide").getAsBoolean() != (call.num("hide", 0) == 1)) continue;
                if (call.has("istop") && o.get("istop").getAsBoolean() != (call.num("istop", 0) == 1)) continue;
                if (call.has("keyword") && !matches(call.str("keyword"), o.get("content"), o.getAsJsonObject("user").get("name"),
                        o.getAsJsonObject("course").get("title"))) continue;
                out.add(o);
            }
            out = newest(out);
            out.sort(Comparator.comparing(o -> !o.get("istop").getAsBoolean()));
            return call.page(out);
        });
        server.route("store/course/comment/hide", call -> {
            find(data(call.storeId()).comments, call.need("id", "no comment given")).addProperty("ishide", flag(call, "hide"));
            return null;
        });
        server.route("store/course/comment/totop", call -> {
            find(data(call.storeId()).comments, call.need("id", "no comment given")).addProperty("istop", flag(call, "istop"));
            return null;
        });
        server.route("store/course/comment/reply", call -> {
            JsonObject o = find(data(call.storeId()).comments, call.need("id", "no comment given"));
            o.add("reply", reply(call, call.need("content", "reply is empty")));
            return null;
        });
    }

    /** The store's orders (each with its buyer under user), oldest first. */
    public List<JsonObject> orders(long storeId) { return data(storeId).orders; }

    /** The store's buyers: id, name, head, mobile. */
    public List<JsonObject> buyers(long storeId) { return data(storeId).buyers; }

    public JsonObject buyerByPhone(long storeId, String phone) {
        for (JsonObject b : buyers(storeId)) if (b.get("mobile").getAsString().equals(phone)) return b;
        return null;
    }

    /** The store's records, loaded from the data file on first use. */
    public synchronized StoreData data(long storeId) {
        StoreData d = stores.get(storeId);
        if (d == null) {
            stores.put(storeId, d = new StoreData());
            JsonObject file = ApiServer.data("store-buyers.json").getAsJsonObject();
            for (String kind : new String[]{"buyers", "courses", "orders", "feedback", "comments"})
                for (JsonElement e : file.getAsJsonArray(kind)) add(storeId, kind, e.getAsJsonObject().deepCopy());
        }
        return d;
    }

    /**
     * Adds a record of one kind (buyers, courses, orders, feedback, comments) to a store, as the data file gives it:
     * buyer and course name a buyer/course by its key or id, daysago sets the time. Returns the stored record.
     */
    public synchronized JsonObject add(long storeId, String kind, JsonObject r) {
        StoreData d = data(storeId);
        String id = String.valueOf(server.accounts.nextId());
        r.addProperty("id", id);
        if (!r.has("key")) r.addProperty("key", id);
        if (!r.has("time")) r.addProperty("time", System.currentTimeMillis() - (r.has("daysago") ? r.get("daysago").getAsLong() : 0) * DAY);
        if (r.has("buyer")) r.add("user", ref(d.buyers, r.remove("buyer").getAsString()));
        if (r.has("course") && r.get("course").isJsonPrimitive()) r.add("course", ref(d.courses, r.get("course").getAsString()));
        switch (kind) {
            case "buyers": if (!r.has("head")) r.addProperty("head", ""); d.buyers.add(r); break;
            case "courses": if (!r.has("thumb")) r.addProperty("thumb", ""); d.courses.add(r); break;
            case "orders":
                for (String k : new String[]{"money", "paymoney", "couponvalue", "cardvalue", "category", "status", "type"})
                    if (!r.has(k)) r.addProperty(k, 0);
                if (!r.has("feeItem")) r.add("feeItem", new JsonArray());
                r.addProperty("no", String.format("%tY%<tm%<td%s", r.get("time").getAsLong(), id));
                r.addProperty("sum", r.get("paymoney").getAsDouble());
                JsonArray cs = new JsonArray();
                cs.add(r.get("course"));
                r.add("courses", cs);
                d.orders.add(r);
                break;
            case "feedback": if (!r.has("pictures")) r.add("pictures", new JsonArray()); d.feedback.add(r); break;
            case "comments": r.addProperty("ishide", false); r.addProperty("istop", false); d.comments.add(r); break;
            default: throw new IllegalArgumentException(kind);
        }
        return r;
    }

    /** An order as the app reads it: its course names the store it belongs to, as content store and selling store. */
    private static JsonObject named(ApiServer.Call call, JsonObject o) throws ApiServer.Refusal {
        JsonObject a = o.deepCopy(), course = a.getAsJsonObject("course");
        for (String k : new String[]{"contentstore", "sellstore"}) course.add(k, call.store().get("name"));
        a.getAsJsonArray("courses").set(0, course);
        return a;
    }

    static JsonObject ref(List<JsonObject> list, String keyOrId) {
        for (JsonObject o : list)
            if (o.get("key").getAsString().equals(keyOrId) || o.get("id").getAsString().equals(keyOrId)) return o;
        throw new IllegalArgumentException("no record " + keyOrId);
    }

    static JsonObject find(List<JsonObject> list, String id) throws ApiServer.Refusal {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        throw new ApiServer.Refusal("not found");
    }

    static boolean matches(String keyword, JsonElement... values) {
        for (JsonElement v : values) if (v != null && !v.isJsonNull() && v.getAsString().contains(keyword)) return true;
        return false;
    }

    static boolean flag(ApiServer.Call call, String key) {
        String v = call.str(key);
        return "1".equals(v) || "true".equals(v);
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsLong()).reversed());
        return list;
    }

    private static JsonObject reply(ApiServer.Call call, String content) throws ApiServer.Refusal {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(call.account.id));
        user.addProperty("name", call.store().has("name") ? call.store().get("name").getAsString() : call.account.name);
        user.addProperty("head", call.account.head);
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(call.server.accounts.nextId()));
        r.addProperty("content", content);
        r.addProperty("time", System.currentTimeMillis());
        r.add("user", user);
        return r;
    }
}
