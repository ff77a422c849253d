/*
 * Wires a ProfilePresenter into a WelcomeActivity from a ProfilePresenterModule and an
 * ApplicationComponent. initialize wraps the application component's PrefUtils, user repository
 * and two thread getters as providers. It builds the get and put profile list use cases on the
 * same repository and thread providers and passes them, with the module's view, to the presenter
 * factory. inject then fills the activity through a members injector that is given only the
 * presenter provider. Here the use cases go straight to the presenter, with no module method in
 * between.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.GetProfileListUseCase;
import com.sydador.android.domain.interactor.GetProfileListUseCase_Factory;
import com.sydador.android.domain.interactor.PutProfileListUseCase;
import com.sydador.android.domain.interactor.PutProfileListUseCase_Factory;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.presentation.di.modules.ProfilePresenterModule;
import com.sydador.android.presentation.di.modules.ProfilePresenterModule_ProvideProfileViewFactory;
import com.sydador.android.presentation.presenter.ProfileContract;
import com.sydador.android.presentation.presenter.ProfilePresenter;
import com.sydador.android.presentation.presenter.ProfilePresenter_Factory;
import com.sydador.android.presentation.presenter.ProfilePresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity_MembersInjector;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private Provider<ProfileContract.View> provideProfileViewProvider;

  private Provider<PrefUtils> getPrefUtilsProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ThreadExecutor> getThreadExecutorProvider;

  private Provider<PostExecutionThread> getPostExecutionThreadProvider;

  private Provider<GetProfileListUseCase> getProfileListUseCaseProvider;

  private Provider<PutProfileListUseCase> putProfileListUseCaseProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  /**
   * Only Builder.build calls this, after both inputs are checked; the assert runs only with
   * assertions enabled.
   */
  private DaggerProfileComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before a later create call reads it, or that call would be
   * handed null.
   */
  private void initialize(final Builder builder) {

    this.profilePresenterMembersInjector = ProfilePresenter_MembersInjector.create();

    this.provideProfileViewProvider =
        ProfilePresenterModule_ProvideProfileViewFactory.create(builder.profilePresenterModule);

    // get() calls the application component's getter each time and turns a null result into a
    // NullPointerException with the message below.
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

    // One user repository provider feeds both profile list use cases.
    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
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

    // The no-op members injector adds nothing after creation; the use case's inputs are just these
    // three providers.
    this.getProfileListUseCaseProvider =
        GetProfileListUseCase_Factory.create(
            MembersInjectors.<GetProfileListUseCase>noOp(),
            getUserRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    this.putProfileListUseCaseProvider =
        PutProfileListUseCase_Factory.create(
            MembersInjectors.<PutProfileListUseCase>noOp(),
            getUserRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);

    // Arguments follow ProfilePresenter_Factory.create's parameter order: the view, the prefs,
    // then the get and put use cases.
    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(
            profilePresenterMembersInjector,
            provideProfileViewProvider,
            getPrefUtilsProvider,
            getProfileListUseCaseProvider,
            putProfileListUseCaseProvider);

    // Unlike the presenter, the activity receives no PrefUtils provider here, only the presenter.
    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(profilePresenterProvider);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    // Each call asks the presenter provider again for the activity being filled.
    welcomeActivityMembersInjector.injectMembers(welcomeActivity);
  }

  public static final class Builder {
    private ProfilePresenterModule profilePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException for the first missing input, checking the module before the
     * application component.
     */
    public ProfileComponent build() {
      if (profilePresenterModule == null) {
        throw new IllegalStateException(
            ProfilePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }

    public Builder profilePresenterModule(ProfilePresenterModule profilePresenterModule) {
      // Null is rejected here with a NullPointerException rather than later in build.
      this.profilePresenterModule = Preconditions.checkNotNull(profilePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
