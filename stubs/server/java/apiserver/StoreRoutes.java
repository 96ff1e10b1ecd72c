/*
 * Part of the replacement API server (stubs/server): the merchant's stores and each store's settings,
 * kept in memory: add/update/switch a store, its certification, its course categories, its staff,
 * roles (rights from data/rights.json) and push messages. Store types come from data/categories.json.
 * Pushing to members' phones is an outside service: push/add only keeps the message.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreRoutes implements ApiServer.Routes {

    /** Per store id: its course categories, staff, roles and push messages, newest push first. */
    public final Map<Long, List<JsonObject>> categories = new LinkedHashMap<>(), staff = new LinkedHashMap<>(),
            roles = new LinkedHashMap<>(), pushes = new LinkedHashMap<>();
    /** Per store id: the certification record as store/authinfo answers it. */
    public final Map<Long, JsonObject> auths = new LinkedHashMap<>();
    private ApiServer server;

    private static List<JsonObject> of(Map<Long, List<JsonObject>> map, long store) {
        return map.computeIfAbsent(store, k -> new ArrayList<>());
    }

    private static boolean matches(JsonObject o, ApiServer.Call c, String... fields) {
        if (c.has("status") && o.get("status").getAsLong() != c.num("status", -1)) return false;
        if (!c.has("keyword")) return true;
        for (String f : fields) if (o.get(f).getAsString().contains(c.str("keyword"))) return true;
        return false;
    }

    /** A copy of one of the store's course categories, or null. */
    public JsonObject category(long store, String id) {
        for (JsonObject o : categories(store)) if (o.get("id").getAsString().equals(id)) return o.deepCopy();
        return null;
    }

    /** The store's course categories, each with its number of courses. */
    public synchronized List<JsonObject> categories(long store) {
        CourseRoutes courses = server.area(CourseRoutes.class);
        List<JsonObject> list = of(categories, store);
        for (JsonObject o : list) {
            int n = 0;
            for (JsonObject course : courses.courses(store))
                if (course.has("category") && o.get("id").equals(course.getAsJsonObject("category").get("id"))) n++;
            o.addProperty("coursenum", n);
        }
        return list;
    }

    private JsonObject store(ApiServer.Call c, String id) throws ApiServer.Refusal {
        for (JsonObject s : c.account.stores) if (s.get("id").getAsString().equals(id)) return s;
        throw new ApiServer.Refusal("no such store");
    }

    private static JsonObject category(ApiServer.Call c) throws ApiServer.Refusal {
        JsonObject cat = new JsonObject();
        if (c.has("categoryid")) {
            for (JsonElement e : ApiServer.data("categories.json").getAsJsonArray())
                if (e.getAsJsonObject().get("id").getAsString().equals(c.str("categoryid"))) cat = e.getAsJsonObject().deepCopy();
            if (!cat.has("id")) throw new ApiServer.Refusal("no such category");
            cat.remove("children");
        } else {
            cat.addProperty("id", "");
            cat.addProperty("name", c.need("customcategory", "store type missing"));
        }
        return cat;
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;
        Accounts accounts = server.accounts;

        server.route("category/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : ApiServer.data("categories.json").getAsJsonArray()) out.add(e.getAsJsonObject());
            return c.page(out);
        });

        server.route("store/add", c -> {
            int owned = 0;
            for (JsonObject s : c.account.stores) if (s.get("is_owner").getAsInt() == 1) owned++;
            if (owned >= Accounts.STORE_MAXNUM) throw new ApiServer.Refusal("store limit reached");
            JsonObject s = new JsonObject();
            s.addProperty("name", c.need("name", "store name missing"));
            s.add("category", category(c));
            for (String f : new String[]{"head", "brief", "logo_h", "qrcode_mp"}) s.addProperty(f, "");
            s.addProperty("role", "Owner");
            s.addProperty("authstatus", 0);
            long current = c.account.storeid;
            accounts.addStore(c.account, s);
            s.addProperty("no", String.valueOf(100000 + s.get("id").getAsLong()));
            // the first store becomes the current one; a further store waits for store/change
            if (current != 0) c.account.storeid = current;
            JsonObject owner = new JsonObject();
            owner.addProperty("id", String.valueOf(accounts.nextId()));
            owner.addProperty("name", c.account.name);
            owner.addProperty("phone", c.account.phone);
            owner.addProperty("head", c.account.head);
            owner.addProperty("isowner", true);
            owner.addProperty("status", 1);
            owner.addProperty("createuser", "");
            owner.addProperty("jointime", System.currentTimeMillis());
            of(staff, s.get("id").getAsLong()).add(owner);
            return null;
        });

        server.route("store/update", c -> {
            JsonObject s = store(c, c.need("id", "store id missing"));
            if (c.q.has("name")) s.addProperty("name", c.need("name", "store name missing"));
            for (String f : new String[]{"brief", "head", "logo_h", "qrcode_mp"}) if (c.q.has(f)) s.addProperty(f, c.str(f));
            if (c.q.has("categoryid") || c.q.has("customcategory")) s.add("category", category(c));
            return null;
        });

        server.route("store/change", c -> {
            c.account.storeid = store(c, c.need("id", "store id missing")).get("id").getAsLong();
            return null;
        });

        server.route("store/share", c -> {
            JsonObject s = c.store();
            return ApiServer.share(s.get("name").getAsString(), s.has("brief") ? s.get("brief").getAsString() : "",
                    s.has("head") ? s.get("head").getAsString() : "", server.host() + "/lbmapi/store" + s.get("id").getAsString() + ".html");
        });

        server.route("store/authinfo", c -> {
            JsonObject a = auths.get(c.storeId());
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", String.valueOf(c.storeId()));
                a.addProperty("auth_status", 0);
            }
            return a;
        });

        server.route("store/auth", c -> {
            JsonObject old = auths.get(c.storeId());
            if (old != null && (old.get("auth_status").getAsInt() == 1 || old.get("auth_status").getAsInt() == 2))
                throw new ApiServer.Refusal("certification is under review or done");
            c.need("type", "subject type missing");
            c.need("merchant_name", "merchant name missing");
            JsonObject a = c.q.deepCopy();
            a.addProperty("id", String.valueOf(c.storeId()));
            a.addProperty("auth_status", 1);
            a.addProperty("authreason", "");
            auths.put(c.storeId(), a);
            c.store().addProperty("authstatus", 1);
            return null;
        });

        // the store's course categories
        server.route("store/category/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : categories(c.storeId())) if (matches(o, c, "name")) out.add(o);
            return c.page(out);
        });
        server.route("store/category/add", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(accounts.nextId()));
            o.addProperty("name", c.need("name", "category name missing"));
            o.addProperty("status", c.num("status", 1));
            o.addProperty("time", System.currentTimeMillis());
            categories(c.storeId()).add(o);
            return null;
        });
        server.route("store/category/update", c -> {
            JsonObject o = OrderRoutes.find(categories(c.storeId()), c.need("id", "id missing"));
            o.addProperty("name", c.need("name", "category name missing"));
            o.addProperty("status", c.num("status", o.get("status").getAsLong()));
            return null;
        });
        server.route("store/category/delete", c -> {
            JsonObject o = OrderRoutes.find(categories(c.storeId()), c.need("id", "id missing"));
            if (o.get("coursenum").getAsInt() > 0) throw new ApiServer.Refusal("the category still holds courses");
            categories(c.storeId()).remove(o);
            return null;
        });

        // rights and roles
        server.route("store/right/list", c -> ApiServer.data("rights.json"));
        server.route("store/role/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : of(roles, c.storeId())) {
                int n = 0;
                for (JsonObject u : of(staff, c.storeId()))
                    if (u.has("role") && u.getAsJsonObject("role").get("id").equals(o.get("id"))) n++;
                o.addProperty("usernum", n);
                if (matches(o, c, "name")) out.add(o);
            }
            return c.page(out);
        });
        server.route("store/role/add", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(accounts.nextId()));
            o.addProperty("time", System.currentTimeMillis());
            o.addProperty("usernum", 0);
            role(o, c);
            of(roles, c.storeId()).add(o);
            return null;
        });
        server.route("store/role/update", c -> {
            role(OrderRoutes.find(of(roles, c.storeId()), c.need("id", "id missing")), c);
            return null;
        });
        server.route("store/role/delete", c -> {
            JsonObject o = OrderRoutes.find(of(roles, c.storeId()), c.need("id", "id missing"));
            for (JsonObject u : of(staff, c.storeId()))
                if (u.has("role") && u.getAsJsonObject("role").get("id").equals(o.get("id"))) throw new ApiServer.Refusal("the role is given to staff");
            of(roles, c.storeId()).remove(o);
            return null;
        });

        // staff
        server.route("store/user/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : of(staff, c.storeId())) {
                if (c.has("roleid") && !(u.has("role") && u.getAsJsonObject("role").get("id").getAsString().equals(c.str("roleid")))) continue;
                if (matches(u, c, "name", "phone")) out.add(u);
            }
            return c.page(out);
        });
        server.route("store/user/add", c -> {
            String phone = c.need("phone", "phone number missing");
            for (JsonObject u : of(staff, c.storeId())) if (u.get("phone").getAsString().equals(phone)) throw new ApiServer.Refusal("already on the staff");
            JsonObject role = OrderRoutes.find(of(roles, c.storeId()), c.need("roleid", "role missing"));
            server.area(AccountRoutes.class).checkCode(phone, c.str("vc"));
            JsonObject u = new JsonObject();
            u.addProperty("id", String.valueOf(accounts.nextId()));
            u.addProperty("name", c.need("name", "name missing"));
            u.addProperty("phone", phone);
            u.addProperty("head", "");
            u.addProperty("isowner", false);
            u.addProperty("status", c.num("status", 1));
            u.addProperty("createuser", c.account.name);
            u.addProperty("jointime", System.currentTimeMillis());
            u.add("role", role.deepCopy());
            of(staff, c.storeId()).add(u);
            return null;
        });
        server.route("store/user/update", c -> {
            JsonObject u = OrderRoutes.find(of(staff, c.storeId()), c.need("id", "id missing"));
            if (u.get("isowner").getAsBoolean()) throw new ApiServer.Refusal("the owner can't be changed");
            u.addProperty("name", c.need("name", "name missing"));
            u.add("role", OrderRoutes.find(of(roles, c.storeId()), c.need("roleid", "role missing")).deepCopy());
            u.addProperty("status", c.num("status", u.get("status").getAsLong()));
            return null;
        });
        server.route("store/user/delete", c -> {
            JsonObject u = OrderRoutes.find(of(staff, c.storeId()), c.need("id", "id missing"));
            if (u.get("isowner").getAsBoolean()) throw new ApiServer.Refusal("the owner can't be removed");
            of(staff, c.storeId()).remove(u);
            return null;
        });

        // push messages
        server.route("push/list", c -> c.page(of(pushes, c.storeId())));
        server.route("push/add", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(accounts.nextId()));
            o.addProperty("title", c.need("title", "title missing"));
            o.addProperty("content", c.need("content", "content missing"));
            o.addProperty("url", c.str("url"));
            o.addProperty("time", System.currentTimeMillis());
            of(pushes, c.storeId()).add(0, o);
            return null;
        });
    }

    private static void role(JsonObject o, ApiServer.Call c) throws ApiServer.Refusal {
        o.addProperty("name", c.need("name", "role name missing"));
        o.addProperty("brief", c.str("brief"));
        o.addProperty("rights", c.need("rights", "no rights chosen"));
        o.addProperty("status", c.num("status", 1));
    }
}
