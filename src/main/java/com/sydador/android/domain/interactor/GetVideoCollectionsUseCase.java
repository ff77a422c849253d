/*
 * Loads video collections for a user, profile and device. The three ids are supplied through
 * setters and passed together to the video repository when buildObservable runs.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetVideoCollectionsUseCase extends UseCase {
    final VideoRepository videoRepository; 
    private String userId;
    private String profileId;
    private String deviceId;

    @Inject
    
    protected GetVideoCollectionsUseCase(VideoRepository videoRepository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
       super(threadExecutor, postExecutionThread);
        this.videoRepository = videoRepository;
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
	

	@Override
	protected Observable buildObservable() {		
		// Each id is read when the observable is built and keeps its value between builds. An id
		// that was never set goes to the repository as null, in the order user, profile, device.
		return videoRepository.getCollections(userId,profileId, deviceId );
	}
}
