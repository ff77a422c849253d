/*
 * Use case whose observable is the user repository's requestVerification result for a single user
 * id. Call setUserId first: buildObservable reads the field only when invoked, so an unset id is
 * passed on as null. Executor and scheduler go straight to the UseCase superclass.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import javax.inject.Inject;

import rx.Observable;

public class CheckAccountVerificationUseCase extends UseCase {
    final UserRepository userRepository;
    private String userId;

    @Inject
    protected CheckAccountVerificationUseCase(UserRepository userRepository, ThreadExecutor executor,
                                              PostExecutionThread postExecutionThread) {
        super(executor,postExecutionThread);
        this.userRepository = userRepository;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected Observable buildObservable() {

        return userRepository.requestVerification(this.userId);
    }

}
