/*
 * Requests the filtered video list from the video repository, passing a flag that chooses the
 * remote path. The flag starts true and can be changed before each build.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.util.Log;

import javax.inject.Inject;

import rx.Observable;

public class GetTrialVideoListUseCase extends UseCase {
    private final VideoRepository videoRepository;
    private boolean remote = true;
    
	
	@Inject
    public GetTrialVideoListUseCase(VideoRepository videoRepository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
       super(threadExecutor, postExecutionThread);
        this.videoRepository = videoRepository;
    }
		

	@Override
	public Observable buildObservable() {	
		 // Each build logs once with the class name as tag before delegating to the repository.
		 Log.info("GetTrialVideoListUseCase","buildObservable");
		// The flag is read at build time, so setRemote(false) only affects observables built after
		// that call.
		return videoRepository.getFilteredVideos(remote);
	}
	
	public void setRemote(boolean remote){
		this.remote = remote;
	}

}
