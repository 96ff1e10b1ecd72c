/* Part of the replacement API server (stubs/server): the storefront, kept in memory per store.
 * Banners (store/front/ads/*) and home sections (store/front/recommend/*) are kept in display order; totop moves one
 * to the front. A banner links a course of the store (type 0) or a url (type 1); a section shows a course category
 * with an item count (type 0) or chosen courses (type 1); both are answered with the course and category as they
 * are now. The official account and the mini program belong to WeChat, which isn't here: the binding status moves
 * along the app's status enums as the app calls bind and publish. Official account (MerchantStatus): bind moves
 * notset(0) to bind(1). Mini program (MiniProgramStatus): bind stands for the WeChat authorisation, after which the
 * platform submits the code at once, so notset(0) moves through bind(1) to submitcode(2); publish is taken only at
 * submitcode and moves it to auditing(3): WeChat's audit is outside, so it stays there until the server's own code
 * passes it (auditMina), which releases it as published(6), or refuses it (refuse(5); bind then submits the code again).
 * The mini program code is a picture drawn from the store id, served from ApiServer.files. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class FrontRoutes implements ApiServer.Routes {

    static final int MINA_BIND = 1, MINA_SUBMITCODE = 2, MINA_AUDITING = 3, MINA_REFUSE = 5, MINA_PUBLISHED = 6;

    /** One store's banners and sections (display order) and its binding statuses. */
    public static class StoreData {
        public final List<JsonObject> ads = new ArrayList<>(), sections = new ArrayList<>();
        public int mp, mina;
    }

    private final Map<Long, StoreData> stores = new LinkedHashMap<>();
    private ApiServer server;

    public synchronized StoreData data(long storeId) {
        return stores.computeIfAbsent(storeId, k -> new StoreData());
    }

    /** WeChat's audit of a published mini program: passes it (released at once) or refuses it. */
    public synchronized void auditMina(long storeId, boolean pass) throws ApiServer.Refusal {
        StoreData d = data(storeId);
        if (d.mina != MINA_AUDITING) throw new ApiServer.Refusal("the mini program is not under review");
        d.mina = pass ? MINA_PUBLISHED : MINA_REFUSE;
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;

        // banners
        server.route("store/front/ads/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : data(c.storeId()).ads) out.add(banner(c, o));
            return c.page(out);
        });
        server.route("store/front/ads/add", c -> {
            JsonObject o = new JsonObject();
            saveBanner(c, o);
            o.addProperty("id", String.valueOf(server.accounts.nextId()));
            data(c.storeId()).ads.add(o);
            return null;
        });
        server.route("store/front/ads/update", c -> saveBanner(c, find(data(c.storeId()).ads, c)));
        server.route("store/front/ads/delete", c -> remove(data(c.storeId()).ads, c));
        server.route("store/front/ads/totop", c -> toTop(data(c.storeId()).ads, c));

        // home sections
        server.route("store/front/recommend/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : data(c.storeId()).sections) out.add(section(c, o));
            return c.page(out);
        });
        server.route("store/front/recommend/add", c -> {
            JsonObject o = new JsonObject();
            saveSection(c, o);
            o.addProperty("id", String.valueOf(server.accounts.nextId()));
            data(c.storeId()).sections.add(o);
            return null;
        });
        server.route("store/front/recommend/update", c -> saveSection(c, find(data(c.storeId()).sections, c)));
        server.route("store/front/recommend/delete", c -> remove(data(c.storeId()).sections, c));
        server.route("store/front/recommend/totop", c -> toTop(data(c.storeId()).sections, c));

        // official account
        server.route("store/front/mp/status", c -> status(data(c.storeId()).mp));
        server.route("store/front/mp/bind", c -> {
            StoreData d = data(c.storeId());
            if (d.mp == 0) d.mp = 1;
            return shareInfo(c, "mp");
        });

        // mini program
        server.route("store/front/mina/status", c -> status(data(c.storeId()).mina));
        server.route("store/front/mina/bind", c -> {
            StoreData d = data(c.storeId());
            if (d.mina < MINA_SUBMITCODE || d.mina == MINA_REFUSE) d.mina = MINA_SUBMITCODE;
            return shareInfo(c, "mina");
        });
        server.route("store/front/mina/qrcode", c -> {
            if (data(c.storeId()).mina < MINA_BIND) throw new ApiServer.Refusal("the mini program is not bound");
            String key = "mina-" + c.storeId() + ".png";
            if (!server.files.containsKey(key)) server.files.put(key, code(c.storeId()));
            JsonObject o = new JsonObject();
            o.addProperty("title", c.store().has("name") ? c.store().get("name").getAsString() : "");
            o.addProperty("qrcode", server.host() + "/files/" + key);
            return o;
        });
        server.route("store/front/mina/submitandrelease", c -> {
            StoreData d = data(c.storeId());
            if (d.mina != MINA_SUBMITCODE) throw new ApiServer.Refusal("the mini program has no submitted code to publish");
            d.mina = MINA_AUDITING;
            return null;
        });
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** The link the merchant shares to WeChat to authorise the account (ShareInfo; "qrcode" is its url). */
    private JsonObject shareInfo(ApiServer.Call c, String kind) throws ApiServer.Refusal {
        String name = c.store().has("name") ? c.store().get("name").getAsString() : "";
        return ApiServer.share(("mp".equals(kind) ? "Bind the official account of " : "Bind the mini program of ") + name,
                "Open the link in WeChat and authorise it", c.store().has("head") ? c.store().get("head").getAsString() : "",
                server.host() + "/lbmapi/front/" + kind + "/auth?store=" + c.storeId());
    }

    private static JsonObject find(List<JsonObject> list, ApiServer.Call c) throws ApiServer.Refusal {
        return OrderRoutes.find(list, c.need("id", "id missing"));
    }

    private static Object remove(List<JsonObject> list, ApiServer.Call c) throws ApiServer.Refusal {
        list.remove(find(list, c));
        return null;
    }

    private static Object toTop(List<JsonObject> list, ApiServer.Call c) throws ApiServer.Refusal {
        JsonObject o = find(list, c);
        list.remove(o);
        list.add(0, o);
        return null;
    }

    private Object saveBanner(ApiServer.Call c, JsonObject o) throws ApiServer.Refusal {
        String title = c.need("title", "name missing");
        int type = (int) c.num("type", 0);
        String pic = c.need("pic", "picture missing");
        if (type == 1) {
            o.addProperty("url", c.need("url", "url missing"));
            o.remove("courseid");
        } else {
            o.addProperty("courseid", server.area(CourseRoutes.class).own(c, c.need("courseid", "course missing")).get("id").getAsString());
            o.addProperty("url", c.str("url"));
        }
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.addProperty("pic", pic);
        o.addProperty("status", c.num("status", 1) == 1 ? 1 : 0);
        return null;
    }

    /** A banner as the app reads it (unnamed/Banner), with its course as it is now. */
    private JsonObject banner(ApiServer.Call c, JsonObject o) throws ApiServer.Refusal {
        JsonObject a = o.deepCopy();
        a.remove("courseid");
        if (o.has("courseid")) {
            JsonObject course = server.area(CourseRoutes.class).course(o.get("courseid").getAsString());
            if (course != null && course.get("status").getAsInt() != 3) a.add("course", course.deepCopy());
        }
        return a;
    }

    private Object saveSection(ApiServer.Call c, JsonObject o) throws ApiServer.Refusal {
        String title = c.need("title", "title missing");
        int type = (int) c.num("type", 0);
        if (type == 1) {
            JsonArray ids = new JsonArray();
            for (String id : c.need("courseids", "courses missing").split(","))
                if (!id.trim().isEmpty()) ids.add(server.area(CourseRoutes.class).own(c, id.trim()).get("id").getAsString());
            o.add("courseids", ids);
            o.remove("categoryid");
        } else {
            String cat = c.need("categoryid", "category missing");
            if (category(c, cat) == null) throw new ApiServer.Refusal("no such category");
            if (c.num("num", 0) <= 0) throw new ApiServer.Refusal("the number of items must be above 0");
            o.addProperty("categoryid", cat);
            o.remove("courseids");
        }
        o.addProperty("title", title);
        o.addProperty("more", c.str("more"));
        o.addProperty("type", type);
        o.addProperty("num", c.num("num", 0));
        o.addProperty("style", c.num("style", 0) == 1 ? 1 : 0);
        o.addProperty("status", c.num("status", 1) == 1 ? 1 : 0);
        return null;
    }

    private JsonObject category(ApiServer.Call c, String id) throws ApiServer.Refusal {
        return server.area(StoreRoutes.class).category(c.storeId(), id);
    }

    /** A section as the app reads it (unnamed/FrontSection), with its category and courses as they are now. */
    private JsonObject section(ApiServer.Call c, JsonObject o) throws ApiServer.Refusal {
        JsonObject a = o.deepCopy();
        a.remove("categoryid");
        a.remove("courseids");
        if (o.has("categoryid")) {
            JsonObject cat = category(c, o.get("categoryid").getAsString());
            if (cat != null) a.add("category", cat);
        }
        if (o.has("courseids")) {
            JsonArray courses = new JsonArray();
            for (com.google.gson.JsonElement id : o.getAsJsonArray("courseids")) {
                JsonObject course = server.area(CourseRoutes.class).course(id.getAsString());
                if (course != null && course.get("status").getAsInt() != 3) courses.add(course.deepCopy());
            }
            a.add("courses", courses);
        }
        return a;
    }

    /** A square picture standing in for the store's WeChat mini program code: a pattern drawn from the store id. */
    private static byte[] code(long storeId) {
        int n = 21, cell = 8;
        BufferedImage img = new BufferedImage(n * cell, n * cell, BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(storeId);
        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {
            int rgb = r.nextBoolean() ? 0x000000 : 0xFFFFFF;
            for (int x = 0; x < cell; x++) for (int y = 0; y < cell; y++) img.setRGB(i * cell + x, j * cell + y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
