/*
 * Stand-in for the app's server (the JalriRiaAPI host, not served): answers the config and
 * wallpapers requests and serves the image files, all from a data folder (stubs/server-data).
 * Start: java -cp target/classes:$(cat target/cp.txt) server.AppServer PORT DATA_DIR
 * and point the app at it with the system property jalriria.api.url=http://127.0.0.1:PORT
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class AppServer {

    /** Starts the server on loopback; port 0 picks a free port (see getAddress()). */
    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // POST /config {packagename, dpi}: the config template, its promo icon as a URL sized for the density
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject request = readJson(ex);
                JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(
                        new File(dataDir, "config.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject promo = config.getAsJsonObject("promo");
                if (promo != null && promo.has("icon")) {
                    int size = Math.round(48 * densityScale(string(request, "dpi")));
                    promo.addProperty("icon", baseUrl(ex) + "/images/" + promo.get("icon").getAsString()
                            + "?w=" + size + "&h=" + size);
                }
                send(ex, 200, "application/json", config.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        // POST /wallpapers {packagename, tag, w, h}: every image in wallpapers/<tag>/, the full one at
        // the screen size and the preview at half of it
        server.createContext("/wallpapers", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject request = readJson(ex);
                String tag = string(request, "tag") == null ? "real" : string(request, "tag");
                int w = request.has("w") ? request.get("w").getAsInt() : 0;
                int h = request.has("h") ? request.get("h").getAsInt() : 0;
                String[] names = new File(dataDir, "wallpapers/" + tag).list();
                JsonArray list = new JsonArray();
                if (names != null && !tag.contains("..")) {
                    Arrays.sort(names);
                    for (String name : names) {
                        if (!name.endsWith(".png")) continue;
                        String url = baseUrl(ex) + "/images/wallpapers/" + tag + "/" + name;
                        JsonObject item = new JsonObject();
                        item.addProperty("full_url", url + "?w=" + w + "&h=" + h);
                        item.addProperty("prev_url", url + "?w=" + w / 2 + "&h=" + h / 2);
                        list.add(item);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("wallpapers", list);
                send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        // GET /images/<path>?w=&h=: a PNG from the folder, scaled to cover w x h and cropped to it
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath().substring("/images/".length());
                File file = new File(dataDir, path);
                if (path.contains("..") || !file.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String query = ex.getRequestURI().getRawQuery();
                int w = param(query, "w"), h = param(query, "h");
                byte[] bytes = Files.readAllBytes(file.toPath());
                if (w > 0 && h > 0) {
                    BufferedImage src = ImageIO.read(file);
                    w = Math.min(w, 4096);
                    h = Math.min(h, 4096);
                    float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
                    int sw = Math.round(src.getWidth() * scale), sh = Math.round(src.getHeight() * scale);
                    BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = out.createGraphics();
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    g.drawImage(src, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(out, "png", png);
                    bytes = png.toByteArray();
                }
                send(ex, 200, "image/png", bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("AppServer listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static float densityScale(String dpi) {
        String[] names = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};
        float[] scales = {0.75f, 1f, 1.5f, 2f, 3f, 4f};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(dpi)) return scales[i];
        }
        return 1f;
    }

    static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static JsonObject readJson(HttpExchange ex) throws IOException {
        InputStreamReader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            // no body or not an object: answer as for an empty request
            return new JsonObject();
        }
    }

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int param(String query, String key) throws IOException {
        if (query == null) return 0;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                try {
                    return Integer.parseInt(URLDecoder.decode(kv[1], "UTF-8"));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
