/*
 * Builds, from a PlayerPresenterModule and an ApplicationComponent, the chain of providers that
 * ends in a PlayerPresenter and injects it, together with PrefUtils, into a PlayerActivity. The
 * builder checks both inputs, the private constructor runs initialize once, and initialize wires
 * each provider from ones made before it. The application getters come first, then seven use cases
 * over one shared repository and two thread providers, each passed through a module method. The
 * presenter and the activity injector come last. Values are fetched through these providers when
 * inject runs, not while initialize wires them.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.GetMainStackLastWatchedVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackLastWatchedVideoListUseCase_Factory;
import com.sydador.android.domain.interactor.GetMainStackSearchVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackSearchVideoListUseCase_Factory;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase_Factory;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase_Factory;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase_Factory;
import com.sydador.android.domain.interactor.GetVideoSearchResultUseCase;
import com.sydador.android.domain.interactor.GetVideoSearchResultUseCase_Factory;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase_Factory;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideDeleteVideoCollectionUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideGetVideoCollectionsUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideGetVideoListUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideGetVideoSearchResultUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideMainStackLastWatchedVideoListUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideMainStackSearchVideoListUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvideMainStackVideoListUseCaseFactory;
import com.sydador.android.presentation.di.modules.PlayerPresenterModule_ProvidePlayerViewFactory;
import com.sydador.android.presentation.presenter.PlayerContract;
import com.sydador.android.presentation.presenter.PlayerPresenter;
import com.sydador.android.presentation.presenter.PlayerPresenter_Factory;
import com.sydador.android.presentation.presenter.PlayerPresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.PlayerActivity_MembersInjector;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlayerComponent implements PlayerComponent {
  private MembersInjector<PlayerPresenter> playerPresenterMembersInjector;

  private Provider<PlayerContract.View> providePlayerViewProvider;

  private Provider<PrefUtils> getPrefUtilsProvider;

  private Provider<VideoRepository> getVideoRepositoryProvider;

  private Provider<ThreadExecutor> getThreadExecutorProvider;

  private Provider<PostExecutionThread> getPostExecutionThreadProvider;

  /**
   * Each use case has two fields: the get... or plain provider builds the use case from the
   * repository and thread providers, and the matching provide... field passes that provider to the
   * module method, whose result is what the presenter receives.
   */
  private Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider;

  /**
   * Typed GetTrialVideoListUseCase and built on getTrialVideoListUseCaseProvider; the presenter
   * receives this binding, not the raw one above.
   */
  private Provider<GetTrialVideoListUseCase> provideGetVideoListUseCaseProvider;

  private Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider;

  private Provider<GetMainStackVideoListUseCase> provideMainStackVideoListUseCaseProvider;

  private Provider<GetMainStackLastWatchedVideoListUseCase>
      getMainStackLastWatchedVideoListUseCaseProvider;

  private Provider<GetMainStackLastWatchedVideoListUseCase>
      provideMainStackLastWatchedVideoListUseCaseProvider;

  private Provider<GetMainStackSearchVideoListUseCase> getMainStackSearchVideoListUseCaseProvider;

  private Provider<GetMainStackSearchVideoListUseCase>
      provideMainStackSearchVideoListUseCaseProvider;

  private Provider<GetVideoSearchResultUseCase> getVideoSearchResultUseCaseProvider;

  private Provider<GetVideoSearchResultUseCase> provideGetVideoSearchResultUseCaseProvider;

  private Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider;

  private Provider<GetVideoCollectionsUseCase> provideGetVideoCollectionsUseCaseProvider;

  private Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider;

  private Provider<VideoCollectionUseCase> provideDeleteVideoCollectionUseCaseProvider;

  /**
   * Read only by the activity members injector; no other member here asks it for a presenter.
   */
  private Provider<PlayerPresenter> playerPresenterProvider;

  /**
   * Used by inject, and assigned last in initialize because it takes both the presenter and
   * PrefUtils providers.
   */
  private MembersInjector<PlayerActivity> playerActivityMembersInjector;

  /**
   * Reached only through Builder.build, which has already rejected missing inputs; the assert
   * fires only when assertions are enabled.
   */
  private DaggerPlayerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers must set both the module and the application component before calling build, or build
   * throws.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the field's current value, so a provider used before
   * it is assigned would be passed as null. Builder values are read here and held by the
   * factories, so later changes to the builder do not reach this component.
   */
  private void initialize(final Builder builder) {

    // Created with no arguments, so it takes no provider from this component.
    this.playerPresenterMembersInjector = PlayerPresenter_MembersInjector.create();

    // The view binding comes from the module instance given to the builder.
    this.providePlayerViewProvider =
        PlayerPresenterModule_ProvidePlayerViewFactory.create(builder.playerPresenterModule);

    // Adapts the application component's getter to a Provider. Each get() calls the getter again
    // rather than storing its result, and a null return becomes a NullPointerException carrying
    // the message below.
    this.getPrefUtilsProvider =
        new Factory<PrefUtils>() {
          // Captured when the anonymous class is created inside initialize, so it holds the
          // component that was set on the builder before build.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PrefUtils get() {
            return Preconditions.checkNotNull(
                applicationComponent.getPrefUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same adapter for the repository; all seven use cases below draw their repository from this
    // one provider.
    this.getVideoRepositoryProvider =
        new Factory<VideoRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideoRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVideoRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Shared thread executor provider, passed to every use case factory below.
    this.getThreadExecutorProvider =
        new Factory<ThreadExecutor>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ThreadExecutor get() {
            return Preconditions.checkNotNull(
                applicationComponent.getThreadExecutor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Shared post-execution thread provider, also passed to every use case factory below.
    this.getPostExecutionThreadProvider =
        new Factory<PostExecutionThread>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PostExecutionThread get() {
            return Preconditions.checkNotNull(
                applicationComponent.getPostExecutionThread(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The no-op members injector adds nothing after the object is made, so the use case's
    // dependencies are only the three providers listed.
    this.getTrialVideoListUseCaseProvider =
        GetTrialVideoListUseCase_Factory.create(
            MembersInjectors.<GetTrialVideoListUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    // The module method receives the provider above, so the module decides which instance the
    // presenter ends up with.
    this.provideGetVideoListUseCaseProvider =
        PlayerPresenterModule_ProvideGetVideoListUseCaseFactory.create(
            builder.playerPresenterModule, getTrialVideoListUseCaseProvider);

    this.getMainStackVideoListUseCaseProvider =
        GetMainStackVideoListUseCase_Factory.create(
            MembersInjectors.<GetMainStackVideoListUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.provideMainStackVideoListUseCaseProvider =
        PlayerPresenterModule_ProvideMainStackVideoListUseCaseFactory.create(
            builder.playerPresenterModule, getMainStackVideoListUseCaseProvider);

    this.getMainStackLastWatchedVideoListUseCaseProvider =
        GetMainStackLastWatchedVideoListUseCase_Factory.create(
            MembersInjectors.<GetMainStackLastWatchedVideoListUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.provideMainStackLastWatchedVideoListUseCaseProvider =
        PlayerPresenterModule_ProvideMainStackLastWatchedVideoListUseCaseFactory.create(
            builder.playerPresenterModule, getMainStackLastWatchedVideoListUseCaseProvider);

    this.getMainStackSearchVideoListUseCaseProvider =
        GetMainStackSearchVideoListUseCase_Factory.create(
            MembersInjectors.<GetMainStackSearchVideoListUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.provideMainStackSearchVideoListUseCaseProvider =
        PlayerPresenterModule_ProvideMainStackSearchVideoListUseCaseFactory.create(
            builder.playerPresenterModule, getMainStackSearchVideoListUseCaseProvider);

    this.getVideoSearchResultUseCaseProvider =
        GetVideoSearchResultUseCase_Factory.create(
            MembersInjectors.<GetVideoSearchResultUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.provideGetVideoSearchResultUseCaseProvider =
        PlayerPresenterModule_ProvideGetVideoSearchResultUseCaseFactory.create(
            builder.playerPresenterModule, getVideoSearchResultUseCaseProvider);

    this.getVideoCollectionsUseCaseProvider =
        GetVideoCollectionsUseCase_Factory.create(
            MembersInjectors.<GetVideoCollectionsUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.provideGetVideoCollectionsUseCaseProvider =
        PlayerPresenterModule_ProvideGetVideoCollectionsUseCaseFactory.create(
            builder.playerPresenterModule, getVideoCollectionsUseCaseProvider);

    // VideoCollectionUseCase is routed through the module's ProvideDeleteVideoCollectionUseCase
    // method, and that binding fills the presenter's last slot.
    this.videoCollectionUseCaseProvider =
        VideoCollectionUseCase_Factory.create(
            MembersInjectors.<VideoCollectionUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.provideDeleteVideoCollectionUseCaseProvider =
        PlayerPresenterModule_ProvideDeleteVideoCollectionUseCaseFactory.create(
            builder.playerPresenterModule, videoCollectionUseCaseProvider);

    // Arguments follow the parameter order of PlayerPresenter_Factory.create. Every use case goes
    // in through its module binding, while PrefUtils comes straight from the application
    // component.
    this.playerPresenterProvider =
        PlayerPresenter_Factory.create(
            playerPresenterMembersInjector,
            providePlayerViewProvider,
            getPrefUtilsProvider,
            provideGetVideoListUseCaseProvider,
            provideMainStackVideoListUseCaseProvider,
            provideMainStackLastWatchedVideoListUseCaseProvider,
            provideMainStackSearchVideoListUseCaseProvider,
            provideGetVideoSearchResultUseCaseProvider,
            provideGetVideoCollectionsUseCaseProvider,
            provideDeleteVideoCollectionUseCaseProvider);

    // The activity gets the presenter provider and the same PrefUtils provider the presenter uses.
    this.playerActivityMembersInjector =
        PlayerActivity_MembersInjector.create(playerPresenterProvider, getPrefUtilsProvider);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    // Each call asks the providers again, so injecting a second activity fetches its presenter and
    // prefs afresh.
    playerActivityMembersInjector.injectMembers(playerActivity);
  }

  /**
   * Setters reject null at once with a NullPointerException and return the builder, so calls can
   * be chained.
   */
  public static final class Builder {
    private PlayerPresenterModule playerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module first, so when both inputs are missing the message names
     * PlayerPresenterModule. Calling build again makes a new component that shares the same module
     * and application component.
     */
    public PlayerComponent build() {
      if (playerPresenterModule == null) {
        throw new IllegalStateException(
            PlayerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerComponent(this);
    }

    public Builder playerPresenterModule(PlayerPresenterModule playerPresenterModule) {
      // A second call replaces the earlier module.
      this.playerPresenterModule = Preconditions.checkNotNull(playerPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
