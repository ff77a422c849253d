package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Loads the profiles of a single user through the repository.
 */
public class GetProfileListUseCase extends UseCase {
    final UserRepository userRepository; 
    private String userId;

    @Inject
    
    protected GetProfileListUseCase(UserRepository userRepository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
       super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }
	
	/**
	 * Set this before the use case executes, because buildObservable reads userId only then. If it
	 * is never set, null is passed on.
	 */
	public void setUserId(String userId){
    	this.userId = userId;
    }

	@Override
	protected Observable buildObservable() {		
		return userRepository.getProfiles(userId);
	}
}
