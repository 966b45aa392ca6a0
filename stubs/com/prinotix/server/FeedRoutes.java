// Part of the replacement server (see ReplacementServer): an event's feed (posts with files and link
// previews, likes, reports, deletes), announcements, enquiries, the organiser inbox and polls.
package com.prinotix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.prinotix.server.State.obj;
import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class FeedRoutes {

    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    static void register(Map<String, ReplacementServer.Route> r) {
        r.put("userbio/get_feeds", (ex, s) -> {
            String me = ex.f("user_id");
            JsonArray all = new JsonArray();
            JsonArray feeds = s.findAll("feeds", "event_id", ex.f("event_id"));
            for (int i = feeds.size() - 1; i >= 0; i--) {
                JsonObject p = feeds.get(i).getAsJsonObject();
                if (!p.getAsJsonArray("reported").contains(State.json(me))) {
                    all.add(item(s, p, me));
                }
            }
            int page = Math.max(1, State.parseInt(ex.f("pageno")));
            JsonArray out = State.slice(all, page);
            JsonObject answer = reply(out.size() > 0 ? "1" : "0", out.size() > 0 ? "Feeds" : "No posts", out);
            answer.addProperty("more", all.size() > page * State.PAGE ? "1" : "0");
            return answer;
        });
        r.put("userbio/add_feed", (ex, s) -> {
            if (s.user(ex.f("user_id")) == null || s.event(ex.f("event_id")) == null) {
                return reply("0", "No such user or event", null);
            }
            byte[] file = ex.files.get("photo");
            boolean has = file != null && file.length > 0;
            String type = has ? (ex.f("file_type").isEmpty() ? "image" : ex.f("file_type")) : "";
            String photo = has ? s.store(type.equals("document") ? "document.pdf" : "photo.jpg", file, ex.fileTypes.get("photo")) : "";
            JsonObject post = obj("post_id", s.nextId(), "event_id", ex.f("event_id"), "user_id", ex.f("user_id"),
                    "message", ex.f("message"), "photo", photo, "file_type", type, "is_announcement", "0",
                    "create_at", State.now("MM-dd-yyyy HH:mm:ss"), "likes", new JsonArray(), "reported", new JsonArray());
            Matcher link = LINK.matcher(ex.f("message"));
            JsonObject info = link.find() ? urlInfo(s, link.group()) : null;
            post.addProperty("url_status", info == null ? "0" : "1");
            post.addProperty("url", info == null ? "" : link.group());
            post.addProperty("url_title", str(info, "title"));
            post.addProperty("url_description", str(info, "description"));
            post.addProperty("url_image", str(info, "image"));
            s.list("feeds").add(post);
            return reply("1", "Posted", obj("post_id", str(post, "post_id")));
        });
        r.put("userbio/like_feed", (ex, s) -> mark(s, ex, "likes", true));
        r.put("userbio/unlike_feed", (ex, s) -> mark(s, ex, "likes", false));
        r.put("userbio/report_afeed", (ex, s) -> mark(s, ex, "reported", true));
        r.put("userbio/delete_feed", (ex, s) -> {
            JsonObject post = s.find("feeds", "post_id", ex.f("post_id"));
            if (post == null || !str(post, "user_id").equals(ex.f("user_id"))) {
                return reply("0", "Not your post", null);
            }
            s.list("feeds").remove(post);
            return reply("1", "Deleted", null);
        });
        r.put("bio/geturlinfo", (ex, s) -> {
            // The app sends the whole text it found a link in.
            Matcher link = LINK.matcher(ex.f("url"));
            JsonObject info = link.find() ? urlInfo(s, link.group()) : null;
            return info == null ? reply("0", "Not a link", null) : reply("1", "Link", info);
        });
        r.put("userbio/get_announcements", (ex, s) -> {
            JsonArray out = new JsonArray();
            JsonArray list = s.findAll("announcements", "event_id", ex.f("event_id"));
            for (int i = list.size() - 1; i >= 0; i--) {
                out.add(State.pick(list.get(i).getAsJsonObject(), "message", "create_at"));
            }
            return reply(out.size() > 0 ? "1" : "0", "Announcements", out);
        });
        r.put("userbio/sendenquiry", (ex, s) -> {
            if (s.user(ex.f("user_id")) == null || ex.f("message").isEmpty()) {
                return reply("0", "Enquiry not sent", null);
            }
            s.list("enquiries").add(obj("id", s.nextId(), "user_id", ex.f("user_id"), "event_id", ex.f("event_id"),
                    "subject", ex.f("subject"), "message", ex.f("message"), "create_at", State.now("yyyy-MM-dd HH:mm:ss")));
            return reply("1", "Enquiry sent", null);
        });
        r.put("userbio/sendorgmessage", (ex, s) -> {
            JsonObject me = s.user(ex.f("user_id"));
            if (me == null || ex.f("message").isEmpty()) {
                return reply("0", "Message not sent", null);
            }
            s.list("org_messages").add(obj("id", s.nextId(), "thread", str(me, "id"), "event_id", ex.f("event_id"),
                    "user_id", str(me, "id"), "name", State.name(me), "photo_url", str(me, "photo"), "subject", ex.f("subject"),
                    "message", ex.f("message"), "ctreate_at", State.now("yyyy-MM-dd HH:mm:ss")));
            return reply("1", "Message sent", null);
        });
        r.put("userbio/get_org_messages", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("org_messages", "thread", ex.f("user_id"))) {
                out.add(State.pick(e.getAsJsonObject(), "id", "user_id", "name", "photo_url", "message", "ctreate_at"));
            }
            return obj("status", out.size() > 0 ? "1" : "0", "message", out);
        });
        r.put("userbio/get_polls", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("polls", "event_id", ex.f("event_id"))) {
                out.add(poll(e.getAsJsonObject(), ex.f("user_id")));
            }
            return reply(out.size() > 0 ? "1" : "0", "Polls", out);
        });
        r.put("userbio/do_vote", (ex, s) -> {
            JsonObject poll = s.find("polls", "poll_id", ex.f("poll_id"));
            if (poll == null || s.user(ex.f("user_id")) == null || !str(poll, "poll_active").equals("1")
                    || State.where(poll.getAsJsonArray("answers"), "answer_id", ex.f("answer_id")).size() == 0) {
                return reply("0", "No such open poll or answer", null);
            }
            if (State.where(poll.getAsJsonArray("votes"), "user_id", ex.f("user_id")).size() > 0) {
                return reply("0", "Already voted", null);
            }
            poll.getAsJsonArray("votes").add(obj("user_id", ex.f("user_id"), "answer_id", ex.f("answer_id"),
                    "voter_name", ex.f("voter_name")));
            return reply("1", "Voted", null);
        });
    }

    /** A poll as the app reads it: totals, each answer's votes and share, and this user's answer. */
    private static JsonObject poll(JsonObject p, String me) {
        JsonArray votes = p.getAsJsonArray("votes");
        JsonArray mines = State.where(votes, "user_id", me);
        JsonObject mine = mines.size() > 0 ? mines.get(0).getAsJsonObject() : null;
        JsonArray answers = new JsonArray();
        String myAnswer = "";
        for (JsonElement e : p.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            int n = State.where(votes, "answer_id", str(a, "answer_id")).size();
            answers.add(obj("answer_id", str(a, "answer_id"), "answer", str(a, "answer"), "votes", String.valueOf(n),
                    "percentage", String.valueOf(votes.size() == 0 ? 0 : 100 * n / votes.size())));
            if (str(a, "answer_id").equals(str(mine, "answer_id"))) {
                myAnswer = str(a, "answer");
            }
        }
        return obj("poll_id", str(p, "poll_id"), "poll_question", str(p, "poll_question"),
                "poll_totalvoters", String.valueOf(votes.size()), "poll_active", str(p, "poll_active"),
                "poll_expiry", str(p, "poll_expiry"), "total_ans", String.valueOf(answers.size()),
                "my_answer_status", String.valueOf(mine != null), "my_answer_id", str(mine, "answer_id"),
                "my_answer", myAnswer, "poll_status", str(p, "poll_active"), "poll_time_status", str(p, "poll_time_status"),
                "answers", answers);
    }

    private static JsonObject item(State s, JsonObject p, String me) {
        JsonObject u = s.user(str(p, "user_id"));
        JsonObject event = s.event(str(p, "event_id"));
        JsonObject o = State.pick(p, "post_id", "user_id", "message", "photo", "file_type", "url_status", "url", "url_title",
                "url_description", "url_image", "is_announcement", "create_at");
        o.addProperty("user_fullname", u == null ? str(event, "title") : State.name(u));
        o.addProperty("user_photo", u == null ? str(event, "event_logo") : str(u, "photo"));
        o.addProperty("isregistered", u != null && EventRoutes.attends(s, str(p, "event_id"), str(u, "id")));
        o.addProperty("total_likes", String.valueOf(p.getAsJsonArray("likes").size()));
        o.addProperty("like_status", p.getAsJsonArray("likes").contains(State.json(me)) ? 1 : 0);
        return o;
    }

    private static Object mark(State s, Exchange ex, String list, boolean on) {
        JsonObject post = s.find("feeds", "post_id", ex.f("post_id"));
        if (post == null || s.user(ex.f("user_id")) == null) {
            return reply("0", "No such post", null);
        }
        JsonArray marks = post.getAsJsonArray(list);
        JsonElement me = State.json(ex.f("user_id"));
        if (on && !marks.contains(me)) {
            marks.add(me);
        } else if (!on) {
            marks.remove(me);
        }
        return reply("1", list + " updated", obj("total_likes", String.valueOf(post.getAsJsonArray("likes").size())));
    }

    /** A link's title, description and picture: known links from the state, else from its address. */
    static JsonObject urlInfo(State s, String url) {
        JsonObject known = s.find("url_info", "url", url);
        if (known != null) {
            return State.pick(known, "title", "description", "image");
        }
        try {
            URI uri = new URI(url.trim());
            if (uri.getHost() == null) {
                return null;
            }
            return obj("title", uri.getHost(), "description", url.trim(), "image", s.url() + "/appimages/link.jpg");
        } catch (Exception e) {
            return null;
        }
    }
}
