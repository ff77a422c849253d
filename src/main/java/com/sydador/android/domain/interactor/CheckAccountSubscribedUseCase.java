/*
 * Use case that asks the user repository for its resendVerification observable for one user id.
 * The id must be set through setUserId before buildObservable runs, because the field is read only
 * at that moment. The executor and scheduler are handed to the UseCase superclass.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import javax.inject.Inject;

import rx.Observable;

public class CheckAccountSubscribedUseCase extends UseCase {
    final UserRepository userRepository;
    private String userId;

    @Inject
    protected CheckAccountSubscribedUseCase(UserRepository userRepository, ThreadExecutor executor,
                                            PostExecutionThread postExecutionThread) {
        super(executor,postExecutionThread);
        this.userRepository = userRepository;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected Observable buildObservable() {

        return userRepository.resendVerification(this.userId);
    }

}
