// Part of the replacement server (see ReplacementServer): OTP sign-in, password reset, number
// change, social look-ups, devices. An OTP is issued per phone (last ten digits) and kept in
// state "otps"; seeded users may carry a fixed "test_otp".
package com.prinotix.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import static com.prinotix.server.State.obj;
import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class SignInRoutes {

    static final String[] LOGIN_KEYS = {"id", "username", "email", "displayname", "firstname", "lastname", "dob",
            "gender", "fbid", "linkedin_id", "linkedin_url", "photo_priority", "linkedin_photo_url", "insta_username",
            "address", "business_company", "business_designation", "business_tags", "photo", "insta_userid", "bio",
            "skills", "google_id", "google_photo"};

    private static final Random RANDOM = new Random();

    static void register(Map<String, ReplacementServer.Route> r) {
        r.put("userbio/dologin", (ex, s) -> {
            if (ex.f("username").isEmpty()) {
                return reply("0", "Enter your mobile number", null);
            }
            issueOtp(s, ex.f("username"));
            return reply("1", "OTP sent sucessfully", null);
        });
        r.put("userbio/getlogininfo", (ex, s) -> {
            if (!checkOtp(s, ex.f("username"), ex.f("otp"))) {
                return reply("0", "Incorrect OTP", null);
            }
            JsonObject user = userFor(s, ex.f("username"));
            return reply("1", "Logged in", State.pick(user, LOGIN_KEYS));
        });
        r.put("bio/get_otp", (ex, s) -> {
            issueOtp(s, ex.f("phone"));
            return reply("1", "OTP sent sucessfully", null);
        });
        r.put("bio/check_otp", (ex, s) -> {
            if (!checkOtp(s, ex.f("phone"), ex.f("otp"))) {
                return reply("0", "Wrong OTP", null);
            }
            s.map("verified_phones").addProperty(State.tail(ex.f("phone")), ex.f("phone"));
            return reply("1", "Phone number verified", null);
        });
        r.put("bio/forgot_pwd", (ex, s) -> {
            if (s.userByPhone(ex.f("phone")) == null) {
                return reply("0", "User not found", null);
            }
            issueOtp(s, ex.f("phone"));
            return reply("1", "OTP sent sucessfully", null);
        });
        r.put("bio/set_pwd", (ex, s) -> {
            JsonObject user = s.userByPhone(ex.f("phone"));
            if (user == null || !checkOtp(s, ex.f("phone"), ex.f("otp"))) {
                return reply("0", "Wrong OTP", null);
            }
            user.addProperty("password", ex.f("password"));
            return reply("1", "Password change done", null);
        });
        r.put("userbio/register", (ex, s) -> {
            JsonObject user = userFor(s, ex.f("cimy_uef_PHONE"));
            user.addProperty("username", ex.f("username"));
            user.addProperty("displayname", ex.f("display_name"));
            user.addProperty("password", ex.f("user_pass"));
            user.addProperty("email", ex.f("email"));
            user.addProperty("firstname", ex.f("cimy_uef_wp_FIRSTNAME"));
            user.addProperty("lastname", ex.f("cimy_uef_wp_LASTNAME"));
            user.addProperty("business_company", ex.f("cimy_uef_COMPANY"));
            user.addProperty("business_designation", ex.f("cimy_uef_DESIGNATION"));
            user.addProperty("fbid", ex.f("cimy_uef_FBID"));
            user.addProperty("linkedin_id", ex.f("cimy_uef_LINKEDIN"));
            if (!ex.f("cimy_uef_PHOTO").isEmpty()) {
                user.addProperty("photo", ex.f("cimy_uef_PHOTO"));
            }
            return reply("1", "Registered", State.pick(user, LOGIN_KEYS));
        });
        r.put("userbio/get_userbyfb", (ex, s) -> social(s, "fbid", ex.f("fbid")));
        r.put("userbio/get_userbylinkedin", (ex, s) -> social(s, "linkedin_id", ex.f("linkedin_id")));
        r.put("bio/save_fcm", (ex, s) -> {
            s.map("devices").add(ex.f("unique_id"), obj("user_id", ex.f("user_id"), "fcm_id", ex.f("fcm_id")));
            return reply("1", "Saved", null);
        });
        r.put("bio/remove_fcm", (ex, s) -> {
            boolean had = s.map("devices").remove(ex.f("unique_id")) != null;
            return reply(had ? "1" : "0", had ? "Removed" : "Unknown device", null);
        });
    }

    private static Object social(State s, String key, String value) {
        JsonObject user = value.isEmpty() ? null : s.find("users", key, value);
        return user == null ? reply("0", "User not found", null) : reply("1", "Found", State.pick(user, LOGIN_KEYS));
    }

    static String issueOtp(State s, String phone) {
        JsonObject user = s.userByPhone(phone);
        String otp = user != null && user.has("test_otp") ? str(user, "test_otp")
                : String.format("%06d", RANDOM.nextInt(1000000));
        s.map("otps").addProperty(State.tail(phone), otp);
        return otp;
    }

    static boolean checkOtp(State s, String phone, String otp) {
        String key = State.tail(phone);
        if (otp.isEmpty() || !str(s.map("otps"), key).equals(otp)) {
            return false;
        }
        s.map("otps").remove(key);
        return true;
    }

    /** The user with this phone number, made new when there is none. */
    private static JsonObject userFor(State s, String phone) {
        JsonObject user = s.userByPhone(phone);
        return user == null ? newUser(s, phone) : user;
    }

    private static JsonObject newUser(State s, String phone) {
        String digits = phone.replaceAll("\\D", "");
        JsonObject user = obj("id", s.nextId(), "username", digits, "phone", digits,
                "photo", s.url() + "/ios_images/userpic.jpg", "photo_priority", "d", "private", "3");
        for (String k : LOGIN_KEYS) {
            if (!user.has(k) && !k.equals("google_photo")) {
                user.addProperty(k, "");
            }
        }
        s.list("users").add(user);
        return user;
    }
}
