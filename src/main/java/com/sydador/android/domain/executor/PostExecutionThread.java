/*
 * Exposes a single RxJava Scheduler through its one accessor method.
 */
package com.sydador.android.domain.executor;

import rx.Scheduler;

public interface PostExecutionThread {
    Scheduler getScheduler();
}
