/*
 * Use case that validates a promo code through the in-app repository. The caller stores the code
 * with setPromoCode, and getPromoCode reads it back. buildObservable logs an info line and then
 * returns checkPromoCode for the code held at that moment, so changing the code afterwards does
 * not alter the argument of an observable already built.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;
import com.sydador.android.util.Log;

import javax.inject.Inject;

import rx.Observable;

public class CheckPromoCodeValidUseCase extends UseCase {
    final InAppRepository inAppRepository;
    private String promoCode;

    @Inject
    public CheckPromoCodeValidUseCase(InAppRepository inAppRepository, ThreadExecutor threadExecutor,
                                      PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.inAppRepository = inAppRepository;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    @Override
    public Observable buildObservable() {
        Log.info("CheckPromoCodeValidUseCase", "buildObservable");
        return inAppRepository.checkPromoCode(this.promoCode);
    }
}
