/*
 * Fetches trial, profile, per-video and filtered video stacks, search results, search suggestions
 * and user collections from RestApi and returns them as RxJava Observables for the VideoDataSource
 * contract. Each public method calls one RestApi endpoint, may map the response into a new
 * ArrayList of entities, and adds a doOnNext step that hands each emitted value to a static
 * observe helper. That helper builds an Observable.create whose subscribe action is the matching
 * emit helper. Collection writes first build a string form map that includes a timestamp in whole
 * seconds. No state is shared between calls, and saveVideos does nothing.
 */
package com.sydador.android.data.repository.datasource.remote;

import android.content.Context;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.CollectionsListResponse;
import com.sydador.android.data.api.responses.player.MainVideoStackResponse;
import com.sydador.android.data.api.responses.player.SearchSuggestResponse;
import com.sydador.android.data.api.responses.player.TrialVideoStackResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.data.entity.VideoEntity;
import com.sydador.android.data.entity.mapper.VideoEntityJsonMapper;
import com.sydador.android.data.exception.AddCollectionItemException;
import com.sydador.android.data.exception.NetworkConnectionException;
import com.sydador.android.data.repository.datasource.VideoDataSource;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * {@link VideoDataSource} implementation based on connections to the api.
 */

public class RemoteVideoDataSource implements VideoDataSource {

    private final Context context;
    private final RestApi restApi;
    private VideoEntityJsonMapper jsonMapper;

    public RemoteVideoDataSource(Context context, RestApi restApi, VideoEntityJsonMapper jsonMapper) {
        this.context = context;
        this.restApi = restApi;
        this.jsonMapper = jsonMapper;
    }

    /**
     * get a collection of {@link VideoEntity} for Trial Period
     */
    @Override public Observable<List<VideoEntity>> getVideos() {
        // Trial stack: the raw TrialVideoStackResponse is turned into a list by
        // toTrialVideoEntity, and the list, not the response, is what subscribers and the doOnNext
        // step receive.
        return this.restApi.getPretrialStack().map((videoResponse) -> toTrialVideoEntity(videoResponse)).doOnNext((videoEntityList) -> observeTrialVideos(videoEntityList));
    }
    private static List<VideoEntity> toTrialVideoEntity(TrialVideoStackResponse videoResponse) {
        // Only the values of the results are kept, in whatever order values() yields them, and any
        // keys are dropped. Copying into a new ArrayList gives the caller a list that is separate
        // from the response object.
        List<VideoEntity> videoEntityList = new ArrayList<>(videoResponse.getResults().values());
        // Logs the count, so a response with 12 results writes "Size: 12".
        Log.info("RemoteVideoDataSource", "Size: "+String.valueOf(videoEntityList.size()));
        return videoEntityList;
    }
    /**
     * Builds an Observable whose subscribe action is emitTrialVideos with this list; the emission
     * runs only when something subscribes to that Observable.
     */
    static void observeTrialVideos(List videoEntityList) {
        Observable.create((subscriber) -> emitTrialVideos(videoEntityList, subscriber));
    }
    static void emitTrialVideos(List videoEntityList, Subscriber subscriber) {
        // onNext comes before onCompleted, so a subscriber sees the list once and then the
        // completion signal.
        subscriber.onNext(videoEntityList);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    /**
     * get a collection of {@link VideoEntity} for a profile
     */
    @Override public Observable<List<VideoEntity>> getProfileVideos(String userId, String profileId) {
        // Profile stack: the results depend on both userId and profileId, and each response is
        // copied into a fresh list by toMainVideoEntity before it reaches subscribers.
        return this.restApi.getMainVideoStack(userId, profileId).map((videoResponse) -> toMainVideoEntity(videoResponse)).doOnNext((videoEntityList) -> observeMainVideos(videoEntityList));
    }
    private static List<VideoEntity> toMainVideoEntity(MainVideoStackResponse videoResponse) {
        // MainVideoStackResponse exposes its results as a collection rather than as a map of
        // values. This list copy is the only transformation, so entity order matches the response.
        List<VideoEntity> videoEntityList = new ArrayList<>(videoResponse.getResults());
        Log.info("RemoteVideoDataSource", "Size: "+String.valueOf(videoEntityList.size()));
        return videoEntityList;
    }
    static void observeMainVideos(List videoEntityList) {
        // Same pattern as the trial helper: the Observable emits the list only on subscription.
        Observable.create((subscriber) -> emitMainVideos(videoEntityList, subscriber));
    }
    static void emitMainVideos(List videoEntityList, Subscriber subscriber) {
        subscriber.onNext(videoEntityList);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    /**
     * get a collection of {@link VideoEntity} for a selected video
     */
    @Override public Observable<List<VideoEntity>> getVideoDetails(String userId, String profileId, String videoExternalId) {
        // Per-video stack: the same MainVideoStackResponse shape as the profile stack, requested
        // with the selected videoExternalId in addition to the user and profile.
        return this.restApi.getMainVideoStackForVideo(userId, profileId, videoExternalId).map((videoResponse) -> toVideoStackEntity(videoResponse)).doOnNext((videoEntityList) -> observeVideoStack(videoEntityList));
    }
    private static List<VideoEntity> toVideoStackEntity(MainVideoStackResponse videoResponse) {
        // Kept as its own mapper, although the body matches toMainVideoEntity, so this endpoint's
        // conversion can change without touching the profile stack.
        List<VideoEntity> videoEntityList = new ArrayList<>(videoResponse.getResults());
        Log.info("RemoteVideoDataSource", "Size: "+String.valueOf(videoEntityList.size()));
        return videoEntityList;
    }
    static void observeVideoStack(List videoEntityList) {
        Observable.create((subscriber) -> emitVideoStack(videoEntityList, subscriber));
    }
    private static void emitVideoStack(List videoEntityList, Subscriber subscriber) {
        subscriber.onNext(videoEntityList);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    /**
     * get a collection of {@link VideoEntity} for VideoPlayer Last Watch
     */
    @Override public Observable<List<VideoEntity>> getVideoFeed(String userId, String profileId, String videoExternalId) {
        // Feed for the player's last-watch view: uses the filtered stack endpoint with the same
        // three identifiers as getVideoDetails.
        return this.restApi.getMainVideoStackFiltered(userId, profileId, videoExternalId).map((videoResponse) -> toLastWatchEntity(videoResponse)).doOnNext((videoEntityList) -> observeLastWatchVideos(videoEntityList));
    }
    private static List<VideoEntity> toLastWatchEntity(MainVideoStackResponse videoResponse) {
        List<VideoEntity> videoEntityList = new ArrayList<>(videoResponse.getResults());
        // Uses a distinct "Last Watch Stack Size" label so this count can be told apart from the
        // other stack sizes in the log.
        Log.info("RemoteVideoDataSource", "Last Watch Stack Size: "+String.valueOf(videoEntityList.size()));
        return videoEntityList;
    }
    private static void observeLastWatchVideos(List videoEntityList) {
        Observable.create((subscriber) -> emitLastWatchVideos(videoEntityList, subscriber));
    }
    private static void emitLastWatchVideos(List videoEntityList, Subscriber subscriber) {
        subscriber.onNext(videoEntityList);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    /**
     * The remote source keeps no copy of its own, so saved lists are accepted and dropped here.
     */
    @Override public void saveVideos(List<VideoEntity> videoEntityList) {
        // nothing to do
    }

    @Override
    public Observable<VideoSearchResponse> getVideoSearch(String userId, String profileId, String sessionId,
                                                          String token) {
        // Landing search passes the VideoSearchResponse through unchanged, with no map step, so
        // callers receive the response type itself rather than entities.
        return this.restApi.getLandingSearch(userId, profileId, sessionId, token)
                .doOnNext((videoSearchResponse) -> observeSearchVideos(videoSearchResponse));
    }

    /**
     * Wraps the search response in an Observable that emits it through emitSearchVideos when
     * subscribed.
     */
    private static void observeSearchVideos(VideoSearchResponse videoSearchResponse) {
        Observable.create((subscriber) -> emitSearchVideos(videoSearchResponse, subscriber));
    }

    private static void emitSearchVideos(VideoSearchResponse videoSearchResponse, Subscriber subscriber) {
        subscriber.onNext(videoSearchResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<List<SearchSuggestEntity>> getSearchSuggestions(String userId, String profileId,
                                                                      String sessionId, String token,
                                                                      String deviceId, String query) {
        // Suggestions for a typed query: the SearchSuggestResponse is reduced to its result list
        // before it is emitted.
        return this.restApi.getSearchSuggestions(userId, profileId, sessionId, token, deviceId, query)
                .map((searchSuggestResponse) -> toSearchSuggestEntities(searchSuggestResponse))
                .doOnNext((searchSuggestEntities) -> observeSearchSuggestions(searchSuggestEntities));
    }

    private static List<SearchSuggestEntity> toSearchSuggestEntities(SearchSuggestResponse searchSuggestResponse) {
        // A new list holding the response's results, in the response's order.
        return new ArrayList<>(searchSuggestResponse.getResults());
    }

    private static void observeSearchSuggestions(List searchSuggestEntities) {
        Observable.create((subscriber) -> emitSearchSuggestions(searchSuggestEntities, subscriber));
    }

    private static void emitSearchSuggestions(List searchSuggestEntities, Subscriber subscriber) {
        subscriber.onNext(searchSuggestEntities);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<VideoSearchResponse> searchVideos(String userId, String sessionId, String token,
                                                        int searchSuggestId, String searchName) {
        // Search by a chosen suggestion: takes the numeric searchSuggestId and the display name
        // but no profileId, unlike the landing search.
        return this.restApi.searchVideosByName(userId, sessionId, token, searchSuggestId, searchName)
                .doOnNext((videoSearchResponse) -> observeSuggestionSearch(videoSearchResponse));
    }

    private static void observeSuggestionSearch(VideoSearchResponse videoSearchResponse) {
        // Builds an Observable for the suggestion-driven search result; the emit helper runs on
        // subscription.
        Observable.create((subscriber) -> emitSuggestionSearch(videoSearchResponse, subscriber));
    }

    private static void emitSuggestionSearch(VideoSearchResponse videoSearchResponse, Subscriber subscriber) {
        subscriber.onNext(videoSearchResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<VideoSearchResponse> searchByVideoCode(String userId, String sessionId, String token,
                                                             String videoSearchCode) {
        // Search by a video code; the response is passed through as is.
        return this.restApi.searchVideosByVideoCode(userId, sessionId, token, videoSearchCode)
                .doOnNext((videoSearchResponse) -> observeCodeSearch(videoSearchResponse));
    }

    private static void observeCodeSearch(VideoSearchResponse videoSearchResponse) {
        Observable.create((subscriber) -> emitCodeSearch(videoSearchResponse, subscriber));
    }

    private static void emitCodeSearch(VideoSearchResponse videoSearchResponse, Subscriber subscriber) {
        subscriber.onNext(videoSearchResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<VideoSearchResponse> searchByTextCode(String userId, String sessionId, String token,
                                                            String textSearchCode) {
        // Search by a free-text code, which the endpoint receives as the query value.
        return this.restApi.searchVideosByQuery(userId, sessionId, token, textSearchCode)
                .doOnNext((videoSearchResponse) -> observeTextSearch(videoSearchResponse));
    }

    /**
     * Package-visible rather than private, unlike most sibling helpers.
     */
    static void observeTextSearch(VideoSearchResponse videoSearchResponse) {
        Observable.create((subscriber) -> emitTextSearch(videoSearchResponse, subscriber));
    }

    private static void emitTextSearch(VideoSearchResponse videoSearchResponse, Subscriber subscriber) {
        subscriber.onNext(videoSearchResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<VideoSearchResponse> searchByEmojiCode(String userId, String sessionId, String token,
                                                             String emojiSearchCode) {
        // Search by an emoji code; same pass-through shape as the other code searches.
        return this.restApi.searchVideosByEmojiCode(userId, sessionId, token, emojiSearchCode)
                .doOnNext((videoSearchResponse) -> observeEmojiSearch(videoSearchResponse));
    }

    private static void observeEmojiSearch(VideoSearchResponse videoSearchResponse) {
        Observable.create((subscriber) -> emitEmojiSearch(videoSearchResponse, subscriber));
    }

    private static void emitEmojiSearch(VideoSearchResponse videoSearchResponse, Subscriber subscriber) {
        subscriber.onNext(videoSearchResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<List<CollectionsEntity>> getCollections(String userId, String profileId, String deviceId) {
        // Lists the user's collections for one profile and device, mapped to CollectionsEntity
        // objects.
        return this.restApi.getCollections(userId, profileId, deviceId)
                .map((collectionsListResponse -> toCollectionsEntities(collectionsListResponse)))
                .doOnNext((collectionsEntities) -> observeCollections(collectionsEntities));
    }

    private static List<CollectionsEntity> toCollectionsEntities(CollectionsListResponse collectionsListResponse) {
        // New list of the response's collection results, in their original order.
        return new ArrayList<>(collectionsListResponse.getResults());
    }

    private static void observeCollections(List collectionsEntities) {
        Observable.create((subscriber) -> emitCollections(collectionsEntities, subscriber));
    }

    private static void emitCollections(List collectionsEntities, Subscriber subscriber) {
        subscriber.onNext(collectionsEntities);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<StatusResponse> addCollectionItem(String userId, String profileId, String deviceId,
                                                        CollectionsEntity collectionItem) {

        // Form body for adding an item: the profile and device ids plus the item's id, external
        // id, title, channel and both thumbnail sizes, all as strings.
        HashMap<String, String> putVideoUserCollection = new HashMap<String, String>();
        putVideoUserCollection.put("profile_id", profileId);
        putVideoUserCollection.put("device_id", deviceId);
        putVideoUserCollection.put("video_id", collectionItem.getVideoId());
        putVideoUserCollection.put("video_external", collectionItem.getVideoExternal());
        putVideoUserCollection.put("video_title", collectionItem.getVideoTitle());
        putVideoUserCollection.put("video_channel", collectionItem.getVideoChannel());
        putVideoUserCollection.put("video_thumbnail", collectionItem.getVideoThumbnail());
        putVideoUserCollection.put("video_thumbnail_medium", collectionItem.getVideoThumbnailMedium());
        // Seconds since the epoch, truncated by integer division; for example, 12,345,678 ms
        // becomes "12345".
        putVideoUserCollection.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));

        // The server's StatusResponse is emitted unchanged. Status checking happens only inside
        // emitAddCollectionItem, on subscription of the helper Observable.
        return this.restApi.updateMainCollection(userId, putVideoUserCollection)
                .doOnNext((statusResponse) -> observeAddCollectionItem(statusResponse));
    }

    private static void observeAddCollectionItem(StatusResponse statusResponse) {
        Observable.create((subscriber) -> emitAddCollectionItem(statusResponse, subscriber));
    }

    private static void emitAddCollectionItem(StatusResponse statusResponse, Subscriber subscriber) {

        // Status mapping, case sensitive. "success" leads to onNext and onCompleted. Any status
        // containing "fail", such as "failed", leads to AddCollectionItemException. Anything else,
        // such as "error" or "FAIL", leads to NetworkConnectionException.
        if (statusResponse.getStatus().equals("success")) {
            subscriber.onNext(statusResponse);
            subscriber.onCompleted();
        } else if (statusResponse.getStatus().contains("fail")) {
            subscriber.onError(new AddCollectionItemException());
        } else {
            subscriber.onError(new NetworkConnectionException());
        }
    }

    @Override
    public Observable<StatusResponse> deleteVideo(String userId, String profileId, String deviceId, String videoExternalId) {

        // Deletion needs less than adding: only the profile id, device id and the video's external
        // id are sent.
        HashMap<String, String> deleteVideoCollectionUserCollection = new HashMap<String, String>();
        deleteVideoCollectionUserCollection.put("profile_id", profileId);
        deleteVideoCollectionUserCollection.put("device_id", deviceId);
        deleteVideoCollectionUserCollection.put("video_external", videoExternalId);

        // Calls the delete endpoint, and each StatusResponse goes through
        // observeRemoveCollectionItem before reaching the caller.
        return this.restApi.deleteCollection(userId, deleteVideoCollectionUserCollection)
                .doOnNext((statusResponse) -> observeRemoveCollectionItem(statusResponse));
    }

    private static void observeRemoveCollectionItem(StatusResponse statusResponse) {
        rx.Observable.create((subscriber) -> emitRemoveCollectionItem(statusResponse, subscriber));
    }

    static void emitRemoveCollectionItem(StatusResponse statusResponse, Subscriber subscriber) {

        if (statusResponse.getStatus() == null) {
            subscriber.onError(new NetworkConnectionException());
        }

        subscriber.onNext(statusResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<StatusResponse> removeCollectionItem(String userId, String profileId, String deviceId,
                                                           CollectionsEntity collectionItem) {

        // Builds the same full item payload as addCollectionItem, timestamp included, but sends it
        // to the postCollection endpoint instead of updateMainCollection.
        HashMap<String, String> removeVideoCollectionUserCollection = new HashMap<String, String>();
        removeVideoCollectionUserCollection.put("profile_id", profileId);
        removeVideoCollectionUserCollection.put("device_id", deviceId);
        removeVideoCollectionUserCollection.put("video_id", collectionItem.getVideoId());
        removeVideoCollectionUserCollection.put("video_external", collectionItem.getVideoExternal());
        removeVideoCollectionUserCollection.put("video_title", collectionItem.getVideoTitle());
        removeVideoCollectionUserCollection.put("video_channel", collectionItem.getVideoChannel());
        removeVideoCollectionUserCollection.put("video_thumbnail", collectionItem.getVideoThumbnail());
        removeVideoCollectionUserCollection.put("video_thumbnail_medium", collectionItem.getVideoThumbnailMedium());
        removeVideoCollectionUserCollection.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));

        // The response is checked by emitSaveCollectionItem, which applies the same status rules
        // as the add path.
        return this.restApi.postCollection(userId, removeVideoCollectionUserCollection)
                .doOnNext((statusResponse) -> observeSaveCollectionItem(statusResponse));
    }

    private static void observeSaveCollectionItem(StatusResponse statusResponse) {
        Observable.create((subscriber) -> emitSaveCollectionItem(statusResponse, subscriber));
    }

    static void emitSaveCollectionItem(StatusResponse statusResponse, Subscriber subscriber) {

        // Exactly "success" counts as success. A status containing "fail" reuses
        // AddCollectionItemException, and every other status becomes NetworkConnectionException.
        if (statusResponse.getStatus().equals("success")) {
            subscriber.onNext(statusResponse);
            subscriber.onCompleted();
        } else if (statusResponse.getStatus().contains("fail")) {
            subscriber.onError(new AddCollectionItemException());
        } else {
            subscriber.onError(new NetworkConnectionException());
        }
    }
}
