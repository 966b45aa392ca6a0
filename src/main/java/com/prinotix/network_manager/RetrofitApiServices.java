/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface; each method returns
 * a Call whose reply is parsed into a response entity. Most endpoints are GET requests that carry
 * the "skey" value and user or event ids as query parameters, under the "bio/" and "userbio/"
 * prefixes also held in ApiConstants. Ticketing calls add a caller-supplied Cookie header, and
 * form posts send field maps. Document and feed uploads use multipart bodies. Several methods
 * share one path and differ only in extra parameters or in the entity the reply is parsed into.
 */
package com.prinotix.network_manager;

import com.prinotix.NotificationActivity.Entity.NotificationEntity;
import com.prinotix.network_manager.entities.ad_dialog.AdDialogEntity;
import com.prinotix.network_manager.entities.addFav.GetAddAgendaFav;
import com.prinotix.network_manager.entities.add_feed.AddFeedDatas;
import com.prinotix.network_manager.entities.app_setting.AppSettingEntity;
import com.prinotix.network_manager.entities.chat_user.ChatUserEntity;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.eventCal.EventCalEntity;
import com.prinotix.network_manager.entities.getEventReview.GetEventReviewEntity;
import com.prinotix.network_manager.entities.getFavAgenda.GetFavAgenda;
import com.prinotix.network_manager.entities.getMyBadge.GetBadgeCollection;
import com.prinotix.network_manager.entities.getUserInfo.GetUserInfo;
import com.prinotix.network_manager.entities.getUserbyFriend.GetUserByFriend;
import com.prinotix.network_manager.entities.get_BookingHistory.GetBookingHistoryEntity;
import com.prinotix.network_manager.entities.get_Events.GetEventsEntity;
import com.prinotix.network_manager.entities.get_SingleEvent.GetSingleEventEntity;
import com.prinotix.network_manager.entities.get_announcement.GetAnnouncement;
import com.prinotix.network_manager.entities.get_cards.GetCardRespEntity;
import com.prinotix.network_manager.entities.get_feed.GetFeed;
import com.prinotix.network_manager.entities.get_iam_attening.GetIAmAttending;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.like_feed.LikeFeed;
import com.prinotix.network_manager.entities.like_feed.ReportFeed;
import com.prinotix.network_manager.entities.like_feed.UnLikeFeed;
import com.prinotix.network_manager.entities.peopleAroundNew.PeopleAroundEntity;
import com.prinotix.network_manager.entities.peopleAroundSingle.GetPeopleAroundSingleEntity;
import com.prinotix.network_manager.entities.ticketingAPI.AddtoCart;
import com.prinotix.network_manager.entities.ticketingAPI.CapturePaymentDatas;
import com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI;
import com.prinotix.network_manager.entities.update_user.UpdateUserEntity;
import com.prinotix.network_manager.entities.url_info.URLInfoDatas;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * A Retrofit instance builds the implementation, and relative paths resolve against the base URL
 * that instance was built with. Each returned Call runs once, through execute() or enqueue(), and
 * a retry needs clone(). Query parameters passed as null are dropped from the URL. Non-null values
 * are URL-encoded, so callers need not escape free text such as messages, subjects or comments.
 */
public interface RetrofitApiServices {
    /**
     * pageno is a boxed Integer, so null drops the parameter from the request instead of sending
     * zero; the other paging calls here take their page number as a String.
     */
    @GET("userbio/get_feeds")
    Call<GetFeed> getAllFeeds(@Query("skey") String skey,
                              @Query("user_id") String user_id,
                              @Query("event_id") String event_id,
                              @Query("pageno") Integer pageno);

    @GET("bio/chatusers")
    Call<ChatUserEntity> getChatList(@Query("skey") String skey,
                                     @Query("user_id") String user_id);

    /**
     * Uses the same path as getPeopleAround and only adds "keyword". With a null keyword the URL
     * carries the same parameters as getPeopleAround. lat and lon are Strings, so the caller
     * decides how coordinates are formatted.
     */
    @GET("bio/frontdata")
    Call<PeopleAroundEntity> searchPeopleAround(@Query("skey") String skey,
                                                @Query("user_id") String user_id,
                                                @Query("page_number") String page_number,
                                                @Query("lat") String lat,
                                                @Query("lon") String lon,
                                                @Query("keyword") String keyword,
                                                @Query("event_id") String event_id);

    @GET("bio/frontdata")
    Call<PeopleAroundEntity> getPeopleAround(@Query("skey") String skey,
                                             @Query("user_id") String user_id,
                                             @Query("page_number") String page_number,
                                             @Query("lat") String lat,
                                             @Query("lon") String lon,
                                             @Query("event_id") String event_id);

    @GET("bio/arounduserinfo")
    Call<GetPeopleAroundSingleEntity> getPeopleAroundSingle(@Query("skey") String skey,
                                                            @Query("user_id") String user_id,
                                                            @Query("around_id") String around_id);

    /**
     * iamAttendingSendOTP uses this same path and differs only by the "otp" parameter, so a null
     * otp produces the same request as this method. fcm_key travels next to skey in the query
     * string.
     */
    @GET("bio/iamattending")
    Call<GetIAmAttending> iamAttending(@Query("fcm_key") String fcmKey,
                                       @Query("skey") String skey,
                                       @Query("user_id") String user_id,
                                       @Query("event_id") String event_id,
                                       @Query("lat") String lat,
                                       @Query("lon") String lon);

    @GET("bio/iamattending")
    Call<GetIAmAttending> iamAttendingSendOTP(@Query("fcm_key") String fcmKey,
                                              @Query("skey") String skey,
                                              @Query("user_id") String user_id,
                                              @Query("event_id") String event_id,
                                              @Query("lat") String lat,
                                              @Query("lon") String lon,
                                              @Query("otp") String otp);

    /**
     * The Java parameter is named auth_token, but it is sent under the query name "skey", like the
     * key on the other calls.
     */
    @GET("bio/getalleventsnew")
    Call<GetEventsEntity> getEvents(@Query("skey") String auth_token,
                                    @Query("user_id") String user_id,
                                    @Query("lat") String lat,
                                    @Query("lon") String lon,
                                    @Query("more_events") String more_events);

    /**
     * getSingleeventNew calls this same path with an extra "new" parameter. It deserializes the
     * reply into GetSingleEventNew instead of GetSingleEventEntity, so each entity must fit the
     * reply that its own parameter set produces.
     */
    @GET("bio/single_event_new")
    Call<GetSingleEventEntity> getSingleEvent(@Query("skey") String auth_token,
                                              @Query("user_id") String user_id,
                                              @Query("event_id") String event_id,
                                              @Query("lat") String lat,
                                              @Query("lon") String lon);

    @GET("bio/single_event_new")
    Call<GetSingleEventNew> getSingleeventNew(@Query("skey") String auth_token,
                                              @Query("user_id") String user_id,
                                              @Query("event_id") String event_id,
                                              @Query("lat") String lat,
                                              @Query("lon") String lon,
                                              @Query("new") String new_str);

    @GET("bio/notification_all")
    Call<NotificationEntity> getAllNotification(@Query("skey") String skey,
                                                @Query("user_id") String user_id);


    /**
     * This is a GET on the same userbio/update_user path that the multipart upload methods below
     * POST to. Here skills, tags and edited travel as query parameters, and the reply is parsed
     * into the same UpdateUserEntity.
     */
    @GET("userbio/update_user")
    Call<UpdateUserEntity> updateSkillsHobbies(@Query("skey") String skey,
                                               @Query("user_id") String user_id,
                                               @Query("skills") String skills,
                                               @Query("tags") String tags,
                                               @Query("edited") String edited);

    @GET("bio/my_fav_agenda")
    Call<GetFavAgenda> getAllFavAgenda(@Query("skey") String skey,
                                       @Query("user_id") String user_id,
                                       @Query("event_id") String event_id);

    @GET("bio/getusersallevents")
    Call<EventCalEntity> getAllCalendarEvents(@Query("skey") String skey,
                                              @Query("user_id") String user_id);

    @GET("bio/app_setting")
    Call<AppSettingEntity> appSettings(@Query("skey") String skey);

    @GET("bio/ad_dialog")
    Call<AdDialogEntity> checkAdDialog(@Query("skey") String skey);

    /**
     * Sends every field of the agenda item as a query parameter, including free-text name and
     * about, so long text lengthens the URL. Any field passed as null is left out of the request.
     */
    @GET("bio/make_fav_agenda")
    Call<GetAddAgendaFav> addAgendaFav(@Query("skey") String skey,
                                       @Query("user_id") String user_id,
                                       @Query("event_id") String event_id,
                                       @Query("fulldate") String fulldate,
                                       @Query("name") String name,
                                       @Query("about") String about,
                                       @Query("agenda_time") String agenda_time,
                                       @Query("agenda_date") String agenda_date,
                                       @Query("location") String location,
                                       @Query("cat") String cat);

    /**
     * id selects the favourite entry to remove. The reply is parsed into SendChat, the shared
     * reply entity that many unrelated endpoints in this interface also use.
     */
    @GET("bio/remove_fav_agenda")
    Call<SendChat> removeFavAgenda(@Query("skey") String skey,
                                   @Query("user_id") String user_id,
                                   @Query("event_id") String event_id,
                                   @Query("id") String id);

    @GET("userbio/get_userinfo")
    Call<GetUserInfo> getUserInfo(@Query("skey") String skey,
                                  @Query("user_id") String user_id);

    /**
     * from and to carry the two participant ids, and message is URL-encoded into the query string.
     * For example, a message "a&b" goes out as "a%26b" and stays one value.
     */
    @GET("bio/send_chat")
    Call<SendChat> sendChat(@Query("fcm_key") String fcmKey,
                            @Query("skey") String skey,
                            @Query("chat_id") String chat_id,
                            @Query("from") String from,
                            @Query("to") String to,
                            @Query("message") String message);


    /**
     * The check-in sends location_id together with lat, lon and type as query strings, and the
     * reply is parsed into SendChat.
     */
    @GET("bio/checkedin")
    Call<SendChat> checkin(@Query("skey") String skey,
                           @Query("user_id") String user_id,
                           @Query("location_id") String location_id,
                           @Query("lat") String lat,
                           @Query("lon") String lon,
                           @Query("type") String type);


    /**
     * The user id goes out under the query name "my_id" here and in getCards, not "user_id" as on
     * most other endpoints.
     */
    @GET("bio/save_card")
    Call<SendChat> pushCard(@Query("fcm_key") String fcmKey,
                            @Query("skey") String skey,
                            @Query("card_id") String cardId,
                            @Query("my_id") String user_id);

    @GET("bio/get_cards")
    Call<GetCardRespEntity> getCards(@Query("skey") String skey,
                                     @Query("my_id") String user_id);

    @GET("bio/ticket_history")
    Call<GetBookingHistoryEntity> getBookingHistory(@Query("skey") String skey,
                                                    @Query("user_id") String user_id);

    /**
     * addToCartFirst calls this same path without a Cookie header. This method sends the given
     * string unchanged as the whole Cookie header value, for example "name=value". Retrofit skips
     * a header whose value is null, so a null cookie makes this call send the same request as
     * addToCartFirst.
     */
    @GET("bio/addtocartnew")
    Call<AddtoCart> addToCart(@Header("Cookie") String cookie,
                              @Query("skey") String skey,
                              @Query("ticket_id") String ticket_id,
                              @Query("event_id") String event_id,
                              @Query("qty") String qty);

    @GET("bio/addtocartnew")
    Call<AddtoCart> addToCartFirst(@Query("skey") String skey,
                                   @Query("ticket_id") String ticket_id,
                                   @Query("event_id") String event_id,
                                   @Query("qty") String qty);

    /**
     * clearCart sends only skey, with no Cookie header, unlike the add-to-cart and coupon calls
     * around it.
     */
    @GET("bio/clearcart")
    Call<SendChat> clearCart(@Query("skey") String skey);

    /**
     * applyCoupon and removeCoupon take the same Cookie header as addToCart. They parse the reply
     * into SavePrimaryDataAPI, the same entity saveTicketPrimaryData returns.
     */
    @GET("bio/applyApiCoupon")
    Call<SavePrimaryDataAPI> applyCoupon(@Header("Cookie") String cookie,
                                         @Query("skey") String skey,
                                         @Query("coupon_code") String coupon_code);

    @GET("bio/removeApiCoupon")
    Call<SavePrimaryDataAPI> removeCoupon(@Header("Cookie") String cookie,
                                          @Query("skey") String skey);


    /**
     * The form-encoded body is built from the map's entries as key=value pairs, so the caller
     * picks every field name. Retrofit throws IllegalArgumentException when it builds the request
     * if the map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST("bio/saveprimarydata")
    Call<SavePrimaryDataAPI> saveTicketPrimaryData(@Header("Cookie") String Cookie,
                                                   @FieldMap Map<String, String> FieldMap);

    /**
     * Follows the same Cookie-header and field-map rules as saveTicketPrimaryData, but posts to a
     * different path and parses the reply into SendChat.
     */
    @FormUrlEncoded
    @POST("bio/editprimarydata")
    Call<SendChat> updatePrimaryDetails(@Header("Cookie") String Cookie,
                                        @FieldMap Map<String, String> FieldMap);

    /**
     * subject and message are free text, so both are URL-encoded into the query string and are
     * dropped if null.
     */
    @GET("userbio/sendenquiry")
    Call<SendChat> sendEnquiry(@Query("fcm_key") String fcmKey,
                               @Query("skey") String skey,
                               @Query("user_id") String user_id,
                               @Query("event_id") String event_id,
                               @Query("subject") String subject,
                               @Query("message") String message);

    @GET("userbio/scan_status")
    Call<SendChat> scanStatus(@Query("skey") String skey,
                              @Query("user_id") String user_id,
                              @Query("event_id") String event_id);


    /**
     * The path is an absolute URL, so Retrofit uses it unchanged and ignores the base URL.
     * Changing the Retrofit base URL does not move this request. The field-map and Cookie rules of
     * saveTicketPrimaryData apply here too.
     */
    @FormUrlEncoded
    @POST("https://eventapp.example/events/capture_payment")
    Call<CapturePaymentDatas> capturePayment(@Header("Cookie") String Cookie,
                                             @FieldMap Map<String, String> FieldMap);


    /**
     * The country code and the phone number go out as two separate query parameters, not as one
     * combined string.
     */
    @GET("userbio/demo_allow")
    Call<SendChat> demoAllow(@Query("skey") String skey,
                             @Query("event_id") String event_id,
                             @Query("country_code") String countryCode,
                             @Query("phone") String phone);

    @GET("userbio/get_announcements")
    Call<GetAnnouncement> getAnnouncement(@Query("skey") String skey,
                                          @Query("event_id") String event_id);

    /**
     * The delete reply is parsed into LikeFeed, the same entity that likeFeed returns. unLikeFeed
     * and reportFeed each have their own reply entity.
     */
    @GET("userbio/delete_feed")
    Call<LikeFeed> deleteMyfeed(@Query("skey") String skey,
                                @Query("user_id") String user_id,
                                @Query("post_id") String post_id);

    @GET("userbio/like_feed")
    Call<LikeFeed> likeFeed(@Query("skey") String skey,
                            @Query("user_id") String user_id,
                            @Query("post_id") String post_id);

    @GET("userbio/unlike_feed")
    Call<UnLikeFeed> unLikeFeed(@Query("skey") String skey,
                                @Query("user_id") String user_id,
                                @Query("post_id") String post_id);


    @GET("userbio/report_afeed")
    Call<ReportFeed> reportFeed(@Query("skey") String skey,
                                @Query("user_id") String user_id,
                                @Query("post_id") String post_id);

    /**
     * The target address is URL-encoded as a single query value. For example, a url containing
     * "?x=1&y=2" is sent with "?", "=" and "&" escaped, so it adds no parameters of its own to
     * this request.
     */
    @GET("bio/geturlinfo")
    Call<URLInfoDatas> getUrlInfo(@Query("skey") String skey,
                                  @Query("url") String apiurl);

    /**
     * badge_id together with user_id and event_id identifies which badge to collect. The reply is
     * parsed into SendChat.
     */
    @GET("userbio/collect_badge")
    Call<SendChat> addBadgeByCode(@Query("skey") String skey,
                                  @Query("user_id") String user_id,
                                  @Query("event_id") String event_id,
                                  @Query("badge_id") String badge_id);

    @GET("userbio/my_badge_collection")
    Call<GetBadgeCollection> getBadgeCollection(@Query("skey") String skey,
                                                @Query("user_id") String user_id,
                                                @Query("event_id") String event_id);

    @GET("userbio/get_userbyfriend")
    Call<GetUserByFriend> getUserByFriend(@Query("skey") String skey,
                                          @Query("user_id") String user_id,
                                          @Query("friend_id") String friend_id);

    /**
     * saveFcm links fcm_id to both user_id and unique_id. removeFcm below sends only unique_id, so
     * that value alone selects the entry to remove.
     */
    @GET("bio/save_fcm")
    Call<SendChat> saveFcm(@Query("skey") String skey,
                           @Query("user_id") String user_id,
                           @Query("fcm_id") String fcm_id,
                           @Query("unique_id") String unique_id);


    @GET("bio/remove_fcm")
    Call<SendChat> removeFcm(@Query("skey") String skey,
                             @Query("unique_id") String unique_id);


    @GET("userbio/geteventfeedback")
    Call<GetEventReviewEntity> getEventFeedback(@Query("skey") String skey,
                                                @Query("user_id") String user_id,
                                                @Query("event_id") String event_id);


    /**
     * The two ratings and the "com" text are all sent as query strings, and any of them passed as
     * null is dropped from the request.
     */
    @GET("userbio/sendeventfeedback")
    Call<SendChat> submitReview(@Query("fcm_key") String fcmKey,
                                @Query("skey") String skey,
                                @Query("user_id") String user_id,
                                @Query("event_id") String event_id,
                                @Query("rating_question1") String rating_question1,
                                @Query("rating_question2") String rating_question2,
                                @Query("com") String com);

    /**
     * remove_type selects which stored document to remove. Its values are not defined in this
     * interface.
     */
    @GET("userbio/removeuserfiles")
    Call<SendChat> removeDoc(@Query("skey") String skey,
                             @Query("user_id") String user_id,
                             @Query("remove_type") String remove_type);

    @Multipart
    @POST("userbio/update_user")
    Call<UpdateUserEntity> uploadDocsResume(@Part("skey") RequestBody skey,
                                            @Part("user_id") RequestBody user_id,
                                            @Part("resume\"; filename=\"resume\" ") RequestBody file);


    /**
     * Same request shape as uploadDocsResume; only the part name and filename change, to
     * "proposal".
     */
    @Multipart
    @POST("userbio/update_user")
    Call<UpdateUserEntity> uploadDocsProposal(@Part("skey") RequestBody skey,
                                              @Part("user_id") RequestBody user_id,
                                              @Part("proposal\"; filename=\"proposal\" ") RequestBody file);

    /**
     * Same request shape as uploadDocsResume, with the part named "offer" in the singular, even
     * though the method name is plural.
     */
    @Multipart
    @POST("userbio/update_user")
    Call<UpdateUserEntity> uploadDocsOffers(@Part("skey") RequestBody skey,
                                            @Part("user_id") RequestBody user_id,
                                            @Part("offer\"; filename=\"offer\" ") RequestBody file);

    /**
     * Same request shape as uploadDocsResume, with the part named "brochure".
     */
    @Multipart
    @POST("userbio/update_user")
    Call<UpdateUserEntity> uploadDocsBrochure(@Part("skey") RequestBody skey,
                                              @Part("user_id") RequestBody user_id,
                                              @Part("brochure\"; filename=\"brochure\" ") RequestBody file);

    /**
     * The image goes out as the "photo" part with the fixed filename "pps", using the same
     * quote-in-name technique as the document uploads. event_id, message and file_type travel as
     * separate text parts in the same request.
     */
    @Multipart
    @POST("userbio/add_feed")
    Call<AddFeedDatas> addFeed(@Part("skey") RequestBody skey,
                               @Part("user_id") RequestBody user_id,
                               @Part("event_id") RequestBody event_id,
                               @Part("message") RequestBody message,
                               @Part("photo\"; filename=\"pps\" ") RequestBody image,
                               @Part("file_type") RequestBody file_type);

}
