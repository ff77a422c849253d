/*
 * Wires the splash screen's object graph: adapter factories pull PrefUtils, the user and video
 * repositories and the two executors from the ApplicationComponent. Four use cases are each
 * assembled from one repository plus both executors and wrapped by SplashPresenterModule.
 * SplashPresenter_Factory combines the module's view, PrefUtils and the four wrapped use cases,
 * and inject passes that presenter provider into a SplashActivity through its members injector.
 * Builder must receive both inputs before build, and initialize must assign every provider field
 * before a later step reads it.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase_Factory;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase_Factory;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase_Factory;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase_Factory;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.presentation.di.modules.SplashPresenterModule;
import com.sydador.android.presentation.di.modules.SplashPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory;
import com.sydador.android.presentation.di.modules.SplashPresenterModule_ProvideCheckAccountVerificationUseCaseFactory;
import com.sydador.android.presentation.di.modules.SplashPresenterModule_ProvideGetVideoListUseCaseFactory;
import com.sydador.android.presentation.di.modules.SplashPresenterModule_ProvideMainStackVideoListUseCaseFactory;
import com.sydador.android.presentation.di.modules.SplashPresenterModule_ProvideSplashViewFactory;
import com.sydador.android.presentation.presenter.SplashContract;
import com.sydador.android.presentation.presenter.SplashPresenter;
import com.sydador.android.presentation.presenter.SplashPresenter_Factory;
import com.sydador.android.presentation.presenter.SplashPresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.SplashActivity;
import com.sydador.android.presentation.view.activity.SplashActivity_MembersInjector;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private.
 */
public final class DaggerSplashComponent implements SplashComponent {
  /**
   * Created with no arguments and passed to SplashPresenter_Factory as its first argument.
   */
  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  /**
   * Supplies the SplashContract.View taken from the presenter module; it becomes the presenter's
   * view argument.
   */
  private Provider<SplashContract.View> provideGetVideoListUseCaseProvider;

  /**
   * This provider and the next three adapt ApplicationComponent getters, calling the getter again
   * on each get().
   */
  private Provider<PrefUtils> getPrefUtilsProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Raw use-case providers such as this one feed only their module provider, never the presenter
   * directly.
   */
  private Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider;

  /**
   * Supplies the module-wrapped CheckAccountVerificationUseCase that the presenter receives.
   */
  private Provider<CheckAccountVerificationUseCase> provideCheckAccountVerificationUseCaseProvider;

  private Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider;

  /**
   * Supplies the module-wrapped CheckAccountSubscribedUseCase.
   */
  private Provider<CheckAccountSubscribedUseCase> provideCheckAccountSubscribedUseCaseProvider;

  /**
   * Shared by the trial and main-stack video use cases.
   */
  private Provider<VideoRepository> videoRepositoryProvider;

  private Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider;

  /**
   * Supplies the module-wrapped GetTrialVideoListUseCase.
   */
  private Provider<GetTrialVideoListUseCase> provideMainStackVideoListUseCaseProvider;

  private Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider;

  /**
   * Supplies the module-wrapped GetMainStackVideoListUseCase.
   */
  private Provider<GetMainStackVideoListUseCase> provideGetMainStackVideoListUseCaseProvider;

  /**
   * Assigned second to last; inject reaches it only through splashActivityMembersInjector.
   */
  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerSplashComponent(Builder builder) {
    // Only checked when JVM assertions are enabled; build() always passes itself, so the value is
    // never null.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Both setters must be called on the returned Builder before build(), or build() throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.splashPresenterMembersInjector = SplashPresenter_MembersInjector.create();

    // The view provider depends only on the module, so it can be created first.
    this.provideGetVideoListUseCaseProvider = SplashPresenterModule_ProvideSplashViewFactory.create(
        builder.presenterModule);

    // The final field copies builder.applicationComponent now; later builder changes do not reach
    // this provider.
    this.getPrefUtilsProvider =
        new Factory<PrefUtils>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PrefUtils get() {
            // Throws NullPointerException with this message if the getter returns null.
            return Preconditions.checkNotNull(
                applicationComponent.getPrefUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userRepositoryProvider =
        new Factory<UserRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.threadExecutorProvider =
        new Factory<ThreadExecutor>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ThreadExecutor get() {
            return Preconditions.checkNotNull(
                applicationComponent.getThreadExecutor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.postExecutionThreadProvider =
        new Factory<PostExecutionThread>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PostExecutionThread get() {
            return Preconditions.checkNotNull(
                applicationComponent.getPostExecutionThread(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The user repository and both executors must already be assigned, because create reads the
    // fields now; the noOp injector performs no member injection.
    this.checkAccountVerificationUseCaseProvider =
        CheckAccountVerificationUseCase_Factory.create(
            MembersInjectors.<CheckAccountVerificationUseCase>noOp(),
            userRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    this.provideCheckAccountVerificationUseCaseProvider =
        SplashPresenterModule_ProvideCheckAccountVerificationUseCaseFactory.create(
            builder.presenterModule, checkAccountVerificationUseCaseProvider);

    // Uses the same three inputs as the verification use case, so no new provider is needed before
    // it.
    this.checkAccountSubscribedUseCaseProvider =
        CheckAccountSubscribedUseCase_Factory.create(
            MembersInjectors.<CheckAccountSubscribedUseCase>noOp(),
            userRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    this.provideCheckAccountSubscribedUseCaseProvider =
        SplashPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory.create(
            builder.presenterModule, checkAccountSubscribedUseCaseProvider);

    // Assigned only here, just before the first video use case that reads it.
    this.videoRepositoryProvider =
        new Factory<VideoRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideoRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVideoRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both video use cases combine the video repository with the shared executors.
    this.getTrialVideoListUseCaseProvider =
        GetTrialVideoListUseCase_Factory.create(
            MembersInjectors.<GetTrialVideoListUseCase>noOp(),
            videoRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // Wrapping by the module gives the GetTrialVideoListUseCase provider that the presenter
    // receives.
    this.provideMainStackVideoListUseCaseProvider =
        SplashPresenterModule_ProvideGetVideoListUseCaseFactory.create(
            builder.presenterModule, getTrialVideoListUseCaseProvider);

    this.getMainStackVideoListUseCaseProvider =
        GetMainStackVideoListUseCase_Factory.create(
            MembersInjectors.<GetMainStackVideoListUseCase>noOp(),
            videoRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // Wrapping by the module gives the GetMainStackVideoListUseCase provider.
    this.provideGetMainStackVideoListUseCaseProvider =
        SplashPresenterModule_ProvideMainStackVideoListUseCaseFactory.create(
            builder.presenterModule, getMainStackVideoListUseCaseProvider);

    // The argument order must match SplashPresenter_Factory.create: members injector, view,
    // PrefUtils, then the wrapped account verification, account subscribed, trial list and
    // main-stack list use cases.
    this.splashPresenterProvider =
        SplashPresenter_Factory.create(
            splashPresenterMembersInjector,
            provideGetVideoListUseCaseProvider,
            getPrefUtilsProvider,
            provideCheckAccountVerificationUseCaseProvider,
            provideCheckAccountSubscribedUseCaseProvider,
            provideMainStackVideoListUseCaseProvider,
            provideGetMainStackVideoListUseCaseProvider);

    // Assigned last because it captures the finished presenter provider.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(splashPresenterProvider);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Delegates to the members injector built around splashPresenterProvider.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * Holds the two required inputs; the setters may be repeated, and the last non-null value wins.
   */
  public static final class Builder {
    private SplashPresenterModule presenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SplashComponent build() {
      // Checked first, so when both inputs are missing, the exception names the module.
      if (presenterModule == null) {
        throw new IllegalStateException(
            SplashPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder's values are read only during construction, so setting them afterwards does
      // not affect the component.
      return new DaggerSplashComponent(this);
    }

    public Builder presenterModule(SplashPresenterModule presenterModule) {
      // Rejects null right away, so build() sees null only for a setter that was never called.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
