// Part of the replacement server (see ReplacementServer): the chat list and sent chats (delivery is
// by push, which this server cannot send), and meetings with their requests.
package com.prinotix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.prinotix.server.State.obj;
import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class ChatMeetingRoutes {

    static void register(Map<String, ReplacementServer.Route> r) {
        r.put("bio/chatusers", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : PeopleRoutes.connects(s, ex.f("user_id"))) {
                JsonObject u = e.getAsJsonObject();
                out.add(obj("user_id", str(u, "id"), "first_name", str(u, "firstname"), "last_name", str(u, "lastname"),
                        "designation", str(u, "business_designation"), "company", str(u, "business_company"), "photo", str(u, "photo")));
            }
            return reply(out.size() > 0 ? "1" : "0", out.size() > 0 ? "connects" : "no connects", out);
        });
        r.put("bio/send_chat", (ex, s) -> {
            if (!PeopleRoutes.connectStatus(s, ex.f("from"), ex.f("to")).equals("connected")) {
                return reply("0", "Not connected", null);
            }
            s.list("chats").add(obj("chat_id", ex.f("chat_id"), "from", ex.f("from"), "to", ex.f("to"), "message", ex.f("message"),
                    "time", State.now("yyyy-MM-dd HH:mm:ss")));
            return reply("1", "Sent", null);
        });
        r.put("bio/set_meeting", (ex, s) -> {
            JsonObject me = s.user(ex.f("user_id"));
            if (me == null || s.user(ex.f("friend_id")) == null) {
                return reply("0", "No such user", null);
            }
            s.list("meetings").add(obj("meeting_id", s.nextId(), "user_id", ex.f("user_id"), "friend_id", ex.f("friend_id"),
                    "event_id", ex.f("event_id"), "meeting_date", ex.f("meeting_date"), "message", ex.f("message"), "status", "pending"));
            s.notify(ex.f("friend_id"), me, 6, "meeting_request", State.name(me) + " asks to meet at " + ex.f("meeting_date"));
            return reply("1", "Meeting request sent", null);
        });
        r.put("bio/reschedule_meeting", (ex, s) -> {
            JsonObject m = s.find("meetings", "meeting_id", ex.f("meeting_id"));
            JsonObject me = s.user(ex.f("user_id"));
            if (m == null || me == null) {
                return reply("0", "No such meeting", null);
            }
            m.addProperty("meeting_date", ex.f("meeting_date"));
            m.addProperty("user_id", ex.f("user_id"));
            m.addProperty("friend_id", ex.f("friend_id"));
            m.addProperty("status", "pending");
            s.notify(ex.f("friend_id"), me, 6, "meeting_request", State.name(me) + " asks to meet at " + ex.f("meeting_date"));
            return reply("1", "Meeting rescheduled", null);
        });
        r.put("bio/pending_meetings", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("meetings", "friend_id", ex.f("user_id"), "status", "pending")) {
                out.add(row(s, e.getAsJsonObject(), str(e.getAsJsonObject(), "user_id")));
            }
            return out.size() == 0 ? reply("0", "No meeting requests", out) : reply("1", "Meeting requests", out);
        });
        r.put("bio/accept_meeting", (ex, s) -> answer(s, ex.f("user_id"), ex.f("friend_id"), "accepted"));
        r.put("bio/reject_meeting", (ex, s) -> answer(s, ex.f("user_id"), ex.f("friend_id"), "rejected"));
        r.put("bio/myall_meetings", (ex, s) -> {
            JsonArray out = new JsonArray();
            String me = ex.f("user_id");
            for (JsonElement e : s.findAll("meetings", "status", "accepted")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "user_id").equals(me) || str(m, "friend_id").equals(me)) {
                    out.add(row(s, m, str(m, "user_id").equals(me) ? str(m, "friend_id") : str(m, "user_id")));
                }
            }
            return out.size() == 0 ? reply("0", "No meetings", out) : reply("1", "Meetings", out);
        });
        r.put("bio/delete_meeting", (ex, s) -> {
            JsonObject m = s.find("meetings", "meeting_id", ex.f("id"));
            if (m == null) {
                return reply("0", "No such meeting", null);
            }
            s.list("meetings").remove(m);
            return reply("1", "Meeting deleted", null);
        });
    }

    private static Object answer(State s, String user, String friend, String status) {
        int n = 0;
        for (JsonElement e : s.findAll("meetings", "friend_id", user, "user_id", friend, "status", "pending")) {
            e.getAsJsonObject().addProperty("status", status);
            n++;
        }
        if (n > 0) {
            s.notify(friend, s.user(user), status.equals("accepted") ? 7 : 8, "meeting_" + status,
                    State.name(s.user(user)) + " " + status + " your meeting");
        }
        return reply(n > 0 ? "1" : "0", n > 0 ? "Meeting " + status : "No such meeting", null);
    }

    private static JsonObject row(State s, JsonObject m, String other) {
        JsonObject u = s.user(other);
        return obj("meeting_id", str(m, "meeting_id"), "user_id", other, "first_name", str(u, "firstname"), "last_name", str(u, "lastname"),
                "photo", str(u, "photo"), "fbid", str(u, "fbid"), "message", str(m, "message"), "meeting_date", str(m, "meeting_date"));
    }
}
