/*
 * Declares the app-wide dependencies that feature components read: executors, repositories, the
 * preferences helper and the REST API. DaggerApplicationComponent implements it, and feature
 * components call these getters to share one set of instances.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.util.PrefUtils;

import javax.inject.Singleton;

@Singleton
public interface ApplicationComponent {
    ThreadExecutor getThreadExecutor();
    PostExecutionThread getPostExecutionThread();
    VideoRepository getVideoRepository();
    UserRepository getUserRepository();
    InAppRepository getInAppRepository();
    PrefUtils getPrefUtils();
    RestApi getRestApi();
}
