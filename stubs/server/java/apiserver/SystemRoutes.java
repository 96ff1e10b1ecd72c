/*
 * Part of the replacement API server (stubs/server): uploads, the version check and the help centre.
 * sys/version and sys/help answer from data/version.json and data/help.json ("{host}" = this server).
 * sys/upload keeps the multipart part "file" in ApiServer.files and answers its address as the root "url".
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

public class SystemRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.files.put("wechat-qrcode.png", png());

        server.openRoute("sys/version", c -> {
            JsonObject v = data(server, "version.json");
            String have = c.exchange.getRequestHeaders().getFirst("v");
            v.addProperty("hasnew", newer(v.get("version").getAsString(), have == null ? "0" : have) ? 1 : 0);
            return v;
        });

        server.openRoute("sys/help", c -> data(server, "help.json"));

        server.route("sys/upload", c -> {
            String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (c.body == null || b < 0) throw new ApiServer.Refusal("no file");
            // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
            String body = new String(c.body, StandardCharsets.ISO_8859_1), delim = "--" + type.substring(b + 9).trim();
            for (int at = body.indexOf(delim); at >= 0; ) {
                int head = at + delim.length() + 2, start = body.indexOf("\r\n\r\n", head) + 4;
                int end = body.indexOf("\r\n" + delim, start);
                if (start < 4 || end < 0) break;
                String headers = body.substring(head, start);
                if (headers.contains("name=\"file\"")) {
                    int f = headers.indexOf("filename=\"");
                    String name = f < 0 ? "file" : headers.substring(f + 10, headers.indexOf('"', f + 10));
                    String key = server.accounts.nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                    byte[] bytes = new byte[end - start];
                    System.arraycopy(c.body, start, bytes, 0, bytes.length);
                    server.files.put(key, bytes);
                    JsonObject root = ApiServer.envelope("0", "", null);
                    root.addProperty("url", server.host() + "/files/" + key);
                    JsonObject answer = new JsonObject();
                    answer.add("__root", root);
                    return answer;
                }
                at = end + 2;
            }
            throw new ApiServer.Refusal("no file");
        });
    }

    private static JsonObject data(ApiServer server, String name) {
        return JsonParser.parseString(ApiServer.data(name).toString().replace("{host}", server.host())).getAsJsonObject();
    }

    /** Whether dotted version a is above b (1.0.10 > 1.0.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** A plain grey square standing in for a picture of the platform's (the WeChat QR code, banners). */
    static byte[] png() {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, 0x888888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
