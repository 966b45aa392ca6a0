// Part of the replacement server (see ReplacementServer): one request with its query, form and
// multipart fields merged (PHP-style a[i][b] keys kept flat, tree() nests them), its uploaded files,
// and the reply.
package com.prinotix.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Exchange {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)");

    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileTypes = new LinkedHashMap<>();
    private final HttpExchange he;
    private int status = 200;

    Exchange(HttpExchange he) throws IOException {
        this.he = he;
        parseForm(he.getRequestURI().getRawQuery());
        String type = he.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(he.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                parseMultipart(body, ("--" + m.group(1)).getBytes("ISO-8859-1"));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "ISO-8859-1"));
        }
    }

    /** The field's text; "" when absent, empty or the text "null". */
    public String f(String name) {
        String v = fields.get(name);
        return v == null || v.equals("null") ? "" : v;
    }

    public String cookie() {
        String c = he.getRequestHeaders().getFirst("Cookie");
        return c == null ? "" : c.trim();
    }

    public void header(String name, String value) {
        he.getResponseHeaders().add(name, value);
    }

    public int status() {
        return status;
    }

    public void status(int status) {
        this.status = status;
    }

    /** Fields with PHP-style keys (data[0][q]) nested into objects keyed by each bracket's text. */
    public JsonObject tree() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String[] keys = e.getKey().replace("]", "").split("\\[");
            JsonObject at = root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!at.has(keys[i]) || !at.get(keys[i]).isJsonObject()) {
                    at.add(keys[i], new JsonObject());
                }
                at = at.getAsJsonObject(keys[i]);
            }
            at.addProperty(keys[keys.length - 1], e.getValue());
        }
        return root;
    }

    void send(int code, String type, byte[] body) throws IOException {
        he.getResponseHeaders().set("Content-Type", type);
        he.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        he.getResponseBody().write(body);
    }

    private void parseForm(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Parts split on the boundary; a part whose headers name a filename (however quoted) is a file. */
    private void parseMultipart(byte[] body, byte[] boundary) throws IOException {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            int next = indexOf(body, boundary, start);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, "UTF-8");
            int end = next - 2; // the CRLF before the boundary
            byte[] content = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            Matcher name = PART_NAME.matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) {
                    Matcher type = PART_TYPE.matcher(head);
                    files.put(name.group(1), content);
                    fileTypes.put(name.group(1), type.find() ? type.group(1).trim() : "application/octet-stream");
                } else {
                    fields.put(name.group(1), new String(content, "UTF-8"));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
