/*
 * Registers a promo code for a user through the in-app repository. Setters supply the code and the
 * user id, and buildObservable logs the call and then passes both along.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;
import com.sydador.android.util.Log;

import javax.inject.Inject;

import rx.Observable;

public class RegisterPromoCodeUseCase extends UseCase {
    final InAppRepository inAppRepository;
    private String promoCode;
    private String userId;

    @Inject
    public RegisterPromoCodeUseCase(InAppRepository inAppRepository,
            ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.inAppRepository = inAppRepository;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Observable buildObservable() {
        Log.info("RegisterPromoCodeUseCase", "buildObservable");
        // The code goes first and the user id second. Both are read at build time, and each is
        // null if its setter was never called.
        return inAppRepository.registerPromoCode(promoCode, userId);
    }
}
