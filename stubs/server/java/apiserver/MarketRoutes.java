/*
 * Part of the replacement API server (stubs/server): the course market, kept in memory.
 * A store joins the market by an application (market/join); once passed (auditJoin, called by the
 * store-market side) its market courses are listed: its online courses with retail open, at the
 * commission marketRetailRate (CourseRoutes holds the courses). Another store adds such a course to
 * its retail (market/retail/add), or first applies to the owner (market/retail/apply) when the
 * owner's join application asks for it (authapply); the owner audits it (auditRetail). Banners come
 * from data/market-ads.json. A course's market category is its store's category (category/list).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketRoutes implements ApiServer.Routes {

    /** JoinStatus: todo 0 (no application), doing 1, pass 2, refuse 3. */
    public static final int JOIN_DOING = 1, JOIN_PASS = 2, JOIN_REFUSE = 3;
    /** RetailAuditStatus: todo 0, pass 1, refuse 2. */
    public static final int AUDIT_TODO = 0, AUDIT_PASS = 1, AUDIT_REFUSE = 2;

    /** Per store id: its join application {name, contact, tele, intro, status, reason, authapply, time}. */
    private final Map<Long, JsonObject> joins = new LinkedHashMap<>();
    /** Retail applications {id, from, to, contact_name, contact_tele, intro, audit, reason, audit_time, time}. */
    private final List<JsonObject> applications = new ArrayList<>();
    /** Per store id: the market courses it retails, course id to its own course category id. */
    private final Map<Long, Map<String, String>> retailed = new LinkedHashMap<>();
    private ApiServer server;

    // ---- accessors for the store-market side (StoreMarketRoutes) ----

    /** A store's join application, or null. */
    public synchronized JsonObject join(long store) { return joins.get(store); }

    /** Passes or refuses a store's join application. */
    public synchronized void auditJoin(long store, boolean pass, String reason) throws ApiServer.Refusal {
        JsonObject j = joins.get(store);
        if (j == null) throw new ApiServer.Refusal("no join application");
        j.addProperty("status", pass ? JOIN_PASS : JOIN_REFUSE);
        j.addProperty("reason", pass ? "" : reason);
    }

    public synchronized boolean passed(long store) {
        JsonObject j = joins.get(store);
        return j != null && j.get("status").getAsInt() == JOIN_PASS;
    }

    /** The retail applications made to a store's courses. */
    public synchronized List<JsonObject> applicationsTo(long owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : applications) if (a.get("to").getAsLong() == owner) out.add(a);
        return out;
    }

    public synchronized JsonObject application(String id) {
        for (JsonObject a : applications) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    /** Passes (AUDIT_PASS) or refuses (AUDIT_REFUSE) a retail application. */
    public synchronized void auditRetail(String id, int audit, String reason) throws ApiServer.Refusal {
        JsonObject a = application(id);
        if (a == null) throw new ApiServer.Refusal("no such application");
        a.addProperty("audit", audit);
        a.addProperty("reason", audit == AUDIT_REFUSE ? reason : "");
        a.addProperty("audit_time", System.currentTimeMillis());
    }

    /** An application as unnamed/RetailJoinInfo reads it: name and storeid are the other store's. */
    public JsonObject retailJoinInfo(JsonObject a, boolean forOwner) {
        JsonObject o = new JsonObject();
        long other = a.get(forOwner ? "from" : "to").getAsLong();
        o.addProperty("id", a.get("id").getAsString());
        o.addProperty("storeid", String.valueOf(other));
        o.addProperty("name", forOwner ? storeName(other) : retailName(other));
        for (String k : new String[]{"contact_name", "contact_tele", "intro", "audit", "reason", "audit_time"}) o.add(k, a.get(k));
        return o;
    }

    /** The market courses a store retails: course id to its own category id. */
    public synchronized Map<String, String> retailed(long store) {
        return retailed.computeIfAbsent(store, k -> new LinkedHashMap<>());
    }

    /** A course in the market: online, retail open, of a store whose join was passed. */
    public boolean isMarketCourse(JsonObject course) {
        return course.get("status").getAsInt() == 1 && course.get("retailopen").getAsBoolean()
                && passed(course.get("storeid").getAsLong());
    }

    // ---- routes ----

    @Override
    public void register(ApiServer server) {
        this.server = server;
        for (JsonElement e : ApiServer.data("market-ads.json").getAsJsonArray()) {
            server.files.put("market-ad-" + e.getAsJsonObject().get("id").getAsString() + ".png", SystemRoutes.png());
        }

        // type: 0 the market tab; 1 the newest and the ranking pages, which both ask with SortType2.newest
        server.route("market/ad", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ApiServer.data("market-ads.json").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("place").getAsLong() != c.num("type", 0)) continue;
                JsonObject ad = o.deepCopy();
                ad.remove("place");
                ad.addProperty("picture", ad.get("picture").getAsString().replace("{host}", server.host()));
                ad.addProperty("business", ad.get("business").getAsString().replace("{host}", server.host()));
                out.add(ad);
            }
            return out;
        });

        // MarketType: recommend 0, newcourse 1, hotsale 2, higgcommmison 3
        server.route("market/index", c -> {
            long type = c.num("type", 0);
            String[] keys = {"retailnum", "time", "salenum", "marketRetailRate"};
            return c.page(sorted(market(c, null, null), keys[(int) Math.max(0, Math.min(3, type))], false));
        });

        // SortType3: hot 0, person 1, commmision 2, time 3; direct 1 ascending, 0 descending
        server.route("market/list", c -> {
            String[] keys = {"salenum", "studynum", "marketRetailRate", "time"};
            int sort = (int) Math.max(0, Math.min(3, c.num("sortby", 0)));
            return c.page(sorted(market(c, c.has("subcateid") ? c.str("subcateid") : null, c.has("storeid") ? c.str("storeid") : null),
                    keys[sort], c.num("direct", 0) == 1));
        });

        server.route("market/search", c -> {
            String keyword = c.str("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            if (!keyword.isEmpty())
                for (JsonObject o : market(c, null, null))
                    if (o.get("title").getAsString().contains(keyword) || o.get("brief").getAsString().contains(keyword)) out.add(o);
            return c.page(out);
        });

        server.route("market/join", c -> {
            long store = c.storeId();
            JsonObject j = join(store);
            if (j != null && (j.get("status").getAsInt() == JOIN_DOING || j.get("status").getAsInt() == JOIN_PASS))
                throw new ApiServer.Refusal("the application is under review or passed");
            j = new JsonObject();
            j.addProperty("name", c.need("name", "name missing"));
            j.addProperty("contact", c.need("contact", "contact missing"));
            j.addProperty("tele", c.need("tele", "phone missing"));
            j.addProperty("intro", c.need("intro", "intro missing"));
            j.addProperty("status", JOIN_DOING);
            j.addProperty("reason", "");
            j.addProperty("authapply", false);
            j.addProperty("time", System.currentTimeMillis());
            synchronized (this) { joins.put(store, j); }
            return null;
        });

        server.route("market/joinstatus", c -> {
            JsonObject j = join(c.storeId());
            if (j != null) return j;
            j = new JsonObject();
            j.addProperty("status", 0);
            return j;
        });

        server.route("market/retail/add", c -> {
            JsonObject course = server.area(CourseRoutes.class).course(c.need("id", "course id missing"));
            String category = c.need("categoryid", "category missing");
            long store = c.storeId(), owner = course == null ? -1 : course.get("storeid").getAsLong();
            if (course == null || !isMarketCourse(course)) throw new ApiServer.Refusal("no such market course");
            if (owner == store) throw new ApiServer.Refusal("this is your own course");
            if (retailed(store).containsKey(course.get("id").getAsString())) throw new ApiServer.Refusal("already in your retail");
            if (needsApplication(owner) && retailStatus(store, owner) != 2) throw new ApiServer.Refusal("apply to the store first");
            synchronized (this) {
                retailed(store).put(course.get("id").getAsString(), category);
                course.addProperty("retailnum", course.get("retailnum").getAsInt() + 1);
            }
            return null;
        });

        server.route("market/retail/apply", c -> {
            long store = c.storeId(), owner;
            if (c.has("courseid")) {
                JsonObject course = server.area(CourseRoutes.class).course(c.str("courseid"));
                if (course == null) throw new ApiServer.Refusal("no such course");
                owner = course.get("storeid").getAsLong();
            } else {
                owner = c.num("storeid", -1);
            }
            if (!server.accounts.stores.containsKey(owner) || owner == store) throw new ApiServer.Refusal("no such store");
            String name = c.need("contact_name", "contact missing"), tele = c.need("contact_tel", "phone missing");
            String intro = c.need("intro", "intro missing");
            synchronized (this) {
                JsonObject a = null;
                for (JsonObject o : applications)
                    if (o.get("from").getAsLong() == store && o.get("to").getAsLong() == owner) a = o;
                if (a != null && a.get("audit").getAsInt() != AUDIT_REFUSE) throw new ApiServer.Refusal("already applied");
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("id", String.valueOf(server.accounts.nextId()));
                    a.addProperty("from", store);
                    a.addProperty("to", owner);
                    applications.add(0, a);
                }
                a.addProperty("contact_name", name);
                a.addProperty("contact_tele", tele);
                a.addProperty("intro", intro);
                a.addProperty("audit", AUDIT_TODO);
                a.addProperty("reason", "");
                a.addProperty("audit_time", 0L);
                a.addProperty("time", System.currentTimeMillis());
            }
            return null;
        });

        server.route("market/retail/joinlist", c -> {
            long store = c.storeId();
            String keyword = c.str("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            synchronized (this) {
                for (JsonObject a : applications) {
                    if (a.get("from").getAsLong() != store) continue;
                    if (c.has("audit") && a.get("audit").getAsInt() != c.num("audit", -1)) continue;
                    JsonObject o = retailJoinInfo(a, false);
                    if (!keyword.isEmpty() && !o.get("name").getAsString().contains(keyword)) continue;
                    out.add(o);
                }
            }
            return c.page(out);
        });

        server.route("store/follow/list", c -> {
            String keyword = c.str("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            for (long store : new ArrayList<>(server.area(CourseRoutes.class).followed(c.account))) {
                JsonObject o = storeInfo(store, c.account);
                if (keyword.isEmpty() || o.get("name").getAsString().contains(keyword)) out.add(o);
            }
            return c.page(out);
        });

        server.route("store/follow/info", c -> {
            long store = c.num("id", -1);
            if (!server.accounts.stores.containsKey(store)) throw new ApiServer.Refusal("no such store");
            return storeInfo(store, c.account);
        });
    }

    // ---- helpers ----

    private String storeName(long store) {
        JsonObject s = server.accounts.stores.get(store);
        return s == null || !s.has("name") ? "" : s.get("name").getAsString();
    }

    /** The name a store shows in the market: its join application's, else the store's. */
    private String retailName(long store) {
        JsonObject j = join(store);
        return j != null ? j.get("name").getAsString() : storeName(store);
    }

    private boolean needsApplication(long owner) {
        JsonObject j = join(owner);
        return j != null && j.has("authapply") && j.get("authapply").getAsBoolean();
    }

    /** CourseRetailStatus of a store toward an owner: todo 0, doing 1, pass 2, refuse 3. */
    private synchronized int retailStatus(long store, long owner) {
        for (JsonObject a : applications)
            if (a.get("from").getAsLong() == store && a.get("to").getAsLong() == owner)
                return new int[]{1, 2, 3}[a.get("audit").getAsInt()];
        return 0;
    }

    /** The store's category id (a top category of category/list). */
    private String storeCategory(long store) {
        JsonObject s = server.accounts.stores.get(store);
        if (s == null || !s.has("category") || !s.get("category").isJsonObject()) return "";
        JsonElement id = s.getAsJsonObject("category").get("id");
        return id == null || id.isJsonNull() ? "" : id.getAsString();
    }

    /** Whether a store's category is the category id, or the parent of that sub-category id. */
    private boolean inCategory(long store, String id) {
        String cat = storeCategory(store);
        if (cat.isEmpty()) return false;
        if (cat.equals(id)) return true;
        for (JsonElement e : ApiServer.data("categories.json").getAsJsonArray()) {
            JsonObject top = e.getAsJsonObject();
            if (!top.get("id").getAsString().equals(cat) || !top.has("children")) continue;
            for (JsonElement child : top.getAsJsonArray("children"))
                if (child.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    /** The market courses as the caller's store sees them, filtered by category and store. */
    private List<JsonObject> market(ApiServer.Call c, String subcate, String storeId) throws ApiServer.Refusal {
        long viewer = c.storeId();
        CourseRoutes courses = server.area(CourseRoutes.class);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : courses.all()) {
            if (!isMarketCourse(o)) continue;
            long owner = o.get("storeid").getAsLong();
            if (storeId != null && !storeId.equals(String.valueOf(owner))) continue;
            if (subcate != null && !inCategory(owner, subcate)) continue;
            JsonObject a = courses.answer(o, c.account);
            a.addProperty("retailed", retailed(viewer).containsKey(o.get("id").getAsString()));
            a.addProperty("retailstatus", retailStatus(viewer, owner));
            a.addProperty("auditapply", needsApplication(owner));
            a.addProperty("storeRetailName", retailName(owner));
            a.addProperty("marketstatus", 1);
            out.add(a);
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String key, boolean asc) {
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(key).getAsDouble());
        list.sort(asc ? by : by.reversed());
        return list;
    }

    /** A store summary (unnamed/Course2) with its category, join time and commission range. */
    private JsonObject storeInfo(long store, Accounts.Account viewer) {
        JsonObject o = server.area(CourseRoutes.class).storeInfo(store, viewer);
        JsonObject s = server.accounts.stores.get(store);
        o.addProperty("category", s != null && s.has("category") && s.get("category").isJsonObject()
                && s.getAsJsonObject("category").has("name") ? s.getAsJsonObject("category").get("name").getAsString() : "");
        JsonObject j = join(store);
        o.addProperty("time", j != null ? j.get("time").getAsLong() : 0L);
        if (passed(store)) o.addProperty("name", retailName(store));
        double min = Double.MAX_VALUE, max = 0, sum = 0;
        int n = 0;
        for (JsonObject course : server.area(CourseRoutes.class).courses(store)) {
            if (!isMarketCourse(course)) continue;
            double rate = course.get("marketRetailRate").getAsDouble();
            min = Math.min(min, rate);
            max = Math.max(max, rate);
            sum += rate;
            n++;
        }
        o.addProperty("retailBackRate", n == 0 ? 0 : Math.round(sum / n * 100) / 100d);
        o.addProperty("commissionRange", n == 0 ? "" : fmt(min) + "%-" + fmt(max) + "%");
        return o;
    }

    private static String fmt(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
