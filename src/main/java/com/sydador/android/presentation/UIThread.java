/*
 * Supplies the Android main-thread scheduler as the PostExecutionThread, so background results can
 * be observed on the UI thread. It is a single injectable instance.
 */
package com.sydador.android.presentation;

import com.sydador.android.domain.executor.PostExecutionThread;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * MainThread (UI Thread) implementation based on {@link PostExecutionThread}
 * interface.
 */
@Singleton
public class UIThread implements PostExecutionThread {

    @Inject
    public UIThread() {
    }

    @Override public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
