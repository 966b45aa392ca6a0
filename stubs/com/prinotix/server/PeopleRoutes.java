// Part of the replacement server (see ReplacementServer): people around, connections and their
// requests, business cards, badges and notifications.
package com.prinotix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.prinotix.server.State.obj;
import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class PeopleRoutes {

    static void register(Map<String, ReplacementServer.Route> r) {
        r.put("bio/frontdata", (ex, s) -> {
            String me = ex.f("user_id");
            String k = ex.f("keyword").toLowerCase();
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                String id = str(u, "id");
                boolean here = ex.f("event_id").isEmpty() || EventRoutes.attends(s, ex.f("event_id"), id);
                if (!id.equals(me) && here && State.name(u).toLowerCase().contains(k)) {
                    near.add(u);
                }
            }
            // Nearest first to the place sent, by each user's last check-in (bio/checkedin); the rest keep their order.
            near.sort(Comparator.comparingDouble(u -> distance(u, ex.f("lat"), ex.f("lon"))));
            JsonArray all = new JsonArray();
            for (JsonObject u : near) {
                String id = str(u, "id");
                String status = connectStatus(s, me, id);
                all.add(obj("user_id", id, "type", "Attendee", "name", State.name(u), "company", str(u, "business_company"),
                        "designation", str(u, "business_designation"), "photo_url", str(u, "photo"),
                        "status", status.equals("connected") ? "Connected" : status.equals("pending") ? "Pending" : "Connect",
                        "card_sent", cardSent(s, me, id) ? 1 : 0, "private", isPrivate(u) ? "true" : "false",
                        "gender", str(u, "gender"), "profile_strength", u.has("profile_strength") ? u.get("profile_strength") : State.json(0)));
            }
            int page = Math.max(1, State.parseInt(ex.f("page_number")));
            JsonArray out = State.slice(all, page);
            JsonObject answer = reply(all.size() > 0 ? "1" : "0", "People around", out);
            answer.addProperty("count", all.size());
            return answer;
        });
        r.put("bio/arounduserinfo", (ex, s) -> {
            JsonObject u = s.user(ex.f("around_id"));
            return u == null ? reply("0", "No such user", null)
                    : reply("1", "User", obj("user_id", str(u, "id"), "card_sent", cardSent(s, ex.f("user_id"), str(u, "id")) ? 1 : 0));
        });
        r.put("bio/connect_now", (ex, s) -> {
            JsonObject me = s.user(ex.f("user_id"));
            String friend = ex.f("friend_id");
            if (me == null || s.user(friend) == null || friend.equals(ex.f("user_id"))) {
                return reply("0", "No such user", null);
            }
            if (!connectStatus(s, ex.f("user_id"), friend).isEmpty()) {
                return reply("0", "Already requested", null);
            }
            s.list("connections").add(obj("user_id", ex.f("user_id"), "friend_id", friend, "status", "pending",
                    "event_id", ex.f("event_id"), "message", ex.f("message")));
            s.notify(friend, me, 3, "connect_request", State.name(me) + " wants to connect");
            return reply("1", "Request sent", null);
        });
        r.put("bio/pending_request", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("connections", "friend_id", ex.f("user_id"))) {
                JsonObject u = s.user(str(e.getAsJsonObject(), "user_id"));
                if (str(e.getAsJsonObject(), "status").equals("pending") && u != null) {
                    out.add(obj("user_id", str(u, "id"), "first_name", str(u, "firstname"), "last_name", str(u, "lastname"),
                            "photo", str(u, "photo"), "fbid", str(u, "fbid")));
                }
            }
            return out.size() == 0 ? reply("0", "No pending requests", null) : reply("1", "Pending requests", out);
        });
        r.put("bio/accept_request", (ex, s) -> {
            JsonObject c = request(s, ex.f("friend_id"), ex.f("user_id"));
            if (c == null) {
                return reply("0", "No such request", null);
            }
            c.addProperty("status", "connected");
            s.notify(ex.f("friend_id"), s.user(ex.f("user_id")), 4, "connect_accept",
                    State.name(s.user(ex.f("user_id"))) + " accepted your request");
            return reply("1", "Connected", null);
        });
        r.put("bio/block_request", (ex, s) -> {
            JsonObject c = request(s, ex.f("friend_id"), ex.f("user_id"));
            if (c == null) {
                return reply("0", "No such request", null);
            }
            s.list("connections").remove(c);
            return reply("1", "Request removed", null);
        });
        r.put("bio/save_card", (ex, s) -> {
            JsonObject sender = s.user(ex.f("card_id"));
            String receiver = ex.f("my_id");
            if (sender == null || s.user(receiver) == null) {
                return reply("0", "No such user", null);
            }
            if (cardSent(s, str(sender, "id"), receiver)) {
                return reply("0", "Card already sent", "Card already sent");
            }
            s.list("cards").add(obj("id", s.nextId(), "my_id", receiver, "card_id", str(sender, "id"),
                    "sent_time", State.now("yyyy-MM-dd HH:mm:ss")));
            s.notify(receiver, sender, 5, "card", State.name(sender) + " sent you a card");
            return reply("1", "Card sent", "Card sent");
        });
        r.put("bio/get_cards", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("cards", "my_id", ex.f("my_id"))) {
                JsonObject u = s.user(str(e.getAsJsonObject(), "card_id"));
                if (u != null) {
                    out.add(obj("id", str(e.getAsJsonObject(), "id"), "card_id", str(u, "id"), "phone", str(u, "phone"),
                            "address", str(u, "address"), "company", str(u, "business_company"),
                            "designation", str(u, "business_designation"), "photo", str(u, "photo"), "first_name", str(u, "firstname"),
                            "last_name", str(u, "lastname"), "email", str(u, "email"), "fbid", str(u, "fbid")));
                }
            }
            return out.size() == 0 ? reply("0", "No cards", null) : reply("1", "Cards", out);
        });
        r.put("bio/remove_card", (ex, s) -> {
            for (Iterator<JsonElement> it = s.list("cards").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (str(c, "my_id").equals(ex.f("my_id")) && (str(c, "card_id").equals(ex.f("card_id")) || str(c, "id").equals(ex.f("card_id")))) {
                    it.remove();
                    return reply("1", "Card removed", null);
                }
            }
            return reply("0", "No such card", null);
        });
        r.put("bio/sent_cards", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("cards", "card_id", ex.f("my_id"))) {
                JsonObject u = s.user(str(e.getAsJsonObject(), "my_id"));
                if (u != null) {
                    out.add(obj("user_id", str(u, "id"), "company", str(u, "business_company"), "designation", str(u, "business_designation"),
                            "photo", str(u, "photo"), "first_name", str(u, "firstname"), "last_name", str(u, "lastname"),
                            "sent_time", str(e.getAsJsonObject(), "sent_time"), "fbid", str(u, "fbid")));
                }
            }
            return out.size() == 0 ? reply("0", "No cards sent", null) : reply("1", "Sent cards", out);
        });
        r.put("userbio/collect_badge", (ex, s) -> {
            String me = ex.f("user_id");
            JsonObject found = null;
            for (JsonElement e : s.list("users")) {
                String id = str(e.getAsJsonObject(), "id");
                if (!id.equals(me) && ex.f("badge_id").contains(id) && (found == null || id.length() > str(found, "id").length())) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null || s.user(me) == null) {
                return reply("0", "Invalid Badge", null);
            }
            if (s.find("badges", "user_id", me, "event_id", ex.f("event_id"), "badge_user_id", str(found, "id")) != null) {
                return reply("1", "Badge already collected", null);
            }
            s.list("badges").add(obj("id", s.nextId(), "user_id", me, "event_id", ex.f("event_id"), "badge_user_id", str(found, "id")));
            return reply("1", "Badge collected", null);
        });
        r.put("userbio/my_badge_collection", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("badges", "user_id", ex.f("user_id"), "event_id", ex.f("event_id"))) {
                JsonObject u = s.user(str(e.getAsJsonObject(), "badge_user_id"));
                if (u != null) {
                    String phone = str(u, "phone");
                    out.add(obj("name", State.name(u), "designation", str(u, "business_designation"), "company", str(u, "business_company"),
                            "email", str(u, "email"), "country_code", phone.length() > 10 ? phone.substring(0, phone.length() - 10) : "",
                            "phone", State.tail(phone)));
                }
            }
            return reply(out.size() > 0 ? "1" : "0", "Badges", out);
        });
        r.put("bio/notification_all", (ex, s) -> {
            JsonArray out = new JsonArray();
            JsonArray mine = s.findAll("notifications", "user_id", ex.f("user_id"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                out.add(mine.get(i).deepCopy());
                mine.get(i).getAsJsonObject().addProperty("read", "1");
            }
            return reply(out.size() > 0 ? "1" : "0", "Notifications", out);
        });
    }

    /** "connected", "pending" (a request either way) or "" between two users. */
    static String connectStatus(State s, String a, String b) {
        for (JsonElement e : s.list("connections")) {
            JsonObject c = e.getAsJsonObject();
            if ((str(c, "user_id").equals(a) && str(c, "friend_id").equals(b)) || (str(c, "user_id").equals(b) && str(c, "friend_id").equals(a))) {
                return str(c, "status");
            }
        }
        return "";
    }

    /** The connected users of a user. */
    static JsonArray connects(State s, String user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("users")) {
            if (connectStatus(s, user, str(e.getAsJsonObject(), "id")).equals("connected")) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject request(State s, String from, String to) {
        return s.find("connections", "user_id", from, "friend_id", to, "status", "pending");
    }

    /** Whether sender's card is in receiver's collection. */
    static boolean cardSent(State s, String sender, String receiver) {
        return s.find("cards", "card_id", sender, "my_id", receiver) != null;
    }

    static boolean isPrivate(JsonObject user) {
        String p = str(user, "private");
        if (!p.equals("1") && !p.equals("2")) {
            return false;
        }
        long until = State.parseLong(str(user, "private_until"));
        return until == 0 || until > System.currentTimeMillis();
    }

    /** Squared distance in degrees from lat, lon to the user's last check-in; none counts as farthest. */
    static double distance(JsonObject user, String lat, String lon) {
        try {
            double dLat = Double.parseDouble(str(user, "lat")) - Double.parseDouble(lat);
            double dLon = (Double.parseDouble(str(user, "lon")) - Double.parseDouble(lon)) * Math.cos(Math.toRadians(Double.parseDouble(lat)));
            return dLat * dLat + dLon * dLon;
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
