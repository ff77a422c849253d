/*
 * Asks the user repository to resend a username for an email address, which is set through
 * setEmail before the observable is built.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import javax.inject.Inject;

import rx.Observable;

public class ResendUsernameUseCase extends UseCase {
    final UserRepository userRepository; 
    private String email;

    @Inject
    
    protected ResendUsernameUseCase(UserRepository userRepository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
       super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }
	
	public void setEmail(String email){
    	this.email = email;
    }
	
	@Override
	protected Observable buildObservable() {		
		// The email is read when buildObservable runs. Without an earlier setEmail the repository
		// receives null, and later builds reuse the last value set.
		return userRepository.resendUsername(email);
	}
}
