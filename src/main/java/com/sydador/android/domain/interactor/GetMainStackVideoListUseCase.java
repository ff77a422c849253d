/*
 * Use case that returns the video repository's getVideos observable for a user id and a profile
 * id, both stored through setters before buildObservable is called. The ids are read only at build
 * time, so an unset one goes through as null, and they persist for later builds. Each build first
 * writes an info log line.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.util.Log;

import javax.inject.Inject;

import rx.Observable;

public class GetMainStackVideoListUseCase extends UseCase {

    private final VideoRepository videoRepository;
    private String userId;
    private String profileId;

    @Inject
    public GetMainStackVideoListUseCase(VideoRepository videoRepository,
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


    @Override
    public Observable buildObservable() {
        Log.info("GetTrialVideoListUseCase", "buildObservable");
        return this.videoRepository.getVideos(userId, profileId);
    }
}
