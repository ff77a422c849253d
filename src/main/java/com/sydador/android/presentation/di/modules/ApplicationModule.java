/*
 * Binds the app's domain-layer interfaces to their data- and presentation-layer implementations,
 * and exposes the Context it was built with plus the default SharedPreferences for that Context.
 * Each provider is singleton-scoped, so a component built from one module instance hands out one
 * object per type.
 */
package com.sydador.android.presentation.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sydador.android.data.executor.JobExecutor;
import com.sydador.android.data.repository.InAppDataRepository;
import com.sydador.android.data.repository.UserDataRepository;
import com.sydador.android.data.repository.VideoDataRepository;
import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.presentation.UIThread;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    /**
     * Kept for the module's lifetime; both provideContext and provideSharedPreferences read it.
     */
    private final Context context;

    public ApplicationModule(Context mContext) {
        this.context = mContext;
    }

    @Singleton
    @Provides
    Context provideContext() {
        return context;
    }

    @Singleton
    @Provides
    ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Singleton
    @Provides
    PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }

    @Singleton
    @Provides
    VideoRepository provideVideoRepository(VideoDataRepository videoDataRepository) {
        return videoDataRepository;
    }

    @Singleton
    @Provides
    UserRepository provideUserRepository(UserDataRepository userDataRepository) {
        return userDataRepository;
    }

    @Singleton
    @Provides
    InAppRepository provideInAppRepository(InAppDataRepository inAppRepository) {
        return inAppRepository;
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPreferences() {
        // Uses the default preferences file tied to the stored context, shared with any other code
        // that reads the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
