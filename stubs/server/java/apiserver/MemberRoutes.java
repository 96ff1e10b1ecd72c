/* Part of the replacement API server (stubs/server): the routes of one area, kept in memory.
 * A store's members are the buyers of OrderRoutes (their blacklist state kept here, their consumption = their orders,
 * cancellable here), their cards come from CardRoutes. The wallet's ledger is computed from the orders (course income to
 * settle, settled after 7 days, WeChat income) plus the entries kept here (withdrawals); balances are sums
 * over it. Withdrawals stay under audit. Quota plans come from data/usage-plans.json. Pay orders (top-up, plan) are
 * kept and stay unpaid: payment is an outside service. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberRoutes implements ApiServer.Routes {

    static final long SETTLE_DAYS = 7;
    static final String[] QUOTAS = {"storage", "traffic", "sms"};

    /** One store's blacklist, cancelled consumptions, kept ledger entries and withdrawals. */
    public static class StoreData {
        public final Set<String> black = new HashSet<>(), canceled = new HashSet<>();
        public final List<JsonObject> ledger = new ArrayList<>(), withdrawals = new ArrayList<>();
    }

    private ApiServer server;
    private final Map<Long, StoreData> stores = new LinkedHashMap<>();
    private final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    private List<JsonObject> plans;
    private JsonObject free;

    public synchronized StoreData data(long storeId) {
        return stores.computeIfAbsent(storeId, k -> new StoreData());
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;
        JsonObject file = ApiServer.data("usage-plans.json").getAsJsonObject();
        free = file.getAsJsonObject("free");
        plans = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("id", "p" + (plans.size() + 1));
            plans.add(p);
        }

        // members
        server.route("store/member/list", call -> {
            long store = call.storeId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : orders().buyers(store)) {
                JsonObject m = member(store, b);
                long type = call.num("type", 0);
                if (type == 1 && m.getAsJsonArray("members").size() == 0 || type == 2 && !m.get("black").getAsBoolean()) continue;
                if (call.has("keyword") && !OrderRoutes.matches(call.str("keyword"), m.get("name"), m.get("mobile"))) continue;
                out.add(m);
            }
            String key = call.num("sortby", 0) == 1 ? "createTime" : "consume";
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(key).getAsDouble());
            out.sort(call.num("direct", 0) == 1 ? by : by.reversed());
            return call.page(out);
        });
        server.route("store/member/info", call -> member(call.storeId(), buyer(call, call.need("id", "no member given"))));
        server.route("store/member/black/add", call -> {
            data(call.storeId()).black.add(buyer(call, call.need("id", "no member given")).get("id").getAsString());
            return null;
        });
        server.route("store/member/black/remove", call -> {
            data(call.storeId()).black.remove(buyer(call, call.need("id", "no member given")).get("id").getAsString());
            return null;
        });
        server.route("store/member/consume/list", call -> {
            long store = call.storeId();
            String user = buyer(call, call.need("userid", "no member given")).get("id").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : orders().orders(store)) {
                if (!o.getAsJsonObject("user").get("id").getAsString().equals(user)) continue;
                JsonObject e = new JsonObject();
                e.add("id", o.get("id"));
                e.add("course", o.get("course"));
                e.add("time", o.get("time"));
                e.addProperty("canceled", data(store).canceled.contains(o.get("id").getAsString()));
                out.add(e);
            }
            return call.page(OrderRoutes.newest(out));
        });
        server.route("store/member/consume/cancel", call -> {
            JsonObject o = OrderRoutes.find(orders().orders(call.storeId()), call.need("id", "no consumption given"));
            if (!data(call.storeId()).canceled.add(o.get("id").getAsString())) throw new ApiServer.Refusal("already cancelled");
            return null;
        });

        // wallet
        server.route("store/wallet/info", call -> {
            List<JsonObject> ledger = ledger(call.storeId());
            long day = start(Calendar.DATE), month = start(Calendar.MONTH), year = start(Calendar.YEAR);
            JsonObject w = new JsonObject();
            w.addProperty("avarible", sum(ledger, 1, 0, 0));
            w.addProperty("avarible_today", sum(ledger, 1, 0, day));
            // the screen shows avarible_consume as the balance's total income and avarible_total as its top-ups
            double topups = 0;
            for (JsonObject e : ledger) if (e.get("type").getAsInt() == 2) topups += e.get("money").getAsDouble();
            w.addProperty("avarible_consume", sum(ledger, 1, 1, 0));
            w.addProperty("avarible_total", topups);
            w.addProperty("tosettle", sum(ledger, 2, 0, 0));
            w.addProperty("tosettle_today", sum(ledger, 2, 1, day));
            w.addProperty("tosettle_total", sum(ledger, 2, 1, 0));
            w.addProperty("tosettle_withdraw", 0 - sum(ledger, 2, -1, 0));
            w.addProperty("wechat_total", sum(ledger, 3, 0, 0));
            w.addProperty("wechat_today", sum(ledger, 3, 0, day));
            w.addProperty("wechat_month", sum(ledger, 3, 0, month));
            w.addProperty("wechat_year", sum(ledger, 3, 0, year));
            w.addProperty("wechat", call.account.wechatnick);
            return w;
        });
        server.route("store/wallet/log", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : ledger(call.storeId())) {
                long t = e.get("time").getAsLong();
                if (call.has("from") && t < call.num("from", 0) || call.has("to") && t > call.num("to", 0)) continue;
                if (call.num("wtype", 0) != 0 && e.get("wtype").getAsLong() != call.num("wtype", 0)) continue;
                if (call.num("type", 0) != 0 && e.get("type").getAsLong() != call.num("type", 0)) continue;
                out.add(e);
            }
            return call.page(OrderRoutes.newest(out));
        });
        server.route("store/wallet/withdraw", call -> {
            long store = call.storeId();
            double money = call.dbl("money", 0);
            if (call.account.wechatnick.isEmpty()) throw new ApiServer.Refusal("bind WeChat first");
            if (money <= 0) throw new ApiServer.Refusal("the amount must be above zero");
            if (money > sum(ledger(store), 1, 0, 0) + 1e-9) throw new ApiServer.Refusal("the amount is over the balance");
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(call.account.id));
            user.addProperty("name", call.account.name);
            user.addProperty("head", call.account.head);
            user.addProperty("mobile", call.account.phone);
            JsonObject w = new JsonObject();
            w.addProperty("id", String.valueOf(server.accounts.nextId()));
            w.addProperty("time", System.currentTimeMillis());
            w.add("user", user);
            w.addProperty("money", money);
            w.addProperty("wechat", call.account.wechatnick);
            w.addProperty("status", 1);
            data(store).withdrawals.add(w);
            data(store).ledger.add(entry(w.get("id").getAsString(), "Withdrawal to " + call.account.wechatnick, -money,
                    w.get("time").getAsLong(), 1, 4));
            return null;
        });
        server.route("store/wallet/withdrawlog", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : data(call.storeId()).withdrawals) {
                long t = w.get("time").getAsLong();
                // from and to both carry the picked day; the screen filters by its month
                if (call.has("from") && t < start(Calendar.MONTH, call.num("from", 0), 0)
                        || call.has("to") && t >= start(Calendar.MONTH, call.num("to", 0), 1)) continue;
                if (call.num("status", 0) != 0 && w.get("status").getAsLong() != call.num("status", 0)) continue;
                JsonObject user = w.getAsJsonObject("user");
                if (call.has("keyword") && !OrderRoutes.matches(call.str("keyword"), user.get("name"), user.get("mobile"), w.get("wechat"))) continue;
                out.add(w);
            }
            return call.page(OrderRoutes.newest(out));
        });
        server.route("store/wallet/recharge", call -> {
            double money = call.dbl("money", 0);
            if (money <= 0) throw new ApiServer.Refusal("the amount must be above zero");
            return payOrder(call.storeId(), "topup", money, null);
        });

        // usage quotas
        server.route("store/res/info", call -> {
            long bytes = 0;
            for (byte[] f : server.files.values()) bytes += f.length;
            JsonObject out = new JsonObject();
            for (int i = 0; i < 3; i++) {
                JsonObject q = new JsonObject();
                q.addProperty("total", free.get(QUOTAS[i]).getAsDouble());
                q.addProperty("used", i == 0 ? bytes / 1073741824.0 : 0);
                q.addProperty("today", 0);
                out.add(QUOTAS[i], q);
            }
            return out;
        });
        server.route("store/res/plans", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : plans) if (p.get("type").getAsLong() == call.num("type", -1)) out.add(plan(p));
            return out;
        });
        server.route("store/res/recharge", call -> {
            JsonObject p = OrderRoutes.find(plans, call.need("id", "no plan given"));
            if (p.get("type").getAsLong() != call.num("type", -1)) throw new ApiServer.Refusal("the plan is of another type");
            return payOrder(call.storeId(), "plan", p.get("money").getAsDouble(), p);
        });
    }

    /** The pay orders, by prepay id; each stays paid=false. */
    public Map<String, JsonObject> payOrders() { return payOrders; }

    private JsonObject payOrder(long store, String kind, double money, JsonObject plan) {
        // The prepay id is made here from the server's own counter, and the order stays with
        // paid=false. In WeChat Pay, a prepay id comes back from the merchant's order request to
        // WeChat, and the order is marked paid by WeChat's payment notification, which nothing
        // here sends.
        String prepay = "wx" + server.accounts.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("store", store);
        o.addProperty("kind", kind);
        o.addProperty("money", money);
        o.addProperty("paid", false);
        if (plan != null) o.add("plan", plan);
        payOrders.put(prepay, o);
        JsonObject p = new JsonObject();
        // In this stub, partnerId is the fixed word "merchant" and sign is a string hash of the
        // prepay id and amount. The WeChat Pay app call instead needs the merchant number issued
        // by WeChat and a signature over these fields made with the merchant's API key, so WeChat
        // would not accept these parameters for a real payment.
        p.addProperty("partnerId", "merchant");
        p.addProperty("prepayId", prepay);
        p.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
        p.addProperty("timeStamp", System.currentTimeMillis() / 1000);
        p.addProperty("packageValue", "Sign=WXPay");
        p.addProperty("sign", Integer.toHexString((prepay + money).hashCode()));
        return p;
    }

    private static JsonObject plan(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("num", p.get("num"));
        o.add("money", p.get("money"));
        return o;
    }

    private OrderRoutes orders() { return server.area(OrderRoutes.class); }

    private JsonObject buyer(ApiServer.Call call, String id) throws ApiServer.Refusal {
        return OrderRoutes.find(orders().buyers(call.storeId()), id);
    }

    /** A buyer as MemberInfo: consume = paid money of the uncancelled orders, createTime = first order (else buyer). */
    private JsonObject member(long store, JsonObject buyer) {
        String id = buyer.get("id").getAsString();
        StoreData d = data(store);
        JsonObject m = buyer.deepCopy();
        m.remove("key");
        m.remove("time");
        double consume = 0;
        long first = buyer.get("time").getAsLong();
        for (JsonObject o : orders().orders(store)) {
            if (!o.getAsJsonObject("user").get("id").getAsString().equals(id)) continue;
            first = Math.min(first, o.get("time").getAsLong());
            if (!d.canceled.contains(o.get("id").getAsString())) consume += o.get("paymoney").getAsDouble();
        }
        m.addProperty("consume", consume);
        m.addProperty("createTime", first);
        m.addProperty("black", d.black.contains(id));
        JsonArray cards = new JsonArray();
        CardRoutes.StoreData cd = server.area(CardRoutes.class).data(store);
        for (JsonObject c : cd.cards)
            for (JsonObject cm : cd.members.getOrDefault(c.get("id").getAsString(), new ArrayList<>()))
                if (cm.get("memberid").getAsString().equals(id)) {
                    JsonObject card = new JsonObject();
                    card.add("id", c.get("id"));
                    card.add("name", c.get("name"));
                    card.add("expired", cm.get("expired"));
                    cards.add(card);
                }
        m.add("members", cards);
        return m;
    }

    /** The store's ledger: entries computed from the uncancelled orders, then the kept ones. */
    private List<JsonObject> ledger(long store) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        StoreData d = data(store);
        for (JsonObject o : orders().orders(store)) {
            String id = o.get("id").getAsString();
            if (d.canceled.contains(id)) continue;
            double p = o.get("paymoney").getAsDouble();
            long t = o.get("time").getAsLong(), settled = t + SETTLE_DAYS * OrderRoutes.DAY;
            String title = o.getAsJsonObject("course").get("title").getAsString();
            out.add(entry(id + "-8", "WeChat payment: " + title, p, t, 3, 8));
            out.add(entry(id + "-5", "Course income: " + title, p, t, 2, 5));
            if (settled <= now) {
                out.add(entry(id + "-6", "Settled: " + title, -p, settled, 2, 6));
                out.add(entry(id + "-3", "Settled income: " + title, p, settled, 1, 3));
            }
        }
        out.addAll(d.ledger);
        return out;
    }

    private static JsonObject entry(String id, String content, double money, long time, int wtype, int type) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("content", content);
        e.addProperty("money", money);
        e.addProperty("time", time);
        e.addProperty("wtype", wtype);
        e.addProperty("type", type);
        e.addProperty("typeDesc", content);
        return e;
    }

    /** Sum of one wallet's entries since a time: sign 1 only income, -1 only outgoings, 0 both. */
    private static double sum(List<JsonObject> ledger, int wtype, int sign, long since) {
        double s = 0;
        for (JsonObject e : ledger) {
            double m = e.get("money").getAsDouble();
            if (e.get("wtype").getAsInt() == wtype && e.get("time").getAsLong() >= since && m * sign >= 0) s += m;
        }
        return s;
    }

    /** The start of the current day, month or year. */
    static long start(int field) {
        return start(field, System.currentTimeMillis(), 0);
    }

    /** The start of the day, month or year that holds the time, moved on by that many of them. */
    static long start(int field, long time, int add) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field != Calendar.DATE) c.set(Calendar.DATE, 1);
        if (field == Calendar.YEAR) c.set(Calendar.MONTH, 0);
        c.add(field, add);
        return c.getTimeInMillis();
    }
}
