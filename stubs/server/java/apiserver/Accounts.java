/* Part of the replacement API server (stubs/server): merchants, their tokens and their stores, in memory. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    public static class Account {
        public final long id;
        public String phone = "", pwd = "", openid = "", wechatnick = "", name = "", head = "";
        public final List<JsonObject> stores = new ArrayList<>();
        public long storeid;

        Account(long id) { this.id = id; }

        public JsonObject currentStore() {
            for (JsonObject s : stores) if (s.get("id").getAsLong() == storeid) return s;
            return stores.isEmpty() ? null : stores.get(0);
        }
    }

    /** How many stores a merchant may own (merchant/info store_maxnum). */
    public static final int STORE_MAXNUM = 3;

    private long nextId = 1;
    public final Map<Long, Account> byId = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    /** Every store of every merchant, by id. */
    public final Map<Long, JsonObject> stores = new LinkedHashMap<>();

    public synchronized long nextId() { return nextId++; }

    public Account create() {
        Account a = new Account(nextId());
        byId.put(a.id, a);
        return a;
    }

    public Account byPhone(String phone) {
        for (Account a : byId.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    public Account byOpenid(String openid) {
        for (Account a : byId.values()) if (!openid.isEmpty() && a.openid.equals(openid)) return a;
        return null;
    }

    public Account byToken(String token) { return token == null ? null : tokens.get(token); }

    public String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    /** Adds a store to a merchant and makes it the current one. */
    public JsonObject addStore(Account a, JsonObject store) {
        store.addProperty("id", nextId());
        store.addProperty("is_owner", 1);
        a.stores.add(store);
        stores.put(store.get("id").getAsLong(), store);
        a.storeid = store.get("id").getAsLong();
        return store;
    }

    /** The merchant as merchant/info and login/login answer it. */
    public JsonObject info(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("mobile", a.phone);
        o.addProperty("name", a.name);
        o.addProperty("head", a.head);
        o.addProperty("openid", a.openid);
        o.addProperty("wechatnick", a.wechatnick);
        o.addProperty("store_maxnum", STORE_MAXNUM);
        o.addProperty("storeid", a.storeid);
        JsonArray s = new JsonArray();
        for (JsonObject st : a.stores) s.add(st);
        o.add("stores", s);
        return o;
    }
}
