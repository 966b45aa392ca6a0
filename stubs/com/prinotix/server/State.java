// Part of the replacement server (see ReplacementServer): its whole state, a Gson tree loaded from
// stubs/server-seed.json ("{server}" in it becomes the server's url), plus uploaded files, with the
// small JSON helpers the routes share. Tests read it through ReplacementServer.state().
package com.prinotix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class State {

    /** Entries per page of a paged list (feeds, people around). */
    static final int PAGE = 10;

    private static String seed;

    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mOYN2/ef2TMQLoAAASmLZHl3/hyAAAAAElFTkSuQmCC");

    public JsonObject root;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private String url;
    private int lastId;

    void load(String url) {
        this.url = url;
        files.clear();
        fileTypes.clear();
        lastId = 90000;
        root = new JsonParser().parse(seedText().replace("{server}", url)).getAsJsonObject();
    }

    /** The seed file's text, read when first needed; each load parses it afresh. */
    private static synchronized String seedText() {
        if (seed == null) {
            try {
                seed = new String(Files.readAllBytes(new File("stubs/server-seed.json").toPath()), "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException("seed data not found (run from the project root)", e);
            }
        }
        return seed;
    }

    /** A top-level list of the state (users, events, feeds, bookings...), made when first used. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A top-level map of the state (otps, carts...), made when first used. */
    public JsonObject map(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The first element of the list whose members match each key/value pair, or null. */
    public JsonObject find(String list, String... kv) {
        JsonArray all = findAll(list, kv);
        return all.size() == 0 ? null : all.get(0).getAsJsonObject();
    }

    /** The elements of the list whose members match each key/value pair, in order. */
    public JsonArray findAll(String list, String... kv) {
        return where(list(list), kv);
    }

    /** The elements of a whose members (as text, see str) equal each key/value pair, in order. */
    public static JsonArray where(JsonArray a, String... kv) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            boolean all = true;
            for (int i = 0; all && i < kv.length; i += 2) {
                all = str(e.getAsJsonObject(), kv[i]).equals(kv[i + 1]);
            }
            if (all) {
                out.add(e);
            }
        }
        return out;
    }

    /** One page (from 1) of PAGE entries of all. */
    static JsonArray slice(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public JsonObject user(String id) {
        return find("users", "id", id);
    }

    public JsonObject event(String id) {
        return find("events", "id", id);
    }

    /** The user with this phone number, compared on its last ten digits (country codes differ). */
    public JsonObject userByPhone(String phone) {
        String tail = tail(phone);
        for (JsonElement e : list("users")) {
            if (!tail.isEmpty() && tail(str(e.getAsJsonObject(), "phone")).equals(tail)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The phone number's last ten digits (all of them when fewer). */
    public static String tail(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public String url() {
        return url;
    }

    /** Keeps an uploaded file and gives the URL that serves it. */
    public String store(String name, byte[] data, String type) {
        String path = "/uploads/" + nextId() + "/" + name;
        files.put(path, data);
        fileTypes.put(path, type);
        return url + path;
    }

    /** An uploaded file, or a placeholder picture for any other image path; else null. */
    byte[] file(String path) {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        return path.matches("(?i).*\\.(jpe?g|png|gif)$") ? PLACEHOLDER : null;
    }

    String fileType(String path) {
        return fileTypes.containsKey(path) ? fileTypes.get(path) : "image/png";
    }

    /** Adds a notification for userId about an action of byUser. */
    public void notify(String userId, JsonObject byUser, int type, String typeString, String text) {
        list("notifications").add(obj("notification_id", nextId(), "user_id", userId, "type", String.valueOf(type),
                "type_string", typeString, "type_string_text", text, "read", "0", "message_data", new JsonObject(),
                "create_date", now("yyyy-MM-dd HH:mm:ss"), "by_user_id", str(byUser, "id"),
                "by_user_name", name(byUser), "by_user_photo", str(byUser, "photo"),
                "by_user_linkedin_id", str(byUser, "linkedin_id"), "by_user_fbid", str(byUser, "fbid")));
    }

    public static String name(JsonObject user) {
        return (str(user, "firstname") + " " + str(user, "lastname")).trim();
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** The member as text: "" when absent or null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    /** A copy of the named members of src; absent ones become "". */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, src != null && src.has(k) ? src.get(k) : new JsonPrimitive(""));
        }
        return o;
    }

    /** {status, message, data} */
    public static JsonObject reply(String status, String message, Object data) {
        JsonObject o = obj("status", status, "message", message);
        if (data != null) {
            o.add("data", json(data));
        }
        return o;
    }

    /** Lenient number parsing of request fields and state: blank or malformed text counts as 0. */
    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
