/*
 * Dagger implementation of ApplicationComponent that builds the app-wide object graph when
 * Builder.build constructs it. initialize wires each dependency as a provider wrapped in
 * DoubleCheck. Each one is created lazily on its first get(), and the same instance is returned
 * after that. The getters only call get() on these providers, and feature components forward to
 * them, so every screen shares one executor, one Retrofit and one set of repositories. The Builder
 * requires an ApplicationModule and supplies a default ApiModule.
 */
package com.sydador.android.presentation.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.entity.mapper.VideoEntityDataMapper;
import com.sydador.android.data.entity.mapper.VideoEntityDataMapper_Factory;
import com.sydador.android.data.executor.JobExecutor;
import com.sydador.android.data.executor.JobExecutor_Factory;
import com.sydador.android.data.repository.InAppDataRepository;
import com.sydador.android.data.repository.InAppDataRepository_Factory;
import com.sydador.android.data.repository.UserDataRepository;
import com.sydador.android.data.repository.UserDataRepository_Factory;
import com.sydador.android.data.repository.VideoDataRepository;
import com.sydador.android.data.repository.VideoDataRepository_Factory;
import com.sydador.android.data.repository.datasource.VideoDataStoreFactory;
import com.sydador.android.data.repository.datasource.VideoDataStoreFactory_Factory;
import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.presentation.UIThread;
import com.sydador.android.presentation.UIThread_Factory;
import com.sydador.android.presentation.di.modules.ApiModule;
import com.sydador.android.presentation.di.modules.ApiModule_ProvideOkhttpClientFactory;
import com.sydador.android.presentation.di.modules.ApiModule_ProvideRestApiFactory;
import com.sydador.android.presentation.di.modules.ApiModule_ProvideRetrofitFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvideContextFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvideInAppRepositoryFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvideSharedPreferencesFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvideThreadExecutorFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvideUserRepositoryFactory;
import com.sydador.android.presentation.di.modules.ApplicationModule_ProvideVideoRepositoryFactory;
import com.sydador.android.util.PrefUtils;
import com.sydador.android.util.PrefUtils_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each field holds a provider built in initialize. Nothing behind it is created until a getter
   * or another provider asks for it.
   */
  private Provider<Context> context;

  private Provider<JobExecutor> jobExecutor;

  private Provider<ThreadExecutor> threadExecutor;

  private Provider<UIThread> uiThread;

  private Provider<PostExecutionThread> postExecutionThread;

  private Provider<VideoDataStoreFactory> videoDataStoreFactory;

  private Provider<VideoEntityDataMapper> videoEntityDataMapper;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<Retrofit> retrofit;

  private Provider<VideoDataRepository> videoDataRepository;

  private Provider<VideoRepository> videoRepository;

  private Provider<UserDataRepository> userDataRepository;

  private Provider<UserRepository> userRepository;

  private Provider<InAppDataRepository> inAppDataRepository;

  private Provider<InAppRepository> inAppRepository;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<PrefUtils> prefUtils;

  private Provider<RestApi> restApi;

  /**
   * Private, so instances come only from Builder.build, which has already checked the modules.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order, because a provider must exist before it is passed
   * to a factory. For example, okHttpClient comes before retrofit, and retrofit comes before the
   * repositories and restApi.
   */
  private void initialize(final Builder builder) {

    this.context = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.jobExecutor = DoubleCheck.provider(JobExecutor_Factory.create());

    // The module receives the cached JobExecutor provider and supplies the ThreadExecutor binding
    // from it.
    this.threadExecutor = DoubleCheck
        .provider(ApplicationModule_ProvideThreadExecutorFactory.create(builder.applicationModule, jobExecutor));

    this.uiThread = DoubleCheck.provider(UIThread_Factory.create());

    // The module receives the cached UIThread provider and supplies the PostExecutionThread
    // binding from it.
    this.postExecutionThread = DoubleCheck
        .provider(ApplicationModule_ProvidePostExecutionThreadFactory.create(builder.applicationModule, uiThread));

    // The video data store factory is the only provider here built from the application context.
    this.videoDataStoreFactory = DoubleCheck.provider(VideoDataStoreFactory_Factory.create(context));

    this.videoEntityDataMapper = DoubleCheck.provider(VideoEntityDataMapper_Factory.create());

    this.okHttpClient = DoubleCheck.provider(ApiModule_ProvideOkhttpClientFactory.create(builder.apiModule));

    // There is one cached Retrofit, built on one OkHttpClient. The video, user and in-app
    // repositories and restApi all receive this same instance.
    this.retrofit = DoubleCheck
        .provider(ApiModule_ProvideRetrofitFactory.create(builder.apiModule, okHttpClient));

    this.videoDataRepository = DoubleCheck
        .provider(VideoDataRepository_Factory.create(videoDataStoreFactory, videoEntityDataMapper, retrofit));

    // Concrete repositories are built first, then exposed through module methods under the domain
    // repository interfaces.
    this.videoRepository = DoubleCheck
        .provider(ApplicationModule_ProvideVideoRepositoryFactory.create(builder.applicationModule, videoDataRepository));

    this.userDataRepository = DoubleCheck.provider(UserDataRepository_Factory.create(retrofit));

    this.userRepository = DoubleCheck
        .provider(ApplicationModule_ProvideUserRepositoryFactory.create(builder.applicationModule, userDataRepository));

    this.inAppDataRepository = DoubleCheck.provider(InAppDataRepository_Factory.create(retrofit));

    this.inAppRepository = DoubleCheck
        .provider(ApplicationModule_ProvideInAppRepositoryFactory.create(builder.applicationModule, inAppDataRepository));

    this.sharedPreferences = DoubleCheck
        .provider(ApplicationModule_ProvideSharedPreferencesFactory.create(builder.applicationModule));

    // PrefUtils wraps the cached SharedPreferences supplied by the application module.
    this.prefUtils = DoubleCheck.provider(PrefUtils_Factory.create(sharedPreferences));

    this.restApi = DoubleCheck
        .provider(ApiModule_ProvideRestApiFactory.create(builder.apiModule, retrofit));
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    // The first call creates the executor. Later calls, including those forwarded from feature
    // components, return that same object.
    return threadExecutor.get();
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {
    return postExecutionThread.get();
  }

  @Override
  public VideoRepository getVideoRepository() {
    return videoRepository.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return userRepository.get();
  }

  @Override
  public InAppRepository getInAppRepository() {
    return inAppRepository.get();
  }

  @Override
  public PrefUtils getPrefUtils() {
    return prefUtils.get();
  }

  @Override
  public RestApi getRestApi() {
    return restApi.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * For example, builder().setApplicationModule(m).build() succeeds with a fresh ApiModule.
     * Omitting setApplicationModule throws IllegalStateException naming ApplicationModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder setApplicationModule(ApplicationModule applicationModule) {
      // Null is rejected here at once, not at build time.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder setApiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
