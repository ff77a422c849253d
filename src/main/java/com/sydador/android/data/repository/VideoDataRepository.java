package com.sydador.android.data.repository;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.data.entity.mapper.VideoEntityDataMapper;
import com.sydador.android.data.repository.datasource.VideoDataSource;
import com.sydador.android.data.repository.datasource.VideoDataStoreFactory;
import com.sydador.android.domain.Video;
import com.sydador.android.domain.repository.VideoRepository;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Combines a remote store, a disk store and an entity mapper. Remote reads that pass through
 * getFilteredVideos(true) or getVideos are saved to disk before mapping.
 */
@Singleton
public class VideoDataRepository implements VideoRepository {
    private final VideoDataStoreFactory dataStoreFactory;
    private final VideoEntityDataMapper entityDataMapper;

    private final RestApi restApi;

    /**
     * Constructor of the class
     *
     * @param dataStoreFactory {@link VideoDataStoreFactory}
     * @param entityDataMapper {@link VideoEntityDataMapper}
     */
    @Inject
    VideoDataRepository(VideoDataStoreFactory dataStoreFactory,
                        VideoEntityDataMapper entityDataMapper, Retrofit retrofit) {
        this.dataStoreFactory = dataStoreFactory;
        this.entityDataMapper = entityDataMapper;
        // Retrofit proxy created once per repository. Each method hands it to createRemoteStore.
        this.restApi = retrofit.create(RestApi.class);
    }

    /**
     * Get an {@link Observable} which will load video list.
     *
     * @param remote whether to load the videos from the remote source and cache them locally
     */
    @Override
    public Observable<List<Video>> getFilteredVideos(boolean remote) {
        Observable<List<Video>> observable;
        // With remote false, the list comes only from the disk store and no remote call is made.
        if (!remote) {
            observable = this.getLocalVideos();
        } else {
            // New store objects are requested from the factory on each call.
            final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
            final VideoDataSource localVideoDataSource = dataStoreFactory.createDiskStore();

            // doOnNext comes before map, so the raw entities are saved before conversion and
            // before any subscriber sees the list. In RxJava 1, an exception thrown by saveVideos
            // becomes onError, and that list is not delivered.
            observable = remoteVideoDataSource.getVideos()
                    .doOnNext(videoEntities -> cacheVideos(localVideoDataSource, videoEntities))
                    .map(VideoDataRepository.this::mapRemoteVideos);
        }
        return observable;
    }

    /**
     * Raw List: the entities are passed to saveVideos without a type check.
     */
    static void cacheVideos(VideoDataSource localVideoDataSource, List videoEntities) {
        localVideoDataSource.saveVideos(videoEntities);
    }

    /**
     * Same toVideoList conversion as the other map* methods. Separate names give each stream its
     * own method reference.
     */
    final List<Video> mapRemoteVideos(List videoEntities) {
        return this.entityDataMapper.toVideoList(videoEntities);
    }

    /**
     * Get an {@link Observable} which will load video list based by profile data.
     *
     * @param uid a userId to request videos for.
     * @param profileId a profileId to request videos for.
     */
    @Override
    public Observable<List<Video>> getVideos(String uid, String profileId) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        final VideoDataSource localVideoDataSource = dataStoreFactory.createDiskStore();

        // Same save-then-map order as getFilteredVideos. Profile videos are written through the
        // store returned by createDiskStore, the same factory method getLocalVideos reads from.
        return remoteVideoDataSource.getProfileVideos(uid, profileId)
                .doOnNext(videoEntities -> cacheProfileVideos(localVideoDataSource, videoEntities))
                .map(VideoDataRepository.this::mapProfileVideos);
    }

    static void cacheProfileVideos(VideoDataSource localVideoDataSource, List videoEntities) {
        localVideoDataSource.saveVideos(videoEntities);
    }

    final List<Video> mapProfileVideos(List videoEntities) {
        return this.entityDataMapper.toVideoList(videoEntities);
    }

    /**
     * Get an {@link Observable} which will load video by uid, profile data and external code
     *
     * @param uid a userId to request videos for external id param.
     * @param profileId a profileId to request videos for.
     * @param externalId a external video id videos for
     */
    @Override
    public Observable<List<Video>> getVideosForProfile(String uid, String profileId, String externalId) {
        // Details are fetched remotely and mapped, but never written to the disk store.
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        return remoteVideoDataSource.getVideoDetails(uid, profileId, externalId)
                .map(this::mapVideoByExternalId);
    }

    final List<Video> mapVideoByExternalId(List videoEntities) {
        return this.entityDataMapper.toVideoList(videoEntities);
    }

    /**
     * Get an {@link Observable} which will load related videos.
     *
     * @param uid user identifier
     * @param profileId profile identifier
     * @param externalId video external identifier
     */
    @Override
    public Observable<List<Video>> getRecommendedVideos(String uid, String profileId, String externalId) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // Related videos are mapped but not cached.
        return remoteVideoDataSource.getVideoFeed(uid, profileId, externalId)
                .map(this::mapRelatedVideos);
    }

    final List<Video> mapRelatedVideos(List videoEntities) {
        return this.entityDataMapper.toVideoList(videoEntities);
    }

    /**
     * Get an {@link Observable} which will load video list from a source.
     */
    public Observable<List<Video>> getLocalVideos() {
        // Reads only from the disk store, so it returns whatever the last save through
        // createDiskStore stored.
        final VideoDataSource localDataStore = this.dataStoreFactory.createDiskStore();
        return localDataStore.getVideos().map(this::mapEntities);
    }

    private List<Video> mapEntities(List videoEntities) {
        return this.entityDataMapper.toVideoList(videoEntities);
    }

    /**
    * Get an {@link Observable} which will search the video list.
    *
    * @param uid user identifier
    * @param profileId profile identifier
    * @param sessionId session identifier
    * @param token access token
    */
    @Override
    public Observable<VideoSearchResponse> getVideoSearch(String uid, String profileId, String sessionId, String token) {
        // The VideoSearchResponse is returned as the remote store emits it. There is no mapping
        // and no caching.
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        return remoteVideoDataSource.getVideoSearch(uid, profileId, sessionId, token);
    }

    /**
    * Get an {@link Observable} which will return suggestions list based on the search query.
    *
    * @param uid user identifier
    * @param profileId profile identifier
    * @param sessionId session identifier
    * @param token access token
    * @param deviceId device identifier
    * @param query search query
    */
    @Override
    public Observable<List<SearchSuggestEntity>> getSearchSuggestions(String uid, String profileId, String sessionId, String token, String deviceId, String query) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // Suggestions stay as SearchSuggestEntity, with no conversion to domain objects.
        return remoteVideoDataSource.getSearchSuggestions(uid, profileId, sessionId, token, deviceId, query);
    }

    /**
    * Get an {@link Observable} which will search the video list based on a search suggestion.
    *
    * @param uid user identifier
    * @param sessionId session identifier
    * @param token access token
    * @param searchSuggestId search suggestion identifier
    * @param searchName search name
    */
    @Override
    public Observable<VideoSearchResponse> searchVideos(String uid, String sessionId, String token, int searchSuggestId, String searchName) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // searchSuggestId is a primitive int, so it cannot be null.
        return remoteVideoDataSource.searchVideos(uid, sessionId, token, searchSuggestId, searchName);
    }

    /**
    * Get an {@link Observable} which will search the video list based on the video search code.
    *
    * @param uid user identifier
    * @param sessionId session identifier
    * @param token access token
    * @param videoSearchCode video search code
    */
    @Override
    public Observable<VideoSearchResponse> searchByVideoCode(String uid, String sessionId, String token, String videoSearchCode) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        return remoteVideoDataSource.searchByVideoCode(uid, sessionId, token, videoSearchCode);
    }

    /**
    * Get an {@link Observable} which will search the video list based on the text search code.
    *
    * @param uid user identifier
    * @param sessionId session identifier
    * @param token access token
    * @param textSearchCode text search code
    */
    @Override
    public Observable<VideoSearchResponse> searchByTextCode(String uid, String sessionId, String token, String textSearchCode) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        return remoteVideoDataSource.searchByTextCode(uid, sessionId, token, textSearchCode);
    }

    /**
    * Get an {@link Observable} which will search the video list based on the emoji code.
    *
    * @param uid user identifier
    * @param sessionId session identifier
    * @param token access token
    * @param emojiSearchCode emoji search code
    */
    @Override
    public Observable<VideoSearchResponse> searchByEmojiCode(String uid, String sessionId, String token, String emojiSearchCode) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        return remoteVideoDataSource.searchByEmojiCode(uid, sessionId, token, emojiSearchCode);
    }

    /**
    * Get an {@link Observable} for returning user collection items.
    *
    * @param uid user identifier
    * @param profileId profile identifier
    * @param deviceId device identifier
    */
    @Override
    public Observable<List<CollectionsEntity>> getCollections(String uid, String profileId, String deviceId) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // Collections are returned as entities straight from the remote store, with nothing saved
        // locally.
        return remoteVideoDataSource.getCollections(uid, profileId, deviceId);
    }

    /**
    * Get an {@link Observable} for adding user collection items.
    *
    * @param uid user identifier
    * @param profileId profile identifier
    * @param deviceId device identifier
    * @param collectionsEntity collection item
    */
    @Override
    public Observable<StatusResponse> addVideoToCollection(String uid, String profileId, String deviceId, CollectionsEntity collectionsEntity) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // The add goes only to the remote store. The disk store is not updated.
        return remoteVideoDataSource.addCollectionItem(uid, profileId, deviceId, collectionsEntity);
    }

    /**
    * Get an {@link Observable} for removing a video.
    *
    * @param uid user identifier
    * @param profileId profile identifier
    * @param deviceId device identifier
    * @param externalId video external identifier
    */
    @Override
    public Observable<StatusResponse> removeVideo(String uid, String profileId, String deviceId, String externalId) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // The delete goes only to the remote store. Videos saved earlier to disk are left in
        // place.
        return remoteVideoDataSource.deleteVideo(uid, profileId, deviceId, externalId);
    }

    /**
    * Get an {@link Observable} for removing user collection items.
    *
    * @param uid user identifier
    * @param profileId profile identifier
    * @param deviceId device identifier
    * @param collectionsEntity collection item
    */
    @Override
    public Observable<StatusResponse> removeVideoFromCollection(String uid, String profileId, String deviceId, CollectionsEntity collectionsEntity) {
        final VideoDataSource remoteVideoDataSource = dataStoreFactory.createRemoteStore(restApi);
        // The removal goes only to the remote store. The result comes back as a StatusResponse,
        // unmapped.
        return remoteVideoDataSource.removeCollectionItem(uid, profileId, deviceId, collectionsEntity);
    }
}
