package com.sydador.android.domain.interactor;

import rx.Subscriber;

/**
 * Default {@link rx.Subscriber} with no operation methods.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {}

    @Override
    public void onNext(T next) {}

    /**
     * Errors are ignored here; a subclass must override onError to see them.
     */
    @Override
    public void onError(Throwable error) {}
}
