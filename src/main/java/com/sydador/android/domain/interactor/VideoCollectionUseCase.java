/*
 * Runs one of three VideoRepository collection edits on UseCase's threading, chosen by an integer
 * type code. Callers set the type and the ids the chosen call needs through the setters, then call
 * execute. The fields persist between runs, so a reused instance keeps earlier values unless they
 * are overwritten.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import javax.inject.Inject;

import rx.Observable;

public class VideoCollectionUseCase extends UseCase {

    private String userId;
    private String profileId;
    private String deviceId;
    private String videoExternalId;
    /**
     * Starts at -1, which matches no case in buildObservable.
     */
    private int useCaseType = -1;
    private CollectionsEntity collectionsEntity;
    final VideoRepository videoRepository;

    @Inject
    protected VideoCollectionUseCase(VideoRepository videoRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.videoRepository = videoRepository;
    }

    public void setUseCaseType(int type){
        this.useCaseType = type;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setProfileId(String profileId){
        this.profileId = profileId;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }

    public void setVideoExternalId(String videoExternalId){this.videoExternalId = videoExternalId;}

    public void setCollectionsEntity(CollectionsEntity collectionsEntity){
        this.collectionsEntity = collectionsEntity;
    }

    public int getUseCaseType(){
        return useCaseType;
    }

    @Override
    protected Observable buildObservable() {

        Observable<StatusResponse> useCase = null;

        // Cases 1 and 2 pass collectionsEntity and ignore videoExternalId; case 3 does the
        // reverse. For example, type 3 with external id "v9" calls removeVideo(userId, profileId,
        // deviceId, "v9").
        switch (useCaseType){
            case 1: // add video to collection
                useCase =  videoRepository.addVideoToCollection(userId, profileId, deviceId, collectionsEntity);
                break;
            case 2: // remove video from collection
                useCase =  videoRepository.removeVideoFromCollection(userId, profileId, deviceId, collectionsEntity);
                break;
            case 3: // remove from my videos
                useCase = videoRepository.removeVideo(userId, profileId, deviceId, videoExternalId);
        }

        // Any type other than 1, 2 or 3, including the unset -1, leaves this null.
        return useCase;
    }
}
