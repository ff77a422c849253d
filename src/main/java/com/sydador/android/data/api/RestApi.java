/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Each method gives a verb and a relative path: @Path pieces are put into the path
 * and @Query pieces are added to the URL. Every call returns an RxJava Observable, so the request
 * runs when something subscribes to it, and the body is converted into the named response class.
 * Several methods share one path and differ only in which query keys they send, so the server
 * tells them apart by those keys. Relative paths resolve against the Retrofit base URL.
 */
package com.sydador.android.data.api;

import com.sydador.android.data.api.responses.ResultResponse;
import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.account.PricingResponse;
import com.sydador.android.data.api.responses.account.ReceiptResponse;
import com.sydador.android.data.api.responses.account.VerificationResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoCodeCheckResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoRegisterResponse;
import com.sydador.android.data.api.responses.player.CollectionsListResponse;
import com.sydador.android.data.api.responses.player.MainVideoStackResponse;
import com.sydador.android.data.api.responses.player.SearchSuggestResponse;
import com.sydador.android.data.api.responses.player.TrialVideoStackResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.api.responses.profile.ProfilesResponse;
import com.sydador.android.data.api.responses.profile.ProfilesUpdateResponse;
import com.sydador.android.data.entity.InternalAnalyticsEntity;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RestApi {
    /**
     * The return type is the raw ResponseBody, so no converter parses the reply and the subscriber
     * gets the body as it came.
     */
    @POST("collector/")
    Observable<ResponseBody> postAnalytics(@Body InternalAnalyticsEntity entity);

    @GET("account/checkVerification/{userID}")
    Observable<VerificationResponse> checkVerification(@Path("userID") String userID);

    @GET("stack/pretrial")
    Observable<TrialVideoStackResponse> getPretrialStack();

    /**
     * Three methods share the main stack path: this one sends no query, getMainVideoStackForVideo
     * adds v and getMainVideoStackFiltered adds f.
     */
    @GET("stack/main/{userid}/{profileId}")
    Observable<MainVideoStackResponse> getMainVideoStack(@Path("userid") String userID,
                                                         @Path("profileId") String profileId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null videoExternalId sends
     * the same request as getMainVideoStack.
     */
    @GET("stack/main/{userid}/{profileId}")
    Observable<MainVideoStackResponse> getMainVideoStackForVideo(@Path("userid") String userID,
                                                                 @Path("profileId") String profileId,
                                                                 @Query("v") String videoExternalId);

    /**
     * Four methods share the search endpoint and differ by the parameter they add: name with k, v,
     * q or l. Here k is a primitive int, so it is always sent, even as 0.
     */
    @GET("search")
    Observable<VideoSearchResponse> searchVideosByName(@Query("userId") String userID,
                                                       @Query("sessionId") String sessionId,
                                                       @Query("token") String token,
                                                       @Query("k") int searchSuggestId,
                                                       @Query("name") String name);


    @GET("search/landing/{userid}/{profileId}")
    Observable<VideoSearchResponse> getLandingSearch(@Path("userid") String userID,
                                                     @Path("profileId") String profileId,
                                                     @Query("sessionId") String sessionId,
                                                     @Query("token") String token);

    /**
     * Unlike search, user and profile go in the path, while session, token, device and the query
     * text go in the query string.
     */
    @GET("suggest/{userid}/{profileId}")
    Observable<SearchSuggestResponse> getSearchSuggestions(@Path("userid") String userID,
                                                           @Path("profileId") String profileId,
                                                           @Query("sessionId") String sessionId,
                                                           @Query("token") String token,
                                                           @Query("device_id") String deviceId,
                                                           @Query("q") String query);

    @POST("collection/test/main/{userId}")
    Observable<StatusResponse> updateMainCollection(@Path("userId") String userId,
                                                    @Body HashMap<String, String> params);

    @POST("account/accountState")
    Observable<VerificationResponse> postAccountState(@Body HashMap<String, String> params);

    @GET("user/profile/{userId}")
    Observable<ProfilesResponse> getProfile(@Path("userId") String id);

    @GET("record_successful_purchase")
    Observable<PromoRegisterResponse> recordPurchase(@Query("promo_code") String code, @Query("user_id") String userId);


    /**
     * This uses the same path as getMainVideoStack, but the value is sent under the key f, not v,
     * even though the parameter has the same name as in getMainVideoStackForVideo.
     */
    @GET("stack/main/{userid}/{profileId}")
    Observable<MainVideoStackResponse> getMainVideoStackFiltered(@Path("userid") String userID,
                                                                 @Path("profileId") String profileId,
                                                                 @Query("f") String videoExternalId);

    @GET("search")
    Observable<VideoSearchResponse> searchVideosByVideoCode(@Query("userId") String userID,
                                                            @Query("sessionId") String sessionId,
                                                            @Query("token") String token,
                                                            @Query("v") String videoSearchCode);

    @POST("collection/test/{userId}")
    Observable<StatusResponse> postCollection(@Path("userId") String userId,
                                              @Body HashMap<String, String> params);

    /**
     * Takes Object values, unlike the String maps elsewhere, so the body can hold numeric or
     * nested values.
     */
    @PUT("user/profile")
    Observable<ProfilesUpdateResponse> updateProfile(@Body HashMap<String, Object> params);

    /**
     * Form-encoded: email goes into an application/x-www-form-urlencoded body rather than through
     * a converter.
     */
    @FormUrlEncoded
    @POST("user/resendUsername")
    Observable<ResultResponse> resendUsername(@Field("email") String email);

    @HTTP(method = "DELETE", path = "collection/test/{userId}", hasBody = true)
    Observable<StatusResponse> deleteCollection(@Path("userId") String userId,
                                                @Body HashMap<String, String> params);

    @GET("collection/test/{userId}/{profileId}/{deviceId}")
    Observable<CollectionsListResponse> getCollections(@Path("userId") String userId,
                                                       @Path("profileId") String profileId,
                                                       @Path("deviceId") String deviceId);

    @POST("account/resendVerificationEmail")
    Observable<ResultResponse> resendVerificationEmail(@Body HashMap<String, String> params);

    @GET("pricing")
    Observable<PricingResponse> getPricing(@Query("pricing_option_type") String pricingOptionType);

    @GET("search")
    Observable<VideoSearchResponse> searchVideosByQuery(@Query("userId") String userID,
                                                        @Query("sessionId") String sessionId,
                                                        @Query("token") String token,
                                                        @Query("q") String query);

    @GET("search")
    Observable<VideoSearchResponse> searchVideosByEmojiCode(@Query("userId") String userID,
                                                            @Query("sessionId") String sessionId,
                                                            @Query("token") String token,
                                                            @Query("l") String emojiSearchCode);

    @POST("receipt/")
    Observable<ReceiptResponse> postReceipt(@Body HashMap<String, String> params);

    @GET("valid_code_check")
    Observable<PromoCodeCheckResponse> checkPromoCode(@Query("promo_code") String code);

}
