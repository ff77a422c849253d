/*
 * Declares the operations a video store offers, with every query returning an RxJava 1 Observable
 * so no work starts until a caller subscribes. VideoDataStoreFactory builds two implementations, a
 * SQLite-backed disk store and a remote store over RestApi, and hands both back as this type so
 * callers can use either through the same calls. saveVideos is the single method that runs
 * synchronously and returns nothing.
 */
package com.sydador.android.data.repository.datasource;

import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.data.entity.VideoEntity;

import java.util.List;

import rx.Observable;

public interface VideoDataSource {
    /**
     * The disk store emits the whole stored list once and then completes, or reports an error when
     * its table is empty.
     */
    Observable<List<VideoEntity>> getVideos();
    Observable<List<VideoEntity>> getProfileVideos(String userId, String profileId);
    Observable<List<VideoEntity>> getVideoDetails(String userId, String profileId, String videoExternalId);
    Observable<List<VideoEntity>> getVideoFeed(String userId, String profileId, String videoExternalId);
    /**
     * In the disk store this replaces every stored row with the given list, and a null or empty
     * list leaves storage as it was.
     */
    void saveVideos(List<VideoEntity> videoEntityList);
    Observable<VideoSearchResponse> getVideoSearch(String userId, String profileId, String sessionId, String token);
    Observable<List<SearchSuggestEntity>> getSearchSuggestions(String userId, String profileId, String sessionId, String token, String deviceId, String query);
    Observable<VideoSearchResponse> searchVideos(String userId, String sessionId, String token, int searchSuggestId, String searchName);
    Observable<VideoSearchResponse> searchByVideoCode(String userId, String sessionId, String token, String videoSearchCode);
    Observable<VideoSearchResponse> searchByTextCode(String userId, String sessionId, String token, String textSearchCode);
    Observable<VideoSearchResponse> searchByEmojiCode(String userId, String sessionId, String token, String emojiSearchCode);
    Observable<List<CollectionsEntity>> getCollections(String userId, String profileId, String deviceId);
    Observable<StatusResponse> addCollectionItem(String userId, String profileId, String deviceId, CollectionsEntity collectionItem);
    Observable<StatusResponse> removeCollectionItem(String userId, String profileId, String deviceId, CollectionsEntity collectionItem);
    Observable<StatusResponse> deleteVideo(String userId, String profileId, String deviceId, String videoExternalId);
}
