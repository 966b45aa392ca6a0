// Part of the replacement server (see ReplacementServer): events in their three reply shapes (the
// new=1 tabbed message, the older flat message, the list entries), attending with the event's code,
// agenda favourites, calendar, search, check-ins, feedback.
package com.prinotix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.prinotix.server.State.obj;
import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class EventRoutes {

    static void register(Map<String, ReplacementServer.Route> r) {
        r.put("bio/getalleventsnew", (ex, s) -> {
            JsonArray upcoming = new JsonArray();
            JsonArray past = new JsonArray();
            for (JsonElement e : s.list("events")) {
                JsonObject event = oldShape(s, e.getAsJsonObject(), ex.f("user_id"));
                event.remove("ticket_data");
                (isPast(e.getAsJsonObject()) ? past : upcoming).add(event);
            }
            JsonArray tabs = new JsonArray();
            tabs.add(obj("tab_title", "Upcoming", "tab_slug", "upcoming", "tab_data", upcoming));
            if (ex.f("more_events").equals("1")) {
                tabs.add(obj("tab_title", "Past", "tab_slug", "past", "tab_data", past));
            }
            return reply("1", "Events", tabs);
        });
        r.put("bio/my_events", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("events")) {
                out.add(oldShape(s, e.getAsJsonObject(), ""));
            }
            return reply("1", "Events", out);
        });
        r.put("bio/single_event_new", (ex, s) -> {
            JsonObject event = s.event(ex.f("event_id"));
            if (event == null) {
                return obj("status", "0", "message", obj("time_data", new JsonObject(), "tab_data", new JsonArray()));
            }
            JsonObject message = ex.f("new").equals("1") ? newShape(s, event, ex.f("user_id")) : oldShape(s, event, ex.f("user_id"));
            return obj("status", "1", "message", message);
        });
        r.put("bio/single_event", (ex, s) -> {
            JsonObject event = s.event(ex.f("event_id"));
            if (event == null) {
                return reply("0", "No such event", null);
            }
            JsonObject m = State.pick(event, "id", "title", "venue_name", "multiple_currency", "currency");
            m.addProperty("start_time", isoDate(str(event, "event_starts")) + " 00:00:00");
            JsonArray tickets = new JsonArray();
            for (JsonElement e : event.getAsJsonArray("ticket_data")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("reg_last_date", isoDate(str(t, "end_date")));
                t.addProperty("reg_last_time", "23:59:59");
                t.addProperty("start_date", isoDate(str(t, "start_date")));
                t.addProperty("start_time", "00:00:00");
                t.addProperty("end_date", isoDate(str(t, "end_date")));
                tickets.add(t);
            }
            m.add("ticket_data", tickets);
            return obj("status", "1", "message", m);
        });
        r.put("bio/search_events_api", (ex, s) -> {
            String k = ex.f("keyword").toLowerCase(Locale.US);
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("events")) {
                JsonObject ev = e.getAsJsonObject();
                if ((str(ev, "title") + " " + str(ev, "venue_name") + " " + str(ev, "city")).toLowerCase(Locale.US).contains(k)) {
                    found.add(obj("event_id", str(ev, "id"), "event_title", str(ev, "title"), "type", "event"));
                }
            }
            return obj("status", found.size() > 0 ? "1" : "0", "message", found);
        });
        r.put("bio/getusersallevents", (ex, s) -> {
            JsonArray upcoming = new JsonArray();
            JsonArray past = new JsonArray();
            for (JsonElement e : s.list("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (attends(s, str(ev, "id"), ex.f("user_id")) || booked(s, str(ev, "id"), ex.f("user_id"))) {
                    (isPast(ev) ? past : upcoming).add(obj("event_id", str(ev, "id"), "event_name", str(ev, "title"),
                            "image_url", str(ev, "image_url"), "start_date", str(ev, "event_starts")));
                }
            }
            JsonArray message = new JsonArray();
            message.add(obj("status", upcoming.size() > 0 ? "1" : "0", "data", upcoming));
            message.add(obj("status", past.size() > 0 ? "1" : "0", "data", past));
            return obj("status", "1", "message", message);
        });
        r.put("bio/iamattending", (ex, s) -> {
            String user = ex.f("user_id");
            String eventId = ex.f("event_id");
            JsonObject event = s.event(eventId);
            if (event == null || s.user(user) == null) {
                return obj("status", "0", "type", "0", "data", "No such event or user");
            }
            if (attends(s, eventId, user)) {
                return obj("status", "1", "type", "0", "data", "You are already an Attendee");
            }
            boolean direct = !ex.fields.containsKey("lat");  // the event list's attend, which sends no place
            if (ex.f("otp").isEmpty() && !direct) {
                return obj("status", "1", "type", "1", "data", "Enter the attend code of the event");
            }
            if (!direct && !ex.f("otp").equalsIgnoreCase(str(event, "attend_code"))) {
                return obj("status", "0", "type", "1", "data", "Wrong attend code");
            }
            s.list("attending").add(obj("event_id", eventId, "user_id", user));
            return obj("status", "1", "type", "0", "data", "You are now an Attendee");
        });
        r.put("bio/checkedin", (ex, s) -> {
            JsonObject user = s.user(ex.f("user_id"));
            if (user == null) {
                return reply("0", "No such user", null);
            }
            user.addProperty("lat", ex.f("lat"));
            user.addProperty("lon", ex.f("lon"));
            s.list("checkins").add(obj("user_id", ex.f("user_id"), "location_id", ex.f("location_id"), "lat", ex.f("lat"),
                    "lon", ex.f("lon"), "type", ex.f("type"), "time", State.now("yyyy-MM-dd HH:mm:ss")));
            return reply("1", "Checked in", null);
        });
        r.put("userbio/scan_status", (ex, s) -> {
            boolean on = attends(s, ex.f("event_id"), ex.f("user_id"));
            return reply(on ? "1" : "0", on ? "Badge scanning on" : "Not an attendee", null);
        });
        r.put("bio/app_setting", (ex, s) -> obj("status", "1", "data", s.map("app_setting")));
        r.put("bio/ad_dialog", (ex, s) -> reply("1", "Ads", s.list("ad_dialog")));
        r.put("bio/make_fav_agenda", (ex, s) -> {
            JsonObject fav = favs(s, ex.f("user_id"), ex.f("event_id")).get(favKey(ex.f("fulldate"), ex.f("name")));
            if (fav == null) {
                fav = obj("id", s.nextId(), "user_id", ex.f("user_id"), "event_id", ex.f("event_id"), "fulldate", ex.f("fulldate"),
                        "name", ex.f("name"), "about", ex.f("about"), "agenda_time", ex.f("agenda_time"),
                        "agenda_date", ex.f("agenda_date"), "location", ex.f("location"), "cat", ex.f("cat"));
                s.list("favs").add(fav);
            }
            long remain = 0;
            try {
                remain = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(ex.f("fulldate")).getTime() - new Date().getTime();
            } catch (ParseException e) {
                remain = 0;
            }
            return obj("status", "1", "fav_id", str(fav, "id"), "agenda_name", ex.f("name"), "time_remain", remain,
                    "data", "Added to your agenda");
        });
        r.put("bio/remove_fav_agenda", (ex, s) -> {
            for (Iterator<JsonElement> it = s.list("favs").iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (str(f, "id").equals(ex.f("id")) && str(f, "user_id").equals(ex.f("user_id"))) {
                    it.remove();
                    return reply("1", "Removed", null);
                }
            }
            return reply("0", "No such favourite", null);
        });
        r.put("bio/my_fav_agenda", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("favs", "user_id", ex.f("user_id"), "event_id", ex.f("event_id"))) {
                out.add(State.pick(e.getAsJsonObject(), "id", "name", "about", "agenda_time", "agenda_date"));
            }
            return reply(out.size() > 0 ? "1" : "0", "Favourites", out);
        });
        r.put("userbio/demo_allow", (ex, s) -> {
            s.list("demo_requests").add(obj("event_id", ex.f("event_id"), "country_code", ex.f("country_code"), "phone", ex.f("phone")));
            return reply("1", "Request noted", null);
        });
        r.put("userbio/sendeventfeedback", (ex, s) -> {
            s.list("feedback").add(obj("user_id", ex.f("user_id"), "event_id", ex.f("event_id"), "rating_question1",
                    ex.f("rating_question1"), "rating_question2", ex.f("rating_question2"), "com", ex.f("com")));
            return reply("1", "Thank you for your feedback", null);
        });
        r.put("userbio/geteventfeedback", (ex, s) -> {
            JsonArray out = s.findAll("feedback", "user_id", ex.f("user_id"), "event_id", ex.f("event_id"));
            return reply(out.size() > 0 ? "1" : "0", "Feedback", out);
        });
    }

    static boolean attends(State s, String eventId, String userId) {
        return s.find("attending", "user_id", userId, "event_id", eventId) != null;
    }

    static boolean booked(State s, String eventId, String userId) {
        return s.find("bookings", "user_id", userId, "event_id", eventId, "status", "confirmed") != null;
    }

    /** A user's agenda favourites of an event by favKey(fulldate, name); of equal keys the last one counts. */
    static Map<List<String>, JsonObject> favs(State s, String userId, String eventId) {
        Map<List<String>, JsonObject> out = new HashMap<>();
        for (JsonElement e : s.findAll("favs", "user_id", userId, "event_id", eventId)) {
            out.put(favKey(str(e.getAsJsonObject(), "fulldate"), str(e.getAsJsonObject(), "name")), e.getAsJsonObject());
        }
        return out;
    }

    static List<String> favKey(String fulldate, String name) {
        return Arrays.asList(fulldate, name);
    }

    static boolean isPast(JsonObject event) {
        try {
            Date end = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(str(event, "event_ends"));
            return end.getTime() + 86400000L < new Date().getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /** "dd-MM-yyyy" as "yyyy-MM-dd". */
    static String isoDate(String date) {
        String[] p = date.split("-");
        return p.length == 3 ? p[2] + "-" + p[1] + "-" + p[0] : date;
    }

    static JsonArray tab(JsonObject event, String type) {
        for (JsonElement e : event.getAsJsonArray("tab_data")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) {
                return e.getAsJsonObject().getAsJsonArray("data");
            }
        }
        return new JsonArray();
    }

    /** The new=1 message: per-user flags, attendees with their connect status, agenda favourites. */
    static JsonObject newShape(State s, JsonObject event, String userId) {
        JsonObject m = event.deepCopy();
        m.remove("attend_code");
        String id = str(event, "id");
        m.addProperty("isattend", attends(s, id, userId) ? "1" : "0");
        m.addProperty("isregistered", booked(s, id, userId) ? "1" : "0");
        for (JsonElement t : m.getAsJsonArray("tab_data")) {
            JsonObject tab = t.getAsJsonObject();
            if (str(tab, "type").equals("attendees")) {
                JsonArray people = new JsonArray();
                for (JsonElement a : s.findAll("attending", "event_id", id)) {
                    JsonObject u = s.user(str(a.getAsJsonObject(), "user_id"));
                    if (u != null && !str(u, "id").equals(userId)) {
                        people.add(obj("user_id", str(u, "id"), "first_name", str(u, "firstname"), "last_name", str(u, "lastname"),
                                "photo_url", str(u, "photo"), "company", str(u, "business_company"),
                                "designation", str(u, "business_designation"), "connect_status", PeopleRoutes.connectStatus(s, userId, str(u, "id"))));
                    }
                }
                tab.add("data", people);
            } else if (str(tab, "type").equals("agenda")) {
                Map<List<String>, JsonObject> favs = favs(s, userId, id);
                for (JsonElement day : tab.getAsJsonArray("data")) {
                    for (JsonElement item : day.getAsJsonObject().getAsJsonArray("data")) {
                        JsonObject it = item.getAsJsonObject();
                        JsonObject fav = favs.get(favKey(str(it, "sort"), str(it, "speaker_name")));
                        it.addProperty("is_fav", fav == null ? "0" : "1");
                        it.addProperty("fav_id", fav == null ? "" : str(fav, "id"));
                    }
                }
            }
        }
        return m;
    }

    /** The older flat message (and list entry): Boolean flags, agenda/speakers/tabone/tabtwo sections. */
    static JsonObject oldShape(State s, JsonObject event, String userId) {
        JsonObject m = event.deepCopy();
        m.remove("attend_code");
        m.remove("tab_data");
        String id = str(event, "id");
        m.addProperty("islive", str(event, "islive").equals("true"));
        m.addProperty("isattend", attends(s, id, userId));
        m.addProperty("isregistered", booked(s, id, userId));
        JsonArray agenda = new JsonArray();
        for (JsonElement day : tab(event, "agenda")) {
            agenda.addAll(day.getAsJsonObject().getAsJsonArray("data"));
        }
        m.add("agenda", obj("title", "Agenda", "data", agenda));
        m.add("speakers", obj("title", "Speakers", "data", tab(event, "speaker")));
        m.add("tabone", obj("title", "Speakers", "data", tab(event, "speaker")));
        m.add("tabtwo", obj("title", "Partners", "data", tab(event, "partner")));
        m.add("downloads", tab(event, "download"));
        m.add("gallery", tab(event, "gallery"));
        JsonArray layout = tab(event, "layout");
        JsonObject map = layout.size() > 0 ? layout.get(0).getAsJsonObject() : new JsonObject();
        m.add("layout_details", map.has("layout_details") ? map.get("layout_details") : new JsonArray());
        m.addProperty("layout_map_photo_url", str(map, "layout_map_photo_url"));
        JsonArray tweet = tab(event, "tweetline");
        m.addProperty("tweetline", tweet.size() > 0 ? str(tweet.get(0).getAsJsonObject(), "tweet_line") : "");
        JsonArray tc = tab(event, "tc");
        m.addProperty("terms_and_conditions", tc.size() > 0 ? str(tc.get(0).getAsJsonObject(), "tc") : "");
        m.add("ads", new JsonArray());
        m.add("attendees", new JsonArray());
        return m;
    }
}
