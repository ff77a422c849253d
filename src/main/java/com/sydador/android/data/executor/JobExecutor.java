/*
 * Runs background work on a thread pool behind the ThreadExecutor interface. execute rejects null
 * tasks and hands the rest to a ThreadPoolExecutor, whose threads come from a private factory that
 * numbers them.
 */
package com.sydador.android.data.executor;

import com.sydador.android.domain.executor.ThreadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decorated {@link ThreadPoolExecutor} to perform background tasks.
 */
@Singleton
public class JobExecutor implements ThreadExecutor {

    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * This queue has no capacity bound, so tasks wait here once the three core threads are busy.
     * ThreadPoolExecutor adds threads past the core size only when the queue refuses a task.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor threadPool;
    private final ThreadFactory threadFactory;

    @Inject
    public JobExecutor() {
        this.threadFactory = new JobThreadFactory();
        // Keeps 3 core threads, allows up to 5, and ends idle non-core threads after 10 seconds.
        this.threadPool = new ThreadPoolExecutor(3, 5, 10,
                KEEP_ALIVE_TIME_UNIT, this.workQueue, this.threadFactory);
    }

    @Override
    public void execute(Runnable runnable) {
        // Callers get IllegalArgumentException here instead of the NullPointerException that
        // ThreadPoolExecutor throws for a null task.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        this.threadPool.execute(runnable);
    }

    /**
     * Custom factory.
     */
    private static class JobThreadFactory implements ThreadFactory {

        private int threadCount = 0;

        @Override
        public Thread newThread(Runnable runnable) {
            // Names threads android_0, android_1 and so on, in order of creation.
            return new Thread(runnable, "android_" + threadCount++);
        }

    }
}
