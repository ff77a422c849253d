/*
 * Declares the video data calls that the domain layer consumes as RxJava Observables.
 * VideoCollectionUseCase selects among addVideoToCollection, removeVideoFromCollection and
 * removeVideo by its type code, supplying the user, profile and device ids it was given.
 */
package com.sydador.android.domain.repository;

import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.domain.Video;

import java.util.List;

import rx.Observable;

/**
 * Video queries and collection edits, each returning an Observable. Every call but
 * getFilteredVideos starts with the user id.
 */
public interface VideoRepository {

    Observable<List<Video>> getVideos(String userId, String profileId);
    Observable<List<Video>> getVideosForProfile(String userId, String profileId, String videoExternalId);
    Observable<List<Video>> getFilteredVideos(boolean remote);
    Observable<List<Video>> getRecommendedVideos(String userId, String profileId, String videoExternalId);
    /**
     * Yields CollectionsEntity objects, the same type the add and remove collection calls accept.
     */
    Observable<List<CollectionsEntity>> getCollections(String userId, String profileId, String deviceId);
    Observable<StatusResponse> addVideoToCollection(String userId, String profileId, String deviceId, CollectionsEntity collectionsEntity);
    /**
     * Same parameters as addVideoToCollection; removeVideo below instead identifies the video by
     * external id rather than by entity.
     */
    Observable<StatusResponse> removeVideoFromCollection(String userId, String profileId, String deviceId, CollectionsEntity collectionsEntity);
    Observable<StatusResponse> removeVideo(String userId, String profileId, String deviceId, String videoExternalId);
    Observable<VideoSearchResponse> getVideoSearch(String userId, String profileId, String sessionId, String token);
    /**
     * Unlike getVideoSearch, takes no profileId, and the suggestion id comes before the search
     * name.
     */
    Observable<VideoSearchResponse> searchVideos(String userId, String sessionId, String token, int searchSuggestId, String searchName);
    /**
     * This and the next two search calls share one shape (user id, session id, token, then a code
     * string) and differ only in which kind of code they take.
     */
    Observable<VideoSearchResponse> searchByVideoCode(String userId, String sessionId, String token, String videoSearchCode);
    Observable<VideoSearchResponse> searchByTextCode(String userId, String sessionId, String token, String textSearchCode);
    Observable<VideoSearchResponse> searchByEmojiCode(String userId, String sessionId, String token, String emojiSearchCode);
    /**
     * The only call taking six strings, with the device id placed between the token and the query.
     */
    Observable<List<SearchSuggestEntity>> getSearchSuggestions(String userId, String profileId, String sessionId, String token, String deviceId, String query);

}
