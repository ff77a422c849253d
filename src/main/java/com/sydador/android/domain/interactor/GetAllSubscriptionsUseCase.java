package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Use case that fetches pricing data from the in-app repository for one pricing options type.
 * setPricingOptionsType must be called before buildObservable, which reads the field only when it
 * runs and forwards null if nothing was set. The executor and scheduler are passed untouched to
 * UseCase.
 */
public class GetAllSubscriptionsUseCase extends UseCase {
    final InAppRepository inAppRepository;
    private String pricingOptionsType;

    @Inject
    protected GetAllSubscriptionsUseCase(InAppRepository inAppRepository, ThreadExecutor executor,
                                         PostExecutionThread postExecutionThread) {
        super(executor,postExecutionThread);
        this.inAppRepository = inAppRepository;
    }

    public void setPricingOptionsType(String pricingOptionsType) {
        this.pricingOptionsType = pricingOptionsType;
    }

    @Override
    protected Observable buildObservable() {

        return inAppRepository.getPricing(pricingOptionsType);
    }

}
