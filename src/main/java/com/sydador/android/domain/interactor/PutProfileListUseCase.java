/*
 * Sends a map of profile data to the user repository for update. The caller sets the map, and
 * buildObservable hands it over when the observable is built.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class PutProfileListUseCase extends UseCase {
    final UserRepository userRepository; 
    private HashMap<String, Object> profilesMap;

    @Inject
    
    protected PutProfileListUseCase(UserRepository userRepository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
       super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }
	
	public void setProfilesMap(HashMap<String, Object> profilesMap){
    	// Keeps a reference to the caller's own map, so any entries changed before the build are
    	// what the repository receives.
    	this.profilesMap = profilesMap;
    }

	@Override
	protected Observable buildObservable() {		
		return userRepository.updateProfiles(profilesMap);
	}
}
