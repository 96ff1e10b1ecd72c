/*
 * Part of the replacement API server (stubs/server): a store's own side of the market, kept in memory.
 * The market profile is the store's join application (MarketRoutes.join: name, contact, tele, intro,
 * authapply) plus head and contact_wechat. The applications made to the store's courses
 * (MarketRoutes.applicationsTo) are audited here; a passed one is a channel. Stopping a channel refuses
 * its application and takes the store's courses out of the channel's retail. A market course is one of
 * the store's courses with retail open at the commission marketRetailRate (CourseRoutes); with no
 * platform review here, an online one is accepted at once (marketstatus pass).
 * Market orders: finished orders held by another store (OrderRoutes, the seller) whose course id is one
 * of this store's courses; the channel earns the course's commission, the store keeps the rest (profit).
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StoreMarketRoutes implements ApiServer.Routes {

    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;

        server.route("store/market/data", c -> {
            long store = c.storeId(), today = MemberRoutes.start(Calendar.DATE);
            double[] total = new double[3], day = new double[3];
            for (JsonObject o : orders(store, -1)) {
                add(total, o);
                if (o.get("time").getAsLong() >= today) add(day, o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("ordermoney_total", total[0]);
            d.addProperty("ordernum_total", (int) total[1]);
            d.addProperty("money_total", total[2]);
            d.addProperty("ordermoney_today", day[0]);
            d.addProperty("ordernum_today", (int) day[1]);
            d.addProperty("money_today", day[2]);
            return d;
        });

        server.route("store/market/getset", c -> {
            JsonObject j = join(c), o = new JsonObject();
            o.addProperty("head", j.has("head") ? j.get("head").getAsString() : "");
            o.add("name", j.get("name"));
            o.add("intro", j.get("intro"));
            o.add("contact_name", j.get("contact"));
            o.add("contact_tel", j.get("tele"));
            o.addProperty("contact_wechat", j.has("wechat") ? j.get("wechat").getAsString() : "");
            o.add("authapply", j.get("authapply"));
            return o;
        });

        server.route("store/market/set", c -> {
            JsonObject j = join(c);
            String name = c.need("name", "name missing"), intro = c.need("intro", "intro missing");
            String contact = c.need("contact_name", "contact missing"), tele = c.need("contact_tel", "phone missing");
            synchronized (server.area(MarketRoutes.class)) {
                j.addProperty("name", name);
                j.addProperty("intro", intro);
                j.addProperty("contact", contact);
                j.addProperty("tele", tele);
                j.addProperty("head", c.str("head"));
                j.addProperty("wechat", c.str("contact_wechat"));
                j.addProperty("authapply", Boolean.parseBoolean(c.str("authapply")));
            }
            return null;
        });

        // RetailAuditStatus: todo 0, pass 1, refuse 2
        server.route("store/market/list", c -> {
            long store = c.storeId();
            String keyword = c.str("keyword").trim();
            MarketRoutes market = server.area(MarketRoutes.class);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : market.applicationsTo(store)) {
                if (c.has("audit") && a.get("audit").getAsInt() != c.num("audit", -1)) continue;
                JsonObject o = market.retailJoinInfo(a, true);
                if (!keyword.isEmpty() && !o.get("name").getAsString().contains(keyword)) continue;
                o.add("time", a.get("time"));
                double[] sum = new double[3];
                for (JsonObject order : orders(store, a.get("from").getAsLong())) add(sum, order);
                o.addProperty("ordermoney", sum[0]);
                o.addProperty("ordernum", (int) sum[1]);
                o.addProperty("profit", sum[2]);
                out.add(o);
            }
            return c.page(out);
        });

        server.route("store/market/audit", c -> {
            JsonObject a = application(c, c.need("id", "application id missing"));
            int audit = (int) c.num("audit", -1);
            if (audit != MarketRoutes.AUDIT_PASS && audit != MarketRoutes.AUDIT_REFUSE) throw new ApiServer.Refusal("audit must be 1 or 2");
            if (a.get("audit").getAsInt() != MarketRoutes.AUDIT_TODO) throw new ApiServer.Refusal("the application is already audited");
            String reason = c.str("content").trim();
            if (audit == MarketRoutes.AUDIT_REFUSE && reason.isEmpty()) throw new ApiServer.Refusal("give a reason for refusing");
            server.area(MarketRoutes.class).auditRetail(a.get("id").getAsString(), audit, reason);
            return null;
        });

        server.route("store/market/delete", c -> {
            MarketRoutes market = server.area(MarketRoutes.class);
            List<JsonObject> channels = new ArrayList<>();
            for (String id : c.need("ids", "channel id missing").split(",")) {
                JsonObject a = application(c, id.trim());
                if (a.get("audit").getAsInt() != MarketRoutes.AUDIT_PASS) throw new ApiServer.Refusal("not a channel");
                channels.add(a);
            }
            for (JsonObject a : channels) {
                market.auditRetail(a.get("id").getAsString(), MarketRoutes.AUDIT_REFUSE, "The channel was stopped");
                synchronized (market) {
                    for (JsonObject course : server.area(CourseRoutes.class).courses(c.storeId()))
                        market.retailed(a.get("from").getAsLong()).remove(course.get("id").getAsString());
                }
            }
            return null;
        });

        // type 0: the store's market courses (category, keyword); 1: all its own courses (the import picker);
        // 2: those a channel sells (store = its application id)
        server.route("store/market/course/list", c -> {
            long store = c.storeId(), channel = -1;
            MarketRoutes market = server.area(MarketRoutes.class);
            if (c.num("type", 0) == 2) channel = application(c, c.need("store", "channel missing")).get("from").getAsLong();
            String keyword = c.str("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject course : server.area(CourseRoutes.class).courses(store)) {
                if (c.num("type", 0) != 1 && !course.get("retailopen").getAsBoolean() || channel != -1 && !market.isMarketCourse(course)) continue;
                if (c.has("category") && !c.str("category").equals(course.getAsJsonObject("category").get("id").getAsString())) continue;
                if (!keyword.isEmpty() && !course.get("title").getAsString().contains(keyword)) continue;
                JsonObject o = course.deepCopy();
                double[] sum = new double[3];
                for (JsonObject order : orders(store, channel))
                    if (order.getAsJsonObject("course").get("id").getAsString().equals(course.get("id").getAsString())) add(sum, order);
                o.addProperty("totalmoney", sum[0]);
                o.addProperty("salenum", (int) sum[1]);
                // CourseRetailStatus: todo 0, doing 1, pass 2, refuse 3
                o.addProperty("marketstatus", course.get("status").getAsInt() == 1 ? 2 : 0);
                o.addProperty("isself", true);
                out.add(o);
            }
            return c.page(out);
        });

        server.route("store/market/course/add", c -> {
            double rate = c.dbl("commission", -1);
            if (rate < 0 || rate > 100) throw new ApiServer.Refusal("commission must be 0-100");
            List<JsonObject> courses = ownCourses(c);
            synchronized (server.area(CourseRoutes.class)) {
                for (JsonObject o : courses) {
                    o.addProperty("retailopen", true);
                    o.addProperty("marketRetailRate", rate);
                }
            }
            return null;
        });

        server.route("store/market/course/update", c -> {
            JsonObject o = server.area(CourseRoutes.class).own(c, c.need("id", "course id missing"));
            if (!o.get("retailopen").getAsBoolean()) throw new ApiServer.Refusal("the course is not in the market");
            if (o.get("status").getAsInt() != 1) throw new ApiServer.Refusal("the course is not online");
            return null;
        });

        server.route("store/market/course/delete", c -> {
            List<JsonObject> courses = ownCourses(c);
            MarketRoutes market = server.area(MarketRoutes.class);
            synchronized (market) {
                for (JsonObject o : courses) {
                    o.addProperty("retailopen", false);
                    for (long s : server.accounts.stores.keySet()) market.retailed(s).remove(o.get("id").getAsString());
                }
            }
            return null;
        });
    }

    /** The caller's join application, which holds the market profile. */
    private JsonObject join(ApiServer.Call c) throws ApiServer.Refusal {
        JsonObject j = server.area(MarketRoutes.class).join(c.storeId());
        if (j == null) throw new ApiServer.Refusal("join the market first");
        return j;
    }

    /** An application made to the caller's store. */
    private JsonObject application(ApiServer.Call c, String id) throws ApiServer.Refusal {
        JsonObject a = server.area(MarketRoutes.class).application(id);
        if (a == null || a.get("to").getAsLong() != c.storeId()) throw new ApiServer.Refusal("no such application");
        return a;
    }

    /** The caller's courses named by the param ids (comma-joined). */
    private List<JsonObject> ownCourses(ApiServer.Call c) throws ApiServer.Refusal {
        List<JsonObject> out = new ArrayList<>();
        for (String id : c.need("ids", "no course given").split(",")) out.add(server.area(CourseRoutes.class).own(c, id.trim()));
        return out;
    }

    /** The finished market orders of the owner's courses, sold by one channel store (or by any, -1). */
    private List<JsonObject> orders(long owner, long channel) {
        CourseRoutes courses = server.area(CourseRoutes.class);
        OrderRoutes orders = server.area(OrderRoutes.class);
        List<JsonObject> out = new ArrayList<>();
        for (long seller : new ArrayList<>(server.accounts.stores.keySet())) {
            if (seller == owner || channel != -1 && seller != channel) continue;
            for (JsonObject o : orders.orders(seller)) {
                JsonObject course = courses.course(o.getAsJsonObject("course").get("id").getAsString());
                if (o.get("status").getAsInt() == 1 && course != null && course.get("storeid").getAsLong() == owner) out.add(o);
            }
        }
        return out;
    }

    /** Adds an order to money, count and the owner's profit (the money less the course's commission). */
    private void add(double[] sum, JsonObject order) {
        double money = order.get("paymoney").getAsDouble();
        JsonObject course = server.area(CourseRoutes.class).course(order.getAsJsonObject("course").get("id").getAsString());
        sum[0] += money;
        sum[1]++;
        sum[2] += Math.round(money * (100 - course.get("marketRetailRate").getAsDouble())) / 100d;
    }
}
