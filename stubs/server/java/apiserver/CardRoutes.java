/* Part of the replacement API server (stubs/server): the routes of one area, kept in memory.
 * A store's member cards (with their members and expiry), coupons (with their counts) and redeem campaigns
 * (with their generated codes and each code's state). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CardRoutes implements ApiServer.Routes {

    /** Days a card of each CardPeriod value runs (0 = forever). */
    static final int[] PERIOD_DAYS = {0, 3 * 365, 2 * 365, 365, 182, 91, 30, 15, 7};

    /** One store's cards, card members (by card id), coupons, campaigns and codes (by campaign id). */
    public static class StoreData {
        public final List<JsonObject> cards = new ArrayList<>(), coupons = new ArrayList<>(), campaigns = new ArrayList<>();
        public final Map<String, List<JsonObject>> members = new LinkedHashMap<>(), codes = new LinkedHashMap<>();
    }

    private final Map<Long, StoreData> stores = new LinkedHashMap<>();
    private final Random random = new Random();

    public synchronized StoreData data(long storeId) {
        return stores.computeIfAbsent(storeId, k -> new StoreData());
    }

    @Override
    public void register(ApiServer server) {
        // member cards
        server.route("store/membercard/list", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : data(call.storeId()).cards) out.add(card(call, c));
            return out;
        });
        server.route("store/membercard/detail", call -> card(call, find(data(call.storeId()).cards, call)));
        server.route("store/membercard/addnew", call -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(server.accounts.nextId()));
            c.addProperty("status", 1);
            data(call.storeId()).cards.add(0, c);
            return saveCard(call, c);
        });
        server.route("store/membercard/update", call -> saveCard(call, find(data(call.storeId()).cards, call)));
        server.route("store/membercard/status", call -> {
            find(data(call.storeId()).cards, call).addProperty("status", call.num("status", 1));
            return null;
        });
        server.route("store/membercard/delete", call -> {
            StoreData d = data(call.storeId());
            d.cards.remove(find(d.cards, call));
            d.members.remove(call.str("id"));
            return null;
        });
        server.route("store/membercard/info", call -> {
            JsonObject c = find(data(call.storeId()).cards, call);
            JsonObject buyer = server.area(OrderRoutes.class).buyerByPhone(call.storeId(), call.need("phone", "phone is empty"));
            JsonObject out = new JsonObject();
            if (buyer == null) return out;
            JsonObject m = member(call, c, buyer.get("id").getAsString());
            out.addProperty("expiredate", m == null ? 0 : m.get("expired").getAsLong());
            out.add("member", buyer);
            return out;
        });
        server.route("store/membercard/add", call -> {
            JsonObject c = find(data(call.storeId()).cards, call);
            String memberId = call.need("memberid", "no member given");
            boolean known = false;
            for (JsonObject b : server.area(OrderRoutes.class).buyers(call.storeId()))
                known |= b.get("id").getAsString().equals(memberId);
            if (!known) throw new ApiServer.Refusal("unknown member");
            JsonObject m = member(call, c, memberId);
            if (m == null) {
                data(call.storeId()).members.computeIfAbsent(c.get("id").getAsString(), k -> new ArrayList<>()).add(m = new JsonObject());
                m.addProperty("memberid", memberId);
                m.addProperty("expired", 0);
            }
            int days = PERIOD_DAYS[c.get("type").getAsInt()];
            long now = System.currentTimeMillis(), expired = m.get("expired").getAsLong();
            m.addProperty("expired", days == 0 ? 0 : Math.max(now, expired) + days * OrderRoutes.DAY);
            m.addProperty("time", now);
            m.addProperty("remark", call.str("remark"));
            return null;
        });
        server.route("store/membercard/share", call -> {
            JsonObject c = find(data(call.storeId()).cards, call);
            return ApiServer.share(c.get("name").getAsString(), c.get("brief").getAsString(), c.get("thumb").getAsString(),
                    server.host() + "/card/" + c.get("id").getAsString());
        });

        // coupons
        server.route("store/coupon/list", call -> call.page(data(call.storeId()).coupons));
        server.route("store/coupon/detail", call -> find(data(call.storeId()).coupons, call));
        server.route("store/coupon/add", call -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(server.accounts.nextId()));
            c.addProperty("status", 1);
            JsonObject counts = new JsonObject();
            counts.addProperty("taked", 0);
            counts.addProperty("used", 0);
            c.add("data", counts);
            data(call.storeId()).coupons.add(0, c);
            return saveCoupon(call, c);
        });
        server.route("store/coupon/update", call -> saveCoupon(call, find(data(call.storeId()).coupons, call)));
        server.route("store/coupon/status", call -> {
            find(data(call.storeId()).coupons, call).addProperty("status", call.num("status", 1));
            return null;
        });

        // redeem campaigns and their codes
        server.route("store/redeem/list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : data(call.storeId()).campaigns) out.add(campaign(call, c));
            return call.page(out);
        });
        server.route("store/redeem/detail", call -> campaign(call, find(data(call.storeId()).campaigns, call)));
        server.route("store/redeem/add", call -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(server.accounts.nextId()));
            c.addProperty("status", 1);
            data(call.storeId()).campaigns.add(0, c);
            return saveCampaign(call, c);
        });
        server.route("store/redeem/update", call -> saveCampaign(call, find(data(call.storeId()).campaigns, call)));
        server.route("store/redeem/status", call -> {
            find(data(call.storeId()).campaigns, call).addProperty("status", call.num("status", 1));
            return null;
        });
        server.route("store/redeem/info", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject code : codes(call, find(data(call.storeId()).campaigns, call))) {
                if (call.has("status") && code.get("status").getAsLong() != call.num("status", -1)) continue;
                if (call.has("no") && !code.get("no").getAsString().contains(call.str("no").toUpperCase())) continue;
                out.add(code);
            }
            return call.page(out);
        });
        server.route("store/redeem/infostatus", call -> {
            String id = call.need("id", "no code given");
            for (List<JsonObject> list : data(call.storeId()).codes.values())
                for (JsonObject code : list)
                    if (code.get("id").getAsString().equals(id)) {
                        code.addProperty("status", call.num("status", 0));
                        return null;
                    }
            throw new ApiServer.Refusal("not found");
        });
    }

    /** A card as the app reads it, with its member counts. */
    private JsonObject card(ApiServer.Call call, JsonObject c) throws ApiServer.Refusal {
        List<JsonObject> members = data(call.storeId()).members.get(c.get("id").getAsString());
        long now = System.currentTimeMillis(), today = MemberRoutes.start(Calendar.DATE);
        int total = 0, added = 0, overdue = 0;
        if (members != null) for (JsonObject m : members) {
            total++;
            if (m.get("time").getAsLong() >= today) added++;
            long expired = m.get("expired").getAsLong();
            if (expired > 0 && expired < now) overdue++;
        }
        JsonObject out = c.deepCopy();
        JsonObject counts = new JsonObject();
        counts.addProperty("total", total);
        counts.addProperty("today", added);
        counts.addProperty("overdue", overdue);
        out.add("data", counts);
        return out;
    }

    private JsonObject member(ApiServer.Call call, JsonObject card, String memberId) throws ApiServer.Refusal {
        List<JsonObject> members = data(call.storeId()).members.get(card.get("id").getAsString());
        if (members != null) for (JsonObject m : members) if (m.get("memberid").getAsString().equals(memberId)) return m;
        return null;
    }

    private Object saveCard(ApiServer.Call call, JsonObject c) throws ApiServer.Refusal {
        c.addProperty("name", call.need("name", "name is empty"));
        for (String k : new String[]{"thumb", "brief", "buynotices", "interests", "info"}) c.addProperty(k, call.str(k));
        for (String k : new String[]{"discount", "price", "price_line"}) c.addProperty(k, call.dbl(k, 0));
        c.addProperty("type", call.num("type", 0));
        JsonArray courses = new JsonArray();
        for (String id : ids(call.str("courses"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            courses.add(o);
        }
        c.add("courses", courses);
        JsonArray coupons = new JsonArray();
        for (String id : ids(call.str("coupons"))) coupons.add(OrderRoutes.find(data(call.storeId()).coupons, id));
        c.add("coupons", coupons);
        return null;
    }

    private Object saveCoupon(ApiServer.Call call, JsonObject c) throws ApiServer.Refusal {
        c.addProperty("name", call.need("name", "name is empty"));
        for (String k : new String[]{"type", "upto", "total", "max_per_person", "timetype", "from", "to", "days"}) c.addProperty(k, call.num(k, 0));
        c.addProperty("off", call.dbl("off", 0));
        c.addProperty("multi", OrderRoutes.flag(call, "multi"));
        c.addProperty("courses", call.str("courses"));
        c.getAsJsonObject("data").addProperty("total", c.get("total").getAsInt());
        return null;
    }

    private Object saveCampaign(ApiServer.Call call, JsonObject c) throws ApiServer.Refusal {
        c.addProperty("name", call.need("name", "name is empty"));
        call.need("courses", "no course chosen");
        for (String k : new String[]{"brief", "courses"}) c.addProperty(k, call.str(k));
        for (String k : new String[]{"total", "max_per_person", "from", "to"}) c.addProperty(k, call.num(k, 0));
        List<JsonObject> codes = codes(call, c);
        while (codes.size() < c.get("total").getAsInt()) {
            JsonObject code = new JsonObject();
            code.addProperty("id", String.valueOf(call.server.accounts.nextId()));
            code.addProperty("no", String.format("%08X", random.nextInt() & 0x7fffffff));
            code.addProperty("status", 0);
            codes.add(code);
        }
        return null;
    }

    private List<JsonObject> codes(ApiServer.Call call, JsonObject campaign) throws ApiServer.Refusal {
        return data(call.storeId()).codes.computeIfAbsent(campaign.get("id").getAsString(), k -> new ArrayList<>());
    }

    /** A campaign as the app reads it, with its code counts. */
    private JsonObject campaign(ApiServer.Call call, JsonObject c) throws ApiServer.Refusal {
        int taked = 0, used = 0;
        List<JsonObject> codes = codes(call, c);
        for (JsonObject code : codes) {
            taked += code.get("status").getAsInt() == 1 ? 1 : 0;
            used += code.get("status").getAsInt() == 3 ? 1 : 0;
        }
        JsonObject out = c.deepCopy(), counts = new JsonObject();
        counts.addProperty("total", codes.size());
        counts.addProperty("taked", taked);
        counts.addProperty("used", used);
        out.add("data", counts);
        return out;
    }

    private static JsonObject find(List<JsonObject> list, ApiServer.Call call) throws ApiServer.Refusal {
        return OrderRoutes.find(list, call.need("id", "no id given"));
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }
}
