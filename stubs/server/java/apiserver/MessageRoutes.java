/* Part of the replacement API server (stubs/server): the home figures, app messages, push settings and app feedback.
 * store/indexdata counts today's visits and paid orders (orders from OrderRoutes). Messages: system and product
 * messages come from the platform (stubs/server/data/messages.json on a store's first use; post() adds more);
 * feedback, interact and order messages are the store's feedback, comments and orders held by OrderRoutes. */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageRoutes implements ApiServer.Routes {

    static final String[] TYPES = {"system", "product", "feedback", "interact", "order"};

    /** One store's messages, what of them was read, its visits and its push settings. */
    public static class StoreData {
        public final List<JsonObject> messages = new ArrayList<>();
        public final Set<String> read = new HashSet<>();
        public long readAllBefore;
        public final List<Long> visits = new ArrayList<>();
        public final JsonObject settings = new JsonObject();
    }

    private ApiServer server;
    private final Map<Long, StoreData> stores = new LinkedHashMap<>();
    /** App feedback sent by merchants, oldest first. */
    public final List<JsonObject> feedback = new ArrayList<>();

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("store/indexdata", call -> {
            long today = MemberRoutes.start(Calendar.DATE), id = call.storeId();
            int visits = 0, orders = 0;
            double money = 0;
            for (long t : data(id).visits) if (t >= today) visits++;
            for (JsonObject o : server.area(OrderRoutes.class).orders(id)) {
                if (o.get("time").getAsLong() < today || o.get("status").getAsInt() != 1) continue;
                orders++;
                money += o.get("paymoney").getAsDouble();
            }
            JsonObject s = new JsonObject();
            s.addProperty("visit", visits);
            s.addProperty("order", orders);
            s.addProperty("money", Math.round(money * 100) / 100.0);
            return s;
        });
        server.route("message/list", call -> {
            int type = (int) call.num("type", 0);
            StoreData d = data(call.storeId());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : messages(call.storeId())) if (m.get("type").getAsInt() == type) out.add(m);
            out.sort((a, b) -> Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong()));
            com.google.gson.JsonArray page = call.page(out);
            // a listed message counts as read
            for (JsonElement m : page) d.read.add(m.getAsJsonObject().get("id").getAsString());
            return page;
        });
        server.route("message/unreadCount", call -> {
            StoreData d = data(call.storeId());
            JsonObject counts = new JsonObject();
            for (int t = 0; t < TYPES.length; t++) {
                JsonObject c = new JsonObject();
                int num = 0;
                JsonObject last = null;
                for (JsonObject m : messages(call.storeId())) {
                    if (m.get("type").getAsInt() != t) continue;
                    long time = m.get("sendTime").getAsLong();
                    if (time >= d.readAllBefore && !d.read.contains(m.get("id").getAsString())) num++;
                    if (last == null || time > last.get("sendTime").getAsLong()) last = m;
                }
                c.addProperty("num", num);
                c.addProperty("title", last == null ? "" : last.get("title").getAsString());
                c.addProperty("time", last == null ? 0 : last.get("sendTime").getAsLong());
                counts.add(TYPES[t], c);
            }
            return counts;
        });
        server.route("message/markAllRead", call -> {
            StoreData d = data(call.storeId());
            d.readAllBefore = System.currentTimeMillis() + 1;
            return null;
        });
        server.route("store/set/info", call -> data(call.storeId()).settings);
        server.route("store/set/update", call -> {
            JsonObject s = data(call.storeId()).settings;
            for (String k : TYPES) s.addProperty(k, OrderRoutes.flag(call, k));
            return null;
        });
        server.route("feedback/add", call -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(server.accounts.nextId()));
            f.addProperty("merchant", call.account.id);
            f.addProperty("contact", call.str("contact"));
            f.addProperty("feedback", call.need("feedback", "feedback is empty"));
            f.addProperty("time", System.currentTimeMillis());
            feedback.add(f);
            return null;
        });
    }

    /** Records a visit to a store's pages (the buyers' side is not in this project). */
    public synchronized void visit(long storeId) { data(storeId).visits.add(System.currentTimeMillis()); }

    /** Adds a system (0) or product (1) message to a store, sent now. */
    public synchronized JsonObject post(long storeId, int type, String title, String brief, String html) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(server.accounts.nextId()));
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("brief", brief);
        m.addProperty("html", html);
        m.addProperty("sendTime", System.currentTimeMillis());
        m.addProperty("businessId", "");
        data(storeId).messages.add(m);
        return m;
    }

    /** A store's records, with the platform's messages and push settings all on at first use. */
    public synchronized StoreData data(long storeId) {
        StoreData d = stores.get(storeId);
        if (d == null) {
            stores.put(storeId, d = new StoreData());
            for (String k : TYPES) d.settings.addProperty(k, true);
            for (JsonElement e : ApiServer.data("messages.json").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                JsonObject m = post(storeId, o.get("type").getAsInt(), o.get("title").getAsString(), o.get("brief").getAsString(),
                        o.get("html").getAsString());
                m.addProperty("sendTime", System.currentTimeMillis() - o.get("daysago").getAsLong() * OrderRoutes.DAY);
            }
        }
        return d;
    }

    /** All of a store's messages: the platform's, and one for each feedback, comment and order. */
    List<JsonObject> messages(long storeId) {
        List<JsonObject> all = new ArrayList<>(data(storeId).messages);
        OrderRoutes orders = server.area(OrderRoutes.class);
        OrderRoutes.StoreData od = orders.data(storeId);
        for (JsonObject f : od.feedback) all.add(derived(2, "f", f, f.getAsJsonObject("user").get("name").getAsString() + " sent feedback", f.get("content").getAsString()));
        for (JsonObject c : od.comments) all.add(derived(3, "c", c, c.getAsJsonObject("user").get("name").getAsString() + " commented", c.get("content").getAsString()));
        for (JsonObject o : od.orders) all.add(derived(4, "o", o, "New order " + o.get("no").getAsString(), o.getAsJsonObject("course").get("title").getAsString()));
        return all;
    }

    private static JsonObject derived(int type, String prefix, JsonObject r, String title, String brief) {
        JsonObject m = new JsonObject();
        m.addProperty("id", prefix + r.get("id").getAsString());
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("brief", brief);
        m.addProperty("html", "");
        m.addProperty("sendTime", r.get("time").getAsLong());
        m.addProperty("businessId", r.get("id").getAsString());
        return m;
    }
}
