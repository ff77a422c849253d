package com.sydador.android.domain.repository;

import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.domain.Video;

import java.util.List;

import rx.Observable;

/**
 * Video queries and collection edits, each returning an Observable. Most calls take user, profile
 * and device ids, in that order.
 */
public interface VideoRepository {

    Observable<List<Video>> getVideos(String userId, String deviceId);
    Observable<List<Video>> getVideosForProfile(String userId, String profileId, String deviceId);
    /**
     * Takes only a flag, with no user, profile or device id.
     */
    Observable<List<Video>> getFilteredVideos(boolean userIsPronte);
    Observable<List<Video>> getRecommendedVideos(String userId, String profileId, String deviceId);
    Observable<List<CollectionsEntity>> getCollections(String userId, String profileId, String deviceId);
    /**
     * The three collection edits all return StatusResponse. removeVideo identifies the video by
     * external id rather than by a collections entity.
     */
    Observable<StatusResponse> addVideoToCollection(String userId, String profileId, String deviceId, CollectionsEntity collectionsEntity);
    Observable<StatusResponse> removeVideoFromCollection(String userId, String profileId, String deviceId, CollectionsEntity collectionsEntity);
    Observable<StatusResponse> removeVideo(String userId, String profileId, String deviceId, String videoExternalId);
    Observable<VideoSearchResponse> searchVideosByKeyword(String userId, String profileId, String deviceId, String keyword);
    /**
     * Same ids as searchVideosByKeyword, plus a page number placed before the keyword.
     */
    Observable<VideoSearchResponse> searchVideosPaged(String userId, String profileId, String deviceId, int page, String keyword);
    Observable<VideoSearchResponse> searchVideosByTitle(String userId, String profileId, String deviceId, String title);
    Observable<VideoSearchResponse> searchVideosByActor(String userId, String profileId, String deviceId, String actor);
    Observable<VideoSearchResponse> searchVideosByTag(String userId, String profileId, String deviceId, String tag);
    Observable<List<SearchSuggestEntity>> getSearchSuggestions(String userId, String profileId, String deviceId, String keyword, String type, String geo);

}
