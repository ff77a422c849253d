/*
 * Use case whose observable comes from the video repository's getVideosForProfile, called with a
 * user id, profile id and video external id. The three ids are set separately and read together
 * only when buildObservable runs, after it logs an info line. Any id not set is passed as null,
 * and set values persist across builds until overwritten. Executor and post-execution thread are
 * handed to the UseCase superclass.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.util.Log;

import javax.inject.Inject;

import rx.Observable;

public class GetMainStackSearchVideoListUseCase extends UseCase {

    private final VideoRepository videoRepository;
    private String userId;
    private String profileId;
    private String videoExternalId;

    @Inject
    public GetMainStackSearchVideoListUseCase(VideoRepository videoRepository,
                                              ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.videoRepository = videoRepository;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setVideoExternalId(String videoExternalId) {
        this.videoExternalId = videoExternalId;
    }

    @Override
    public Observable buildObservable() {
        Log.info("GetMainStackSearchVideoListUseCase", "buildObservable");
        return this.videoRepository.getVideosForProfile(userId, profileId, videoExternalId);
    }

}
