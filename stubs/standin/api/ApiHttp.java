// Stand-in for the app's backend, used by tests and the start command: request parsing, replies and generated images.
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class ApiHttp {
    private ApiHttp() {
    }

    /** One uploaded file part. */
    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** A parsed request: path without the leading slash, query + body params (body wins), file parts. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new HashMap<>();

        Req(HttpExchange ex, String path) {
            this.ex = ex;
            this.path = path;
        }

        String s(String key, String def) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? def : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key, ""));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        /** Base URL as the client reached us (Host header), so image links work through any forwarding. */
        String base(String fallback) {
            String host = header("Host");
            return host.isEmpty() ? fallback : "http://" + host + "/";
        }
    }

    static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex, path);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return r;
        String type = r.header("Content-Type").toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            int at = type.indexOf("boundary=");
            if (at >= 0) parseMultipart(body, r.header("Content-Type").substring(at + 9).replace("\"", "").split(";")[0].trim(), r);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                JsonElement root = JsonParser.parseString(text);
                if (root.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v.isJsonNull()) continue;
                        r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // lenient: a body that is not JSON just carries no params
            }
        } else {
            parseForm(text, r.params);
        }
        return r;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; text parts become params, parts with a filename become files. */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = Arrays.copyOfRange(body, headEnd + 4, next);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) p.contentType = line.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                }
            }
            if (p.name != null) {
                if (p.filename != null) r.files.put(p.name, p);
                else r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A PNG for an image path: a solid background and one lighter circle, colours derived from the name. */
    static byte[] png(String name) throws IOException {
        int w = 200, h = 200;
        if (name.contains("cover/")) { w = 180; h = 240; }
        else if (name.contains("banner/")) { w = 690; h = 280; }
        else if (name.contains("launch/")) { w = 540; h = 960; }
        else if (name.contains("popup/")) { w = 480; h = 640; }
        float hue = ((name.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24); // scrambled so similar names differ
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.80f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.97f));
        int d = Math.min(w, h) / 2;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
