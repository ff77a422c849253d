/*
 * Wires a SavePresenter into a SaveActivity from a SavePresenterModule and an
 * ApplicationComponent. initialize wraps the application component's PrefUtils, video repository
 * and two thread getters as providers, and builds two collection use cases on them. Each use case
 * is passed through a module method, and the presenter factory takes those module bindings
 * together with the module's view and the prefs. inject then fills the activity through a members
 * injector given only the presenter provider, so the presenter and use cases are fetched when
 * inject runs.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase_Factory;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase_Factory;
import com.sydador.android.domain.repository.VideoRepository;
import com.sydador.android.presentation.di.modules.SavePresenterModule;
import com.sydador.android.presentation.di.modules.SavePresenterModule_ProvideDeleteVideoCollectionUseCaseFactory;
import com.sydador.android.presentation.di.modules.SavePresenterModule_ProvideGetVideoCollectionsUseCaseFactory;
import com.sydador.android.presentation.di.modules.SavePresenterModule_ProvidePlayerViewFactory;
import com.sydador.android.presentation.presenter.SaveContract;
import com.sydador.android.presentation.presenter.SavePresenter;
import com.sydador.android.presentation.presenter.SavePresenter_Factory;
import com.sydador.android.presentation.presenter.SavePresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.SaveActivity;
import com.sydador.android.presentation.view.activity.SaveActivity_MembersInjector;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSaveComponent implements SaveComponent {
  private MembersInjector<SavePresenter> savePresenterMembersInjector;

  /**
   * Filled from the module's ProvidePlayerView factory, which supplies a SaveContract.View here.
   */
  private Provider<SaveContract.View> provideSaveViewProvider;

  private Provider<PrefUtils> getPrefUtilsProvider;

  private Provider<VideoRepository> getVideoRepositoryProvider;

  private Provider<ThreadExecutor> getThreadExecutorProvider;

  private Provider<PostExecutionThread> getPostExecutionThreadProvider;

  private Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider;

  private Provider<GetVideoCollectionsUseCase> provideGetVideoCollectionsUseCaseProvider;

  private Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider;

  private Provider<VideoCollectionUseCase> provideDeleteVideoCollectionUseCaseProvider;

  private Provider<SavePresenter> savePresenterProvider;

  private MembersInjector<SaveActivity> saveActivityMembersInjector;

  /**
   * Reached only from Builder.build once both inputs are non-null; the assert matters only with
   * assertions enabled.
   */
  private DaggerSaveComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters: every create call reads fields assigned above it, so moving a line upward would
   * pass a null provider.
   */
  private void initialize(final Builder builder) {

    this.savePresenterMembersInjector = SavePresenter_MembersInjector.create();

    this.provideSaveViewProvider =
        SavePresenterModule_ProvidePlayerViewFactory.create(builder.savePresenterModule);

    // get() calls the application component's getter on every request and turns a null result into
    // a NullPointerException with this message.
    this.getPrefUtilsProvider =
        new Factory<PrefUtils>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PrefUtils get() {
            return Preconditions.checkNotNull(
                applicationComponent.getPrefUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The one repository provider shared by both collection use cases.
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

    // The no-op members injector adds nothing after creation, so the use case depends only on the
    // repository and thread providers.
    this.getVideoCollectionsUseCaseProvider =
        GetVideoCollectionsUseCase_Factory.create(
            MembersInjectors.<GetVideoCollectionsUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    // The module method receives the raw provider; the presenter gets only the module's binding.
    this.provideGetVideoCollectionsUseCaseProvider =
        SavePresenterModule_ProvideGetVideoCollectionsUseCaseFactory.create(
            builder.savePresenterModule, getVideoCollectionsUseCaseProvider);

    this.videoCollectionUseCaseProvider =
        VideoCollectionUseCase_Factory.create(
            MembersInjectors.<VideoCollectionUseCase>noOp(),
            getVideoRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    // VideoCollectionUseCase goes through the module's ProvideDeleteVideoCollectionUseCase method
    // before reaching the presenter.
    this.provideDeleteVideoCollectionUseCaseProvider =
        SavePresenterModule_ProvideDeleteVideoCollectionUseCaseFactory.create(
            builder.savePresenterModule, videoCollectionUseCaseProvider);

    // Arguments follow SavePresenter_Factory.create's order: the view, the prefs, the collections
    // use case, then the delete binding.
    this.savePresenterProvider =
        SavePresenter_Factory.create(
            savePresenterMembersInjector,
            provideSaveViewProvider,
            getPrefUtilsProvider,
            provideGetVideoCollectionsUseCaseProvider,
            provideDeleteVideoCollectionUseCaseProvider);

    // Assigned last because it needs the presenter provider built just above.
    this.saveActivityMembersInjector = SaveActivity_MembersInjector.create(savePresenterProvider);
  }

  @Override
  public void inject(SaveActivity saveActivity) {
    // Each call fetches from the presenter provider again for the given activity.
    saveActivityMembersInjector.injectMembers(saveActivity);
  }

  public static final class Builder {
    private SavePresenterModule savePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, checking the module first; a
     * second call makes another component over the same inputs.
     */
    public SaveComponent build() {
      if (savePresenterModule == null) {
        throw new IllegalStateException(
            SavePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSaveComponent(this);
    }

    public Builder savePresenterModule(SavePresenterModule savePresenterModule) {
      // Null throws a NullPointerException here; a later call replaces the stored module.
      this.savePresenterModule = Preconditions.checkNotNull(savePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
