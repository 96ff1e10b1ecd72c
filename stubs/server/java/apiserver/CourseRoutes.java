/*
 * Part of the replacement API server (stubs/server): the stores' own courses, kept in memory.
 * A course is kept as the JSON the app reads (unnamed/Course): chapters with sections, promotions,
 * status (0 ready, 1 online, 2 offline, 3 delete), salestatus, hidestatus, retailopen and the retail
 * commission (marketRetailRate). Other areas reach the courses through courses(store), course(id), all().
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseRoutes implements ApiServer.Routes {

    /** Every course by id, in the order added. */
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    /** Store ids each merchant follows. */
    private final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    private ApiServer server;

    /** The courses of one store (deleted ones left out), scheduled onlines applied. */
    public synchronized List<JsonObject> courses(long storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all()) if (c.get("storeid").getAsLong() == storeId) out.add(c);
        return out;
    }

    /** Every course not deleted. */
    public synchronized List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject c : courses.values()) {
            if (c.get("status").getAsInt() == 0 && c.get("onlinetime").getAsLong() > 0 && c.get("onlinetime").getAsLong() <= now)
                c.addProperty("status", 1);
            if (c.get("status").getAsInt() != 3) out.add(c);
        }
        return out;
    }

    public synchronized JsonObject course(String id) { return courses.get(id); }

    public synchronized boolean follows(Accounts.Account a, long storeId) {
        return follows.containsKey(a.id) && follows.get(a.id).contains(storeId);
    }

    public synchronized Set<Long> followed(Accounts.Account a) {
        return follows.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
    }

    /** The store summary (unnamed/Course2) the course detail shows, as seen by a merchant. */
    public JsonObject storeInfo(long storeId, Accounts.Account viewer) {
        JsonObject s = server.accounts.stores.get(storeId), o = new JsonObject();
        o.addProperty("id", String.valueOf(storeId));
        for (String k : new String[]{"name", "head", "no"})
            if (s != null && s.has(k) && !s.get(k).isJsonNull()) o.add(k, s.get(k));
        if (s != null && s.has("brief")) o.add("intro", s.get("brief"));
        // AuthStatus pass = 2
        o.addProperty("authed", s != null && s.has("authstatus") && s.get("authstatus").getAsInt() == 2);
        List<JsonObject> own = courses(storeId);
        int study = 0, retail = 0;
        for (JsonObject c : own) { study += c.get("studynum").getAsInt(); retail += c.get("retailnum").getAsInt(); }
        o.addProperty("coursenum", own.size());
        o.addProperty("studynum", study);
        o.addProperty("retailnum", retail);
        o.addProperty("followed", viewer != null && follows(viewer, storeId));
        return o;
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;

        server.route("store/course/list", c -> {
            String keyword = c.str("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : courses(c.storeId())) {
                if (!keyword.isEmpty() && !o.get("title").getAsString().contains(keyword)) continue;
                if (c.has("category") && !c.str("category").equals(o.getAsJsonObject("category").get("id").getAsString())) continue;
                if (c.has("status") && c.num("status", -1) != o.get("status").getAsInt()) continue;
                if (c.has("retail") && (c.num("retail", -1) == 1) != o.get("retailopen").getAsBoolean()) continue;
                out.add(0, answer(o, c.account));
            }
            return c.page(out);
        });

        server.route("store/course/info", c -> {
            JsonObject o = course(c.need("id", "course id missing"));
            if (o == null || o.get("status").getAsInt() == 3) throw new ApiServer.Refusal("no such course");
            return answer(o, c.account);
        });

        server.route("store/course/add", c -> save(c, new JsonObject()));

        server.route("store/course/update", c -> {
            JsonObject o = own(c);
            return save(c, o);
        });

        server.route("store/course/status", c -> {
            JsonObject o = own(c);
            synchronized (this) {
                if (c.has("status")) {
                    int status = (int) c.num("status", 0);
                    long ontime = c.num("ontime", 0);
                    if (status == 1 && ontime > System.currentTimeMillis()) {
                        o.addProperty("status", 0);
                        o.addProperty("onlinetime", ontime);
                    } else {
                        o.addProperty("status", status);
                        o.addProperty("onlinetime", status == 1 ? System.currentTimeMillis() : 0);
                    }
                }
                if (c.has("salestatus")) o.addProperty("salestatus", (int) c.num("salestatus", 0));
                if (c.has("hidestatus")) o.addProperty("hidestatus", (int) c.num("hidestatus", 0));
                if (c.has("retailopen")) o.addProperty("retailopen", Boolean.parseBoolean(c.str("retailopen")));
            }
            return null;
        });

        server.route("store/course/share", c -> {
            JsonObject o = course(c.need("courseid", "course id missing"));
            if (o == null) throw new ApiServer.Refusal("no such course");
            return ApiServer.share(o.get("title").getAsString(), o.get("brief").getAsString(), o.get("thumb").getAsString(),
                    server.host() + "/lbmapi/course" + o.get("id").getAsString() + "-" + c.storeId() + ".html");
        });

        server.route("store/follow/update", c -> {
            long store = c.num("id", -1);
            if (!server.accounts.stores.containsKey(store)) throw new ApiServer.Refusal("no such store");
            synchronized (this) {
                if (Boolean.parseBoolean(c.str("followed"))) followed(c.account).add(store);
                else followed(c.account).remove(store);
            }
            return null;
        });
    }

    /** A course of the caller's current store, by the param id. */
    private JsonObject own(ApiServer.Call c) throws ApiServer.Refusal {
        return own(c, c.need("id", "course id missing"));
    }

    /** A course of the caller's current store, or a refusal. */
    JsonObject own(ApiServer.Call c, String id) throws ApiServer.Refusal {
        JsonObject o = course(id);
        if (o == null || o.get("storeid").getAsLong() != c.storeId() || o.get("status").getAsInt() == 3)
            throw new ApiServer.Refusal("no such course");
        return o;
    }

    /** Copies the form (params of store/course/add|update) into a course and keeps it. */
    private JsonObject save(ApiServer.Call c, JsonObject o) throws ApiServer.Refusal {
        String title = c.need("title", "course name missing");
        String cate = c.need("categoryid", "course category missing");
        double rate = c.dbl("commission", 0);
        if (rate < 0 || rate > 100) throw new ApiServer.Refusal("commission must be 0-100");
        long store = c.storeId();
        JsonObject category = category(store, cate);
        synchronized (this) {
            if (!o.has("id")) {
                o.addProperty("id", String.valueOf(server.accounts.nextId()));
                o.addProperty("storeid", store);
                o.addProperty("status", 0);
                o.addProperty("onlinetime", 0L);
                o.addProperty("type", 0);
                o.addProperty("time", System.currentTimeMillis());
                o.addProperty("studynum", 0);
                o.addProperty("salenum", 0);
                o.addProperty("retailnum", 0);
                o.addProperty("totalmoney", 0d);
                courses.put(o.get("id").getAsString(), o);
            }
            o.addProperty("title", title);
            o.addProperty("thumb", c.str("thumb"));
            o.addProperty("brief", c.str("brief"));
            o.addProperty("intro", c.str("info"));
            o.add("category", category);
            o.add("chapters", withIds(c.str("chapters"), "sections"));
            o.add("promotions", withIds(c.str("promotions"), null));
            o.addProperty("price", c.dbl("price", 0));
            o.addProperty("price_line", c.dbl("price_line", 0));
            o.addProperty("marketRetailRate", rate);
            o.addProperty("retailopen", Boolean.parseBoolean(c.str("retailopen")));
            o.addProperty("salestatus", (int) c.num("salestatus", 0));
            o.addProperty("hidestatus", (int) c.num("hidestatus", 0));
        }
        return null;
    }

    /** Parses a JSON array param and gives every item (and every item of its list named inner) an id. */
    private JsonArray withIds(String json, String inner) {
        JsonArray out = new JsonArray();
        JsonElement e = json.isEmpty() ? null : JsonParser.parseString(json);
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement item : e.getAsJsonArray()) {
            JsonObject o = item.getAsJsonObject();
            if (!o.has("id") || o.get("id").isJsonNull() || o.get("id").getAsString().isEmpty())
                o.addProperty("id", String.valueOf(server.accounts.nextId()));
            if (inner != null && o.has(inner) && o.get(inner).isJsonArray()) {
                JsonArray list = withIds(o.get(inner).toString(), null);
                o.add(inner, list);
            }
            out.add(o);
        }
        return out;
    }

    /** The store's course category of that id as it is now ({id, name ""} when the store has none such). */
    private JsonObject category(long store, String id) {
        JsonObject c = server.area(StoreRoutes.class).category(store, id);
        if (c != null) return c;
        c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", "");
        return c;
    }

    /** A copy of a course as a merchant sees it: own or not, the owner store, the commission. */
    JsonObject answer(JsonObject o, Accounts.Account viewer) {
        JsonObject a = o.deepCopy();
        long store = o.get("storeid").getAsLong();
        a.addProperty("isself", viewer != null && viewer.currentStore() != null && viewer.currentStore().get("id").getAsLong() == store);
        a.add("store", storeInfo(store, viewer));
        a.add("category", category(store, o.getAsJsonObject("category").get("id").getAsString()));
        double rate = o.get("marketRetailRate").getAsDouble();
        a.addProperty("commission_percent", rate);
        a.addProperty("commission_money", Math.round(o.get("price").getAsDouble() * rate) / 100d);
        return a;
    }
}
