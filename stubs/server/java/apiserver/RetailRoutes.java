/* Part of the replacement API server (stubs/server): the routes of one area, kept in memory.
 * Retail agents of a store: their applications and audit, the customers bound under them (two levels), the orders
 * those customers made (with the commission the settings give), the retail settings and the recruiting notice.
 * Agents and bindings come from the buyers' side, which is not in this project: a store gets them from
 * stubs/server/data/retail.json on first use (its buyers join the store's buyers of OrderRoutes); tests add more
 * through apply(storeId, name, mobile, identityNo) and bind(storeId, buyerId, toId). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RetailRoutes implements ApiServer.Routes {

    /** One store's retail records. */
    public static class StoreData {
        /** Agents by buyer id: id, name, head, mobile, identityNo, audit (0 todo, 1 pass, 2 refuse), status (0, 1), time, logs. */
        public final Map<String, JsonObject> agents = new LinkedHashMap<>();
        /** Bindings by buyer id: {to: the id of the one who brought the buyer, bindtime}. */
        public final Map<String, JsonObject> bindings = new LinkedHashMap<>();
        public final JsonObject settings = new JsonObject(), notice = new JsonObject();
    }

    private ApiServer server;
    private final Map<Long, StoreData> stores = new LinkedHashMap<>();

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("store/retail/data", c -> {
            long store = c.storeId();
            int users = 0, toaudit = 0;
            for (JsonObject a : data(store).agents.values()) {
                if (a.get("audit").getAsInt() == 1) users++;
                if (a.get("audit").getAsInt() == 0) toaudit++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("coursenum", courses(store).size());
            o.addProperty("ordernum", orders(store).size());
            o.addProperty("usernum", users);
            o.addProperty("toauditnum", toaudit);
            return o;
        });
        server.route("store/retail/list", c -> {
            long store = c.storeId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : data(store).agents.values()) {
                int audit = a.get("audit").getAsInt();
                if (c.num("type", 0) == 0 ? audit != 1 || a.get("status").getAsLong() != c.num("status", 0)
                        : audit != c.num("audit", 0)) continue;
                if (c.has("keyword") && !OrderRoutes.matches(c.str("keyword"), a.get("name"), a.get("mobile"))) continue;
                out.add(agent(store, a));
            }
            String key = new String[]{"customer", "money", "time"}[(int) Math.max(0, Math.min(2, c.num("sortby", 0)))];
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> "time".equals(key)
                    ? o.get("time").getAsDouble() : o.getAsJsonObject("data").get(key).getAsDouble());
            out.sort(c.num("direct", 1) == 1 ? by : by.reversed());
            return c.page(out);
        });
        server.route("store/retail/status", c -> {
            JsonObject a = agentOf(c);
            if (a.get("audit").getAsInt() != 1) throw new ApiServer.Refusal("the agent is not passed");
            long status = c.num("status", -1);
            if (status != 0 && status != 1) throw new ApiServer.Refusal("unknown status");
            a.addProperty("status", status);
            return null;
        });
        server.route("store/retail/audit", c -> {
            JsonObject a = agentOf(c);
            if (a.get("audit").getAsInt() != 0) throw new ApiServer.Refusal("the application is already audited");
            long audit = c.num("audit", -1);
            if (audit != 1 && audit != 2) throw new ApiServer.Refusal("unknown audit");
            String content = c.str("content").trim();
            if (audit == 2 && content.isEmpty()) throw new ApiServer.Refusal("a refusal needs a reason");
            audit(a, (int) audit, content, System.currentTimeMillis());
            return null;
        });
        server.route("store/retail/getuser", c -> {
            long store = c.storeId();
            data(store);
            JsonObject b = server.area(OrderRoutes.class).buyerByPhone(store, c.need("phone", "no phone given"));
            if (b == null) throw new ApiServer.Refusal("no user with this phone");
            JsonObject a = data(store).agents.get(b.get("id").getAsString());
            return a != null ? agent(store, a) : member(store, b);
        });
        server.route("store/retail/relative", c -> {
            long store = c.storeId();
            String user = c.need("userid", "no user given");
            data(store);
            long from = c.num("from", 0), to = end(c), level = c.num("level", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : server.area(OrderRoutes.class).buyers(store)) {
                int l = level(store, b.get("id").getAsString(), user);
                if (l == 0 || level != 0 && level != l) continue;
                long t = data(store).bindings.get(b.get("id").getAsString()).get("bindtime").getAsLong();
                if (t < from || t >= to) continue;
                if (c.has("keyword") && !OrderRoutes.matches(c.str("keyword"), b.get("name"), b.get("mobile"))) continue;
                JsonObject m = member(store, b);
                m.addProperty("level", l);
                out.add(m);
            }
            out.sort(Comparator.comparing((JsonObject o) -> o.get("bindtime").getAsLong()).reversed());
            return c.page(out);
        });
        server.route("store/retail/order/list", c -> {
            // the level comes one below its value: -1 all, 0 level 1, 1 level 2
            long from = c.num("from", 0), to = end(c), level = c.num("level", -1) + 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : orders(c.storeId())) {
                long t = o.get("time").getAsLong();
                if (level != 0 && o.get("level").getAsLong() != level || t < from || t >= to) continue;
                if (c.has("keyword") && !OrderRoutes.matches(c.str("keyword"), o.get("no"), o.getAsJsonObject("course").get("title"),
                        o.getAsJsonObject("retail").get("name"), o.getAsJsonObject("user").get("name"))) continue;
                out.add(o);
            }
            return c.page(OrderRoutes.newest(out));
        });
        server.route("store/retail/course/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : courses(c.storeId())) {
                if (c.has("keyword") && !OrderRoutes.matches(c.str("keyword"), o.get("title"))) continue;
                if (c.has("category") && !c.str("category").equals(o.getAsJsonObject("category").get("id").getAsString())) continue;
                if (c.has("status") && c.num("status", -1) != o.get("status").getAsInt()) continue;
                out.add(o);
            }
            return c.page(out);
        });
        server.route("store/retail/setting/get", c -> data(c.storeId()).settings);
        server.route("store/retail/setting/set", c -> {
            double level1 = c.dbl("level1", -1), level2 = c.dbl("level2", -1);
            if (level1 < 0 || level1 > 100 || level2 < 0 || level2 > 100) throw new ApiServer.Refusal("levels must be 0-100");
            JsonObject s = data(c.storeId()).settings;
            for (String k : new String[]{"recruit", "apply", "audit", "self"}) s.addProperty(k, OrderRoutes.flag(c, k));
            s.addProperty("level1", level1);
            s.addProperty("level2", level2);
            return null;
        });
        server.route("store/retail/recruit/get", c -> data(c.storeId()).notice);
        server.route("store/retail/recruit/set", c -> {
            JsonObject n = data(c.storeId()).notice;
            n.addProperty("title", c.need("title", "no title given"));
            n.addProperty("desc", c.need("desc", "no content given"));
            n.addProperty("info", c.need("info", "no information given"));
            return null;
        });
    }

    /** The store's retail records, loaded from the data file on first use. */
    public StoreData data(long storeId) {
        synchronized (server) {
            StoreData d = stores.get(storeId);
            if (d != null) return d;
            stores.put(storeId, d = new StoreData());
            d.settings.addProperty("recruit", true);
            d.settings.addProperty("apply", true);
            d.settings.addProperty("audit", true);
            d.settings.addProperty("self", false);
            d.settings.addProperty("level1", 10d);
            d.settings.addProperty("level2", 5d);
            for (String k : new String[]{"title", "desc", "info"}) d.notice.addProperty(k, "");
            OrderRoutes orders = server.area(OrderRoutes.class);
            JsonObject file = ApiServer.data("retail.json").getAsJsonObject();
            for (JsonElement e : file.getAsJsonArray("buyers")) orders.add(storeId, "buyers", e.getAsJsonObject().deepCopy());
            for (JsonElement e : file.getAsJsonArray("agents")) {
                JsonObject r = e.getAsJsonObject(), b = buyer(storeId, r.get("buyer").getAsString());
                long t = System.currentTimeMillis() - r.get("daysago").getAsLong() * OrderRoutes.DAY;
                JsonObject a = newAgent(d, b, r.get("identityNo").getAsString(), t);
                if (r.get("audit").getAsInt() != 0) audit(a, r.get("audit").getAsInt(), r.get("content").getAsString(), t + 3600000L);
            }
            for (JsonElement e : file.getAsJsonArray("bindings")) {
                JsonObject r = e.getAsJsonObject();
                bind(d, buyer(storeId, r.get("buyer").getAsString()), buyer(storeId, r.get("to").getAsString()),
                        System.currentTimeMillis() - r.get("daysago").getAsLong() * OrderRoutes.DAY);
            }
            return d;
        }
    }

    /**
     * A buyer applies to be an agent of the store (the buyers' side of recruiting): a new buyer when the mobile is
     * unknown. Refused while the store does not recruit; passed at once when the store does not audit.
     */
    public JsonObject apply(long storeId, String name, String mobile, String identityNo) throws ApiServer.Refusal {
        synchronized (server) {
            StoreData d = data(storeId);
            if (!d.settings.get("recruit").getAsBoolean()) throw new ApiServer.Refusal("the store is not recruiting");
            OrderRoutes orders = server.area(OrderRoutes.class);
            JsonObject b = orders.buyerByPhone(storeId, mobile);
            if (b == null) {
                b = new JsonObject();
                b.addProperty("name", name);
                b.addProperty("mobile", mobile);
                b = orders.add(storeId, "buyers", b);
            }
            JsonObject a = d.agents.get(b.get("id").getAsString());
            if (a != null && a.get("audit").getAsInt() != 2) throw new ApiServer.Refusal("already applied");
            long now = System.currentTimeMillis();
            if (a == null) a = newAgent(d, b, identityNo, now);
            else audit(a, 0, "", now);
            if (!d.settings.get("audit").getAsBoolean()) audit(a, 1, "", now);
            return a;
        }
    }

    /** A buyer of the store is bound under another buyer (who brought it), now. */
    public void bind(long storeId, String buyerId, String toId) {
        synchronized (server) {
            bind(data(storeId), buyer(storeId, buyerId), buyer(storeId, toId), System.currentTimeMillis());
        }
    }

    /**
     * The store's retail orders: its orders whose buyer, bound before the order, is a customer of a passed agent at
     * level 1 or 2, with the commission of that level (as Order2 reads it).
     */
    public List<JsonObject> orders(long storeId) {
        StoreData d = data(storeId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.area(OrderRoutes.class).orders(storeId)) {
            String buyer = o.getAsJsonObject("user").get("id").getAsString();
            JsonObject bound = d.bindings.get(buyer);
            if (bound == null || bound.get("bindtime").getAsLong() > o.get("time").getAsLong()) continue;
            for (int level = 1; level <= 2 && bound != null; level++) {
                JsonObject a = d.agents.get(bound.get("to").getAsString());
                if (a != null && a.get("audit").getAsInt() == 1) {
                    JsonObject r = o.deepCopy();
                    double rate = d.settings.get("level" + level).getAsDouble();
                    JsonObject retail = new JsonObject();
                    for (String k : new String[]{"id", "name", "head"}) retail.add(k, a.get(k));
                    r.add("retail", retail);
                    r.addProperty("level", level);
                    r.addProperty("retailrate", rate);
                    r.addProperty("commission", Math.round(o.get("money").getAsDouble() * rate) / 100d);
                    out.add(r);
                    break;
                }
                bound = d.bindings.get(bound.get("to").getAsString());
            }
        }
        return out;
    }

    /** The store's courses with retail on, with the commission of each level (as Course reads it). */
    public List<JsonObject> courses(long storeId) {
        JsonObject s = data(storeId).settings;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.area(CourseRoutes.class).courses(storeId)) {
            if (!o.get("retailopen").getAsBoolean()) continue;
            JsonObject r = o.deepCopy();
            double price = o.get("price").getAsDouble();
            for (int level = 1; level <= 2; level++) {
                double rate = s.get("level" + level).getAsDouble();
                r.addProperty(level == 1 ? "memberRetailRate" : "memberRetailRate2", rate);
                r.addProperty(level == 1 ? "memberRetailFee" : "memberRetailFee2", Math.round(price * rate) / 100d);
            }
            out.add(0, r);
        }
        return out;
    }

    /** The end of a range whose to is its last day (that day's midnight, or now): the next midnight. */
    private static long end(ApiServer.Call c) {
        return c.has("to") ? MemberRoutes.start(Calendar.DATE, c.num("to", 0), 1) : Long.MAX_VALUE;
    }

    /** 1 or 2 when the buyer is bound under the user directly or through one of its customers, else 0. */
    private int level(long storeId, String buyer, String user) {
        JsonObject b = data(storeId).bindings.get(buyer);
        if (b == null) return 0;
        if (b.get("to").getAsString().equals(user)) return 1;
        JsonObject up = data(storeId).bindings.get(b.get("to").getAsString());
        return up != null && up.get("to").getAsString().equals(user) ? 2 : 0;
    }

    /** A buyer as MemberInfo2 reads it, with its customers (fans), its orders and since when it is bound. */
    private JsonObject member(long storeId, JsonObject b) {
        String id = b.get("id").getAsString();
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "name", "head", "mobile"}) m.add(k, b.get(k));
        int fans = 0, orders = 0;
        for (JsonObject x : data(storeId).bindings.values()) if (x.get("to").getAsString().equals(id)) fans++;
        for (JsonObject o : server.area(OrderRoutes.class).orders(storeId))
            if (o.getAsJsonObject("user").get("id").getAsString().equals(id)) orders++;
        m.addProperty("fans", fans);
        m.addProperty("ordernum", orders);
        JsonObject bound = data(storeId).bindings.get(id);
        m.addProperty("bindtime", bound == null ? 0L : bound.get("bindtime").getAsLong());
        return m;
    }

    /** An agent as MemberInfo2 reads it, with its figures under data: customers (both levels), orders and commission. */
    private JsonObject agent(long storeId, JsonObject a) {
        JsonObject m = a.deepCopy(), figures = new JsonObject();
        String id = a.get("id").getAsString();
        int customers = 0, orders = 0;
        double money = 0;
        for (String buyer : data(storeId).bindings.keySet()) if (level(storeId, buyer, id) > 0) customers++;
        for (JsonObject o : orders(storeId)) {
            if (!o.getAsJsonObject("retail").get("id").getAsString().equals(id)) continue;
            orders++;
            money += o.get("commission").getAsDouble();
        }
        figures.addProperty("customer", customers);
        figures.addProperty("order", orders);
        figures.addProperty("money", Math.round(money * 100) / 100d);
        m.add("data", figures);
        m.addProperty("fans", customers);
        m.addProperty("ordernum", orders);
        return m;
    }

    private JsonObject agentOf(ApiServer.Call c) throws ApiServer.Refusal {
        JsonObject a = data(c.storeId()).agents.get(c.need("id", "no agent given"));
        if (a == null) throw new ApiServer.Refusal("no such agent");
        return a;
    }

    private static JsonObject newAgent(StoreData d, JsonObject b, String identityNo, long time) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"id", "name", "head", "mobile"}) a.add(k, b.get(k));
        a.addProperty("identityNo", identityNo);
        a.addProperty("status", 0);
        a.addProperty("time", time);
        a.add("logs", new JsonArray());
        audit(a, 0, "", time);
        d.agents.put(b.get("id").getAsString(), a);
        return a;
    }

    /** Sets the audit state and writes it to the log. */
    private static void audit(JsonObject a, int audit, String content, long time) {
        a.addProperty("audit", audit);
        if (audit == 1) a.addProperty("status", 0);
        JsonObject log = new JsonObject();
        log.addProperty("id", a.get("id").getAsString() + "-" + a.getAsJsonArray("logs").size());
        log.addProperty("audit", audit);
        log.addProperty("time", time);
        log.addProperty("content", content);
        a.getAsJsonArray("logs").add(log);
    }

    private static void bind(StoreData d, JsonObject buyer, JsonObject to, long time) {
        JsonObject b = new JsonObject();
        b.addProperty("to", to.get("id").getAsString());
        b.addProperty("bindtime", time);
        d.bindings.put(buyer.get("id").getAsString(), b);
    }

    private JsonObject buyer(long storeId, String keyOrId) {
        return OrderRoutes.ref(server.area(OrderRoutes.class).buyers(storeId), keyOrId);
    }
}
