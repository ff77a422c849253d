/*
 * Use case that returns the video repository's getRecommendedVideos observable for a user, a
 * profile and a video external id. All three values are stored by separate setters and read only
 * when buildObservable runs, which writes an info log line first. A setter left uncalled passes
 * null, and set values stay in place between builds until overwritten. The executor and
 * post-execution thread go to the UseCase superclass.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.util.Log;

import javax.inject.Inject;

import rx.Observable;

public class GetMainStackLastWatchedVideoListUseCase extends UseCase {

    private final VideoRepository videoRepository;
    private String userId;
    private String profileId;
    private String videoExternalId;

    @Inject
    public GetMainStackLastWatchedVideoListUseCase(VideoRepository videoRepository,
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
        Log.info("GetMainStackLastWatchedVideoListUseCase", "buildObservable");
        return this.videoRepository.getRecommendedVideos(userId, profileId, videoExternalId);
    }

}
