/*
 * Turns call arguments into HashMap<String, String> parameter sets, one method per server request,
 * each building and returning a fresh map the caller owns. Most methods add an "skey" entry and
 * many add "fcm_key"; getNonce and checkEvents return an empty map, and the registration, Google
 * place and multipart helpers add no skey. The only state read from outside the arguments is
 * UserDatabases.nonce, used by getRegisterApiParam. getRequestHeaderMultiMedia and
 * getRequestBodyMultiMedia form a pair that must agree on the multipart boundary string. Values
 * are stored as given unless a method prefixes them with "", which turns a null argument into the
 * text "null".
 */
package com.prinotix.NetworkRequest;

import android.util.Log;

import com.prinotix.UserDatabases;

import java.io.File;
import java.util.HashMap;

/**
 * Has no fields, so a single instance can be reused and calls never affect each other.
 */
public class NetworkRequestParam {
    public HashMap getRegisterApiParam(String userName, String nonce, String displayName, String userPass, String email,
                                       String firstName, String lastName, String mobilePhone,
                                       String profilePhoto, String fbId, String linkedInId, String company, String designation) {

        HashMap<String, String> requestParam
                = new HashMap<>();

        // The null test comes first so that, with the short-circuit &&, equals is never called on
        // a null reference; the same pattern guards every optional field below.
        if (userName != null && !userName.equals("") && !userName.equals("null")) {
            requestParam.put("username", userName);
        }

        // Added unconditionally from the static UserDatabases.nonce, so that field must be set
        // before this method runs; if it is still null the key is stored with a null value.
        requestParam.put("nonce", UserDatabases.nonce);

        if (displayName != null && !displayName.equals("") && !displayName.equals("null")) {
            requestParam.put("display_name", displayName);
        }

        if (userPass != null && !userPass.equals("") && !userPass.equals("null")) {
            requestParam.put("user_pass", userPass);
        }

        if (email != null && !email.equals("") && !email.equals("null")) {
            // The value is also written to the Android log under the tag REGLOG, and only after it
            // has passed the filter, so Log.i never receives null here.
            Log.i("REGLOG", email);
            requestParam.put("email", email);
        }

        if (firstName != null && !firstName.equals("") && !firstName.equals("null")) {
            Log.i("REGLOG", firstName);
            // Name fields go under cimy_uef_wp_ keys and the other profile fields under cimy_uef_
            // keys; registerUserNew uses these same key names.
            requestParam.put("cimy_uef_wp_FIRSTNAME", firstName);
        }

        if (lastName != null && !lastName.equals("") && !lastName.equals("null")) {
            Log.i("REGLOG", lastName);
            requestParam.put("cimy_uef_wp_LASTNAME", lastName);
        }

        if (profilePhoto != null && !profilePhoto.equals("") && !profilePhoto.equals("null")) {
            requestParam.put("cimy_uef_PHOTO", profilePhoto);
        }

        if (company != null && !company.equals("") && !company.equals("null")) {
            requestParam.put("cimy_uef_COMPANY", company);
        }
        // Insertion order among these checks has no effect on the result, since HashMap keeps no
        // order and every key here is distinct.
        if (mobilePhone != null && !mobilePhone.equals("") && !mobilePhone.equals("null")) {
            requestParam.put("cimy_uef_PHONE", mobilePhone);
        }

        if (designation != null && !designation.equals("") && !designation.equals("null")) {
            requestParam.put("cimy_uef_DESIGNATION", designation);
        }
        if (fbId != null && !fbId.equals("") && !fbId.equals("null")) {
            requestParam.put("cimy_uef_FBID", fbId);
        }

        if (linkedInId != null && !linkedInId.equals("") && !linkedInId.equals("null")) {
            requestParam.put("cimy_uef_LINKEDIN", linkedInId);
        }

        // The map holds from 1 entry (only nonce, when every optional field is blank) up to 13
        // entries when all twelve optional fields pass the filter.
        return requestParam;
    }

    /**
     * Four entries, stored as given, so a null company or designation becomes a null value in the
     * map rather than the text "null".
     */
    public HashMap<String, String> updateProfile_CompanyDesignation(String userId,
                                                                    String company, String designation) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("designation", designation);
        requestParam.put("company", company);
        return requestParam;
    }

    /**
     * Six entries with no filtering, so an empty gender or dob is sent as an empty string.
     */
    public HashMap<String, String> updateProfile_Card(String userId,
                                                      String email,
                                                      String address,
                                                      String gender,
                                                      String dob) {

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("email", email);
        requestParam.put("address", address);
        requestParam.put("gender", gender);
        requestParam.put("dob", dob);

        return requestParam;
    }

    /**
     * The first six values are stored as given, while the last four are prefixed with "" so that
     * none of them can hold a null; for example a null google_photo becomes "null".
     */
    public HashMap<String, String> updateProfile_Basic_withoutPhoto(String userId,
                                                                    String firstName,
                                                                    String lastName,
                                                                    String designation,
                                                                    String company,
                                                                    String photoPriority,
                                                                    String linkedinPhotoURL,
                                                                    String google_photo,
                                                                    String fbId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("first_name", firstName);
        requestParam.put("last_name", lastName);
        requestParam.put("designation", designation);
        requestParam.put("company", company);
        // String concatenation turns a null reference into the text "null" and leaves a non-null
        // String unchanged, so these four keys always hold a non-null value.
        requestParam.put("photo_priority", "" + photoPriority);
        requestParam.put("linkedin_photo_url", "" + linkedinPhotoURL);
        requestParam.put("google_photo", "" + google_photo);
        requestParam.put("fbid", "" + fbId);
        return requestParam;
    }

    /**
     * Same keys as the variant without a photo, minus google_photo and fbid, giving eight entries;
     * the photo content itself is not part of this map.
     */
    public HashMap<String, String> updateProfile_Basic_withPhoto(String userId,
                                                                 String firstName,
                                                                 String lastName,
                                                                 String designation,
                                                                 String company,
                                                                 String photoPriority,
                                                                 String linkedInPhotoURL) {

        HashMap<String, String> formData = new HashMap<>();

        formData.put("skey", "YOUR_SKEY");
        formData.put("user_id", userId);
        formData.put("first_name", firstName);
        formData.put("last_name", lastName);
        formData.put("designation", designation);
        formData.put("company", company);
        formData.put("photo_priority", "" + photoPriority);
        formData.put("linkedin_photo_url", "" + linkedInPhotoURL);

        return formData;
    }

    /**
     * Three entries; the bio text is stored as given, with no length check or trimming.
     */
    public HashMap<String, String> updateBio(String userId, String bio) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("bio", bio);
        return requestParam;
    }

    /**
     * Because keyword is a CharSequence, the "" prefix calls its toString, so a StringBuilder or
     * editable text arrives as a plain String; a null keyword becomes "null".
     */
    public HashMap<String, String> searchEvents(String userId, CharSequence keyword) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("keyword", "" + keyword);
        return requestParam;

    }

    /**
     * Both Instagram values pass through the "" prefix, so a missing id or username is sent as
     * "null" rather than dropped.
     */
    public HashMap<String, String> updateInstaId(String userId, String instaUserId, String instaUsername) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("insta_userid", "" + instaUserId);
        requestParam.put("insta_username", "" + instaUsername);
        return requestParam;
    }

    /**
     * For the same phone this returns a map equal to the one from forgotPassOTPRequest; the two
     * differ only in which request they are passed to.
     */
    public HashMap<String, String> updateNumberRequestOTP(String phone) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("phone", phone);
        return requestParam;
    }

    /**
     * Returns an empty map with no skey, so whatever uses it sends no parameters from here.
     */
    public HashMap<String, String> getNonce() {
        HashMap<String, String> requestParam = new HashMap<>();
        return requestParam;
    }

    /**
     * Two entries, skey and user_id; the id is stored as given.
     */
    public HashMap<String, String> getuserbyUserId(String userid) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userid);
        return requestParam;
    }

    /**
     * Builds a location value from separate coordinates and takes the key as an argument, unlike
     * getGooglePlaces, which expects a ready location string and uses a fixed key; no skey is
     * added.
     */
    public HashMap<String, String> getGooglePlace(String latitude, String longitude, String radius, String mapKey) {
        HashMap<String, String> requestParam = new HashMap<>();
        // Joins the two strings with a comma, so "12.97" and "77.59" give "12.97,77.59"; a null
        // latitude would produce "null,77.59" because concatenation never throws on null.
        requestParam.put("location", latitude + "," + longitude);
        requestParam.put("radius", radius);
        requestParam.put("key", mapKey);
        return requestParam;
    }
    public HashMap<String, String> forgotPassOTPRequest(String phone) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("phone", phone);
        return requestParam;
    }
    /**
     * Holds only skey, giving the same map as couponList and checkAdminDialog.
     */
    public HashMap<String, String> getAppSettings() {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        return requestParam;
    }

    /**
     * Four entries; phone and otp are stored alongside the new password, which is placed in the
     * map unchanged.
     */
    public HashMap<String, String> setNewPassword(String phone, String otp, String newPassword) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("phone", phone);
        requestParam.put("otp", otp);
        requestParam.put("password", newPassword);

        return requestParam;
    }
    /**
     * Extends the keys of updateNumberRequestOTP with otp, so both calls must pass the same phone
     * text for the pair to match.
     */
    public HashMap<String, String> updateNumberCheckOTP(String phone, String otp) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("phone", phone);
        requestParam.put("otp", otp);
        return requestParam;
    }
    /**
     * Two entries with no paging; peopleAroundMeNew adds page_number to the same keys.
     */
    public HashMap<String, String> peopleAroundMe(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        return requestParam;
    }
    /**
     * pageNumber is a String passed through without parsing, so a non-numeric value is not caught
     * here.
     */
    public HashMap<String, String> peopleAroundMeNew(String userId, String pageNumber) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("page_number", pageNumber);
        return requestParam;
    }
    /**
     * Six entries; lat and lon are strings that are neither parsed nor range-checked, and type is
     * stored as given.
     */
    public HashMap<String, String> checkIn(String userId, String locationId, String lat, String lon, String type) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("location_id", locationId);
        requestParam.put("lat", lat);
        requestParam.put("lon", lon);
        requestParam.put("type", type);
        return requestParam;
    }
    /**
     * Uses the key fbid, the same key the profile update methods use for the Facebook id.
     */
    public HashMap<String, String> getUserbyFb(String fbId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fbid", fbId);
        return requestParam;
    }
    /**
     * Uses the key linkedin_id, the same key used by getRequestDataUpdateUser and
     * updateSocialProfiles.
     */
    public HashMap<String, String> getUserbyLinkdIn(String lkdnId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("linkedin_id", lkdnId);
        return requestParam;
    }
    /**
     * Four entries; coordinates are passed as text in lat, lon order.
     */
    public HashMap<String, String> getEvents(String userId, String lat, String lon) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("lat", lat);
        requestParam.put("lon", lon);
        return requestParam;
    }
    /**
     * Same keys as getEvents plus more_events, which is stored as given.
     */
    public HashMap<String, String> getAllEventsNew(String userId, String lat, String lon, String moreEvents) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("lat", lat);
        requestParam.put("lon", lon);
        requestParam.put("more_events",moreEvents);
        return requestParam;
    }
    /**
     * Returns an empty map, like getNonce, with not even skey.
     */
    public HashMap<String, String> checkEvents() {
        HashMap<String, String> requestParam = new HashMap<>();

        return requestParam;
    }
    /**
     * Takes lon before lat, the reverse of getEvents, so callers must pass the arguments in that
     * order or the two values are swapped in the map.
     */
    public HashMap<String, String> getEventbyID(String userId, String eventId, String lon, String lat) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("event_id", eventId);
        requestParam.put("user_id", userId);
        requestParam.put("lon", lon);
        requestParam.put("lat", lat);
        return requestParam;
    }

    /**
     * For the same arguments this gives a map equal to removeCoupon's, since both use the keys
     * skey, coupon_code and booking_id.
     */
    public HashMap<String, String> applyCoupon(String couponCode, String bookingId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("coupon_code", couponCode);
        requestParam.put("booking_id", bookingId);
        return requestParam;
    }
    /**
     * Identical in keys and values to applyCoupon for the same arguments.
     */
    public HashMap<String, String> removeCoupon(String couponCode, String bookingId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("coupon_code", couponCode);
        requestParam.put("booking_id", bookingId);
        return requestParam;
    }
    /**
     * Only skey is added; no user or booking id is sent.
     */
    public HashMap<String, String> couponList() {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        return requestParam;
    }

    /**
     * Three entries linking a user id to an event id.
     */
    public HashMap<String, String> sendMyVisitData(String userid, String eventId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userid);
        requestParam.put("event_id", eventId);
        return requestParam;
    }
    /**
     * Stores gsmId under gsm_id, while saveFCM uses fcm_id for its token; the two maps are
     * otherwise alike.
     */
    public HashMap<String, String> saveGCM(String userId, String gsmId, String uniqueId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("gsm_id", gsmId);
        requestParam.put("unique_id", uniqueId);
        return requestParam;
    }
    /**
     * Six entries, including fcm_key alongside skey.
     */
    public HashMap<String, String> connectRequest(String userId, String friendId, String message) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        // The event id is a fixed literal rather than an argument, so every map from this method
        // carries the same value.
        requestParam.put("event_id", "27564");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("friend_id", friendId);
        requestParam.put("message", message);
        return requestParam;
    }
    /**
     * Gives a map equal to rejectConnectRequest's for the same arguments: skey, fcm_key, user_id
     * and friend_id.
     */
    public HashMap<String, String> acceptConnectRequest(String userId, String friendId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("user_id", userId);
        requestParam.put("friend_id", friendId);
        return requestParam;
    }
    /**
     * Same four keys as acceptConnectRequest; only the order of the put calls differs, which has
     * no effect on a HashMap.
     */
    public HashMap<String, String> rejectConnectRequest(String userId, String friendId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("friend_id", friendId);
        return requestParam;
    }
    /**
     * Two entries with no fcm_key, unlike pendingMeetingRequest, which adds one.
     */
    public HashMap<String, String> pendingConnectRequest(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        return requestParam;
    }
    /**
     * Identifies the user by my_id rather than user_id, as do sentCards, getCards and deleteCard.
     */
    public HashMap<String, String> saveCard(String myId, String cardId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("my_id", myId);
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("card_id", cardId);
        return requestParam;
    }
    /**
     * Adds fcm_key as well as skey and my_id, giving three entries.
     */
    public HashMap<String, String> sentCards(String myId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("my_id", myId);
        return requestParam;
    }
    /**
     * Same as sentCards but without fcm_key.
     */
    public HashMap<String, String> getCards(String myId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("my_id", myId);
        return requestParam;
    }
    /**
     * Three entries; card_id is stored as given.
     */
    public HashMap<String, String> deleteCard(String myId, String card_id) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("my_id", myId);
        requestParam.put("card_id", card_id);
        return requestParam;
    }
    /**
     * Sender and receiver go under the short keys from and to; chatId and message are stored as
     * given.
     */
    public HashMap<String, String> sendChat(String chatId, String fromId, String toId, String message) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("chat_id", chatId);
        requestParam.put("from", fromId);
        requestParam.put("to", toId);
        requestParam.put("message", message);
        return requestParam;
    }
    /**
     * Two entries, skey and user_id.
     */
    public HashMap<String, String> getMyAllConnects(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        return requestParam;
    }
    /**
     * Two entries, identical in form to getMyAllConnects.
     */
    public HashMap<String, String> getAllMeeting(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        return requestParam;
    }
    /**
     * Stores the meeting id under the key id, not meeting_id as reScheduleMeeting does.
     */
    public HashMap<String, String> deleteMeeting(String meetingId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("id", meetingId);
        return requestParam;
    }
    /**
     * Seven entries; meetingDate is stored as given, so its format must already be what the server
     * expects.
     */
    public HashMap<String, String> setMeeting(String userId, String friendId, String meetingDate, String message,String eventId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("user_id", userId);
        requestParam.put("event_id", eventId);
        requestParam.put("friend_id", friendId);
        requestParam.put("meeting_date", meetingDate);
        requestParam.put("message", message);
        return requestParam;
    }
    /**
     * Same keys as setMeeting except that meeting_id takes the place of message.
     */
    public HashMap<String, String> reScheduleMeeting(String userId, String friendId, String meetingDate, String meetingId,String eventId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("user_id", userId);
        requestParam.put("event_id", eventId);
        requestParam.put("friend_id", friendId);
        requestParam.put("meeting_date", meetingDate);
        requestParam.put("meeting_id", meetingId);
        return requestParam;
    }
    /**
     * Gives a map equal to rejectMeeting's for the same arguments; no meeting id is included, so
     * only the user pair identifies it.
     */
    public HashMap<String, String> acceptMeeting(String userId, String friendId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("user_id", userId);
        requestParam.put("friend_id", friendId);
        return requestParam;
    }
    /**
     * Same four keys and values as acceptMeeting.
     */
    public HashMap<String, String> rejectMeeting(String userId, String friendId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("user_id", userId);
        requestParam.put("friend_id", friendId);
        return requestParam;
    }
    /**
     * The ticket count goes under no_of_ticket and the category name under ticket_cat_name; amount
     * is a string and is not parsed.
     */
    public HashMap<String, String> ticketDraft(String userId, String amount, String event_id, String ticketcount,String catName) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("amount", amount);
        requestParam.put("event_id", event_id);
        requestParam.put("no_of_ticket", ticketcount);
        requestParam.put("ticket_cat_name",catName);
        return requestParam;
    }
    /**
     * Two entries, skey and user_id.
     */
    public HashMap<String, String> bookingHistory(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        return requestParam;
    }
    /**
     * Three entries, including fcm_key.
     */
    public HashMap<String, String> pendingMeetingRequest(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("user_id", userId);
        return requestParam;
    }
    /**
     * The resulting map holds five entries: skey, payment_id, booking_id, amount and payment_mode.
     */
    public HashMap<String, String> paymentSuccess(String paymentId, String bookingId, String cartId, String amount, String payment_mode) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("payment_id", paymentId);
        requestParam.put("booking_id", bookingId);
        requestParam.put("amount", amount);
        requestParam.put("payment_mode", payment_mode);
        return requestParam;
    }
    /**
     * Coordinates are stored as given, with no user id.
     */
    public HashMap<String, String> getAllATM(String lat, String lon) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("lat", lat);
        requestParam.put("lon", lon);
        return requestParam;
    }
    /**
     * The ATM id goes under the key id.
     */
    public HashMap<String, String> getATMDetails(String id) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("id", id);
        return requestParam;
    }

    /**
     * The uname key receives the unmae argument; status is stored as given.
     */
    public HashMap<String, String> reportATM(String id, String unmae, String phone, String status) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("id", id);
        requestParam.put("uname", unmae);
        requestParam.put("phone", phone);
        requestParam.put("status", status);
        return requestParam;
    }
    /**
     * Five entries, none filtered, so empty fields are sent as empty strings.
     */
    public HashMap<String, String> becomeATMVolunteer(String uname, String message, String phone, String email) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("uname", uname);
        requestParam.put("message", message);
        requestParam.put("phone", phone);
        requestParam.put("email", email);
        return requestParam;
    }
    /**
     * Builds HTTP header name-value pairs rather than form fields. The boundary "*****" must match
     * the one used in getRequestBodyMultiMedia, because the multipart body is split on "--"
     * followed by this boundary.
     */
    public HashMap<String, String> getRequestHeaderMultiMedia(String fileName) {
        String boundary = "*****";
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("Connection", "Keep-Alive");
        requestMap.put("ENCTYPE", "multipart/form-data");
        // Produces the value "multipart/form-data;boundary=*****".
        requestMap.put("Content-Type", "multipart/form-data;boundary=" + boundary);
        requestMap.put("photo", "image_file.jpeg");
        return requestMap;
    }
    /**
     * Gives the same keys that sendContacts produces with count 1, taking the three values as
     * separate arguments.
     */
    public HashMap<String, String> sendContactDetails(String userId, String data1, String data2, String data3) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("skey", "YOUR_SKEY");
        formData.put("user_id", userId);
        formData.put("data[0][0]", data1);
        formData.put("data[0][1]", data2);
        formData.put("data[0][2]", data3);
        return formData;

    }

    /**
     * Returns two entries: the text that opens the multipart part and the file's absolute path.
     * The file bytes are not read here, and building a File and taking its name do not touch the
     * disk, so a missing file is not detected by this method.
     */
    public HashMap<String,String> getRequestBodyMultiMedia(String filePath){
        File file = new File(filePath);
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary =  "*****";
        String fileName = file.getName();
        String requestBodyLine1 = twoHyphens + boundary + lineEnd;
        // For filePath "photos/a.jpg" the name is "a.jpg" and the text so far is "--*****", CRLF,
        // then Content-Disposition: form-data; name="photo";filename="a.jpg", CRLF.
        requestBodyLine1 += "Content-Disposition: form-data; name=\"photo\";" + "filename=\"" + fileName +"\"" + lineEnd;
        // The extra CRLF leaves a blank line, which ends the part headers; without it the file
        // content that follows would be read as more headers.
        requestBodyLine1+=lineEnd;

        HashMap<String,String>requestBody = new HashMap<>();
        requestBody.put("reqBodyString",requestBodyLine1);
        // getAbsolutePath resolves a relative filePath against the process's working directory, so
        // the stored path does not depend on later directory changes.
        requestBody.put("reqBodyMultiMedia",file.getAbsolutePath() );

        return requestBody;
   }

    /**
     * Builds 19 entries: the first 14 values are stored as given, so nulls stay null, and the last
     * five are prefixed with "" so that a null becomes "null". interestTags is sent as tags and
     * skillTags as skills.
     */
    public HashMap<String, String> getRequestDataUpdateUser(
                                    String userId,
                                    String dob,
                                    String gender,
                                    String firstName,
                                    String lastName,
                                    String designation,
                                    String company,
                                    String email,
                                    String fbId,
                                    String linkdinId,
                                    String interestTags,
                                    String address,
                                    String instaid,
                                    String instaUsername,
                                    String linkedInURL,
                                    String skillTags,
                                    String linkedInPhotoURL,
                                    String photoPriority ) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("skey", "YOUR_SKEY");
        formData.put("user_id", userId);
        formData.put("first_name", firstName);
        formData.put("last_name", lastName);
        formData.put("gender", gender);
        formData.put("dob", dob);
        formData.put("designation", designation);
        formData.put("company", company);
        formData.put("tags", interestTags);
        formData.put("skills", skillTags);
        formData.put("email", email);
        formData.put("fbid", fbId);
        formData.put("address", address);
        formData.put("linkedin_id", linkdinId);
        formData.put("insta_userid", ""+instaid);
        formData.put("insta_username", ""+instaUsername);
        formData.put("linkedin_url", ""+linkedInURL);
        formData.put("linkedin_photo_url", ""+linkedInPhotoURL);
        formData.put("photo_priority",""+photoPriority);

        return formData;

    }
    /**
     * Three entries; the country code and the user name are sent as separate keys, not joined.
     */
    public HashMap<String, String> getOTPNew(String countryCode, String userName) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("country_code", countryCode);
        requestParam.put("username", userName);
        return requestParam;
    }
    /**
     * The resulting map holds skey, username, country_code and otp.
     */
    public HashMap<String, String> getLoginInfoNew(String countryCode, String userName, String otp) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("username", userName);
        requestParam.put("country_code", userName);
        requestParam.put("country_code", countryCode);
        requestParam.put("otp", otp);
        return requestParam;
    }
    /**
     * Adds no skey and takes nonce as an argument rather than reading UserDatabases.nonce. Nothing
     * is filtered, so all 15 keys are always present. userName is stored under both username and
     * cimy_uef_PHONE, and hobbies goes under business_tags.
     */
    public HashMap<String, String> registerUserNew(String countryCode,String userName,String nonce,String displayName,String emailId,String fName,String lName,String photoUrl,String fbId,String linkedinId,String googleId,String hobbies,String skills) {
        HashMap<String, String> requestParam = new HashMap<>();

        requestParam.put("username", userName);
        requestParam.put("country_code",countryCode );
        requestParam.put("cimy_uef_PHONE", userName);
        requestParam.put("nonce", nonce);
        requestParam.put("display_name", displayName);
        requestParam.put("email", emailId);
        requestParam.put("cimy_uef_wp_FIRSTNAME", fName);
        requestParam.put("cimy_uef_wp_LASTNAME", lName);
        requestParam.put("cimy_uef_PHOTO", photoUrl);
        requestParam.put("cimy_uef_FBID", fbId);
        requestParam.put("cimy_uef_LINKEDIN", linkedinId);
        requestParam.put("google_id", googleId);
        requestParam.put("business_tags", hobbies);
        requestParam.put("skills", skills);
        // Always the text "0", whatever the arguments.
        requestParam.put("edited", "0");


        return requestParam;
    }
    /**
     * Two entries, skey and username.
     */
    public HashMap<String, String> getActivationKey(String userName) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("username", userName);

        return requestParam;
    }
    /**
     * Four entries; the token goes under fcm_id together with unique_id.
     */
    public HashMap<String, String> saveFCM(String userId,String fcm_id, String unique_id) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("fcm_id", fcm_id);
        requestParam.put("unique_id", unique_id);
        return requestParam;
    }

    /**
     * privateValue is stored as given under the key private, with no check that it is one of a
     * fixed set of values.
     */
    public HashMap<String, String> setPrivateAccount(String userId, String privateValue) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("private", privateValue);
        return requestParam;
    }

    /**
     * Holds only skey, like getAppSettings.
     */
    public HashMap<String, String> checkAdminDialog() {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");

        return requestParam;
    }

    /**
     * Eight entries with no "" prefix, so a null social id stays null here, unlike in
     * getRequestDataUpdateUser.
     */
    public HashMap<String, String> updateSocialProfiles(String userId, String linkedinId, String linkedinUrl, String linkedinPhotoUrl, String fbId, String instaUname, String instaUserId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("linkedin_id", linkedinId);
        requestParam.put("linkedin_url", linkedinUrl);
        requestParam.put("linkedin_photo_url", linkedinPhotoUrl);
        requestParam.put("fbid", fbId);
        requestParam.put("insta_username", instaUname);
        requestParam.put("insta_userid", instaUserId);
        return requestParam;
    }

    /**
     * The three arrays must each have at least count elements, or the loop throws
     * ArrayIndexOutOfBoundsException. The result holds 2 + 3 × count entries, so a count of zero
     * or less leaves only skey and user_id.
     */
    public HashMap<String, String> sendContacts(String userId, int count, String[] name, String[] email,String[] phone) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);

        for(int i=0;i<count;i++){
            // Keys use the bracket form data[i][j], so with count 2 the keys are "data[0][0]" to
            // "data[0][2]" and "data[1][0]" to "data[1][2]".
            requestParam.put("data[" + i + "][0]", name[i]);
            requestParam.put("data[" + i + "][1]", email[i]);
            requestParam.put("data[" + i + "][2]", phone[i]);
        }

        return requestParam;
    }
    /**
     * The map URL is stored as given and is not encoded here.
     */
    public HashMap<String, String> sendSOSAlert(String userId, String mapURL) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("map_url", mapURL);
        return requestParam;
    }

    /**
     * Five entries; sendOrgMessage takes the same arguments and adds fcm_key.
     */
    public HashMap<String, String> sendEnquiry(String userId, String eventId, String subject, String message) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("event_id", eventId);
        requestParam.put("subject", subject);
        requestParam.put("message", message);

        return requestParam;
    }

    /**
     * Both SOS numbers are stored as given, with no format check.
     */
    public HashMap<String, String> saveSOSNumbers(String userId, String sosOne, String sosTwo) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id",userId);
        requestParam.put("sos_one", sosOne);
        requestParam.put("sos_two", sosTwo);

        return requestParam;
    }

    /**
     * Six entries; the same as sendEnquiry plus fcm_key.
     */
    public HashMap<String, String> sendOrgMessage(String userId, String eventId, String subject, String message) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id", userId);
        requestParam.put("fcm_key", "YOUR_FCM_KEY");
        requestParam.put("event_id", eventId);
        requestParam.put("subject", subject);
        requestParam.put("message", message);

        return requestParam;
    }

    /**
     * Two entries, skey and user_id.
     */
    public HashMap<String, String> getOrgMesssages(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id",userId);
        return requestParam;
    }

    /**
     * The other user's id goes under around_id.
     */
    public HashMap<String, String> getPeopleAroundSingleUser(String userId, String friendId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id",userId);
        requestParam.put("around_id",friendId);
        return requestParam;
    }

    /**
     * Three entries; amount stays a string, so any unit or decimal handling is left to the
     * receiver.
     */
    public HashMap<String, String> capturePayment(String paymentId, String amount) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("payment_id",paymentId);
        requestParam.put("amount",amount);
        return requestParam;

    }

    /**
     * Two entries, skey and user_id.
     */
    public HashMap<String, String> getAllNotification(String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("user_id",userId);
        return requestParam;
    }

    /**
     * Three entries; the event id is placed before the user id in the argument list.
     */
    public HashMap<String, String> getAllPolls(String eventId, String userId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("event_id",eventId);
        requestParam.put("user_id",userId);
        return requestParam;
    }

    /**
     * Six entries, including fcm_key and the voter's display name.
     */
    public HashMap<String, String> doVote(String pollId, String answerId, String userId, String voterName) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key" ,"YOUR_FCM_KEY");
        requestParam.put("poll_id" ,pollId);
        requestParam.put("answer_id",answerId);
        requestParam.put("user_id" ,userId);
        requestParam.put("voter_name" ,voterName);
        return requestParam;
    }

    /**
     * Uses a fixed key and expects location already formatted as one string. nextToken is stored
     * even when null, so the key is always present.
     */
    public HashMap<String, String> getGooglePlaces(String location, String radius, String nextToken) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("key", "YOUR_GOOGLE_PLACES_KEY");
        requestParam.put("location", location);
        requestParam.put("radius", radius);
        requestParam.put("next_page_token", nextToken);
        return requestParam;
    }

    /**
     * Four entries, including fcm_key.
     */
    public HashMap<String, String> attendingEvent(String userId, String eventId) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("skey", "YOUR_SKEY");
        requestParam.put("fcm_key" ,"YOUR_FCM_KEY");
        requestParam.put("user_id" ,userId);
        requestParam.put("event_id",eventId);
        return requestParam;
    }

}
