// Part of the replacement server (see ReplacementServer): profile edits and uploads (files kept and
// served back by URL), profile views.
package com.prinotix.server;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class ProfileRoutes {

    /** Request field → user member, as update_user's callers send them. */
    private static final String[][] FIELDS = {{"first_name", "firstname"}, {"last_name", "lastname"},
            {"designation", "business_designation"}, {"company", "business_company"}, {"photo_priority", "photo_priority"},
            {"linkedin_photo_url", "linkedin_photo_url"}, {"google_photo", "google_photo"}, {"fbid", "fbid"},
            {"email", "email"}, {"address", "address"}, {"gender", "gender"}, {"dob", "dob"}, {"private", "private"},
            {"sos_one", "sos_one"}, {"sos_two", "sos_two"}, {"bio", "bio"}, {"skills", "skills"},
            {"tags", "business_tags"}, {"edited", "edited"}};
    private static final String[] DOCUMENTS = {"resume", "brochure", "offer", "proposal"};

    static void register(Map<String, ReplacementServer.Route> r) {
        r.put("userbio/update_user", (ex, s) -> {
            JsonObject user = s.user(ex.f("user_id"));
            if (user == null) {
                return reply("0", "No such user", null);
            }
            for (String[] f : FIELDS) {
                if (ex.fields.containsKey(f[0])) {
                    user.addProperty(f[1], ex.f(f[0]));
                }
            }
            if (ex.fields.containsKey("first_name") || ex.fields.containsKey("last_name")) {
                user.addProperty("displayname", State.name(user));
            }
            if (ex.fields.containsKey("private")) {
                long day = 86400000L;
                String p = ex.f("private");
                user.addProperty("private_until", p.equals("1") ? System.currentTimeMillis() + day
                        : p.equals("2") ? System.currentTimeMillis() + 7 * day : 0);
            }
            if (ex.files.containsKey("photo") && ex.files.get("photo").length > 0) {
                user.addProperty("photo", s.store("photo.jpg", ex.files.get("photo"), ex.fileTypes.get("photo")));
            }
            for (String kind : DOCUMENTS) {
                if (ex.files.containsKey(kind)) {
                    user.addProperty(kind, s.store(kind + ".pdf", ex.files.get(kind), ex.fileTypes.get(kind)));
                }
            }
            return reply("1", "Profile updated", publicUser(user));
        });
        r.put("userbio/removeuserfiles", (ex, s) -> {
            JsonObject user = s.user(ex.f("user_id"));
            String kind = ex.f("remove_type");
            if (user == null || !java.util.Arrays.asList(DOCUMENTS).contains(kind)) {
                return reply("0", "Nothing removed", null);
            }
            user.addProperty(kind, "");
            return reply("1", "Removed", publicUser(user));
        });
        r.put("userbio/get_userinfo", (ex, s) -> {
            JsonObject user = s.user(ex.f("user_id"));
            return user == null ? reply("0", "No such user", null) : reply("1", "User", publicUser(user));
        });
        r.put("userbio/get_userbyfriend", (ex, s) -> {
            JsonObject user = s.user(ex.f("friend_id"));
            if (user == null) {
                return reply("0", "No such user", null);
            }
            JsonObject data = publicUser(user);
            data.addProperty("card_sent", PeopleRoutes.cardSent(s, ex.f("user_id"), str(user, "id")) ? "1" : "0");
            data.addProperty("connect_status", PeopleRoutes.connectStatus(s, ex.f("user_id"), str(user, "id")));
            data.addProperty("private", PeopleRoutes.isPrivate(user) ? "true" : "false");
            return reply("1", "User", data);
        });
    }

    /** The user as replies carry it: without password, OTP and private bookkeeping. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("test_otp");
        o.remove("private_until");
        o.remove("lat");
        o.remove("lon");
        return o;
    }
}
