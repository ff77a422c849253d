/*
 * Dagger implementation that injects ForgotUsernameActivity with a ForgotUsernamePresenter. The
 * view comes from ForgotUsernameModule. The user repository, thread executor and post-execution
 * thread are pulled from the parent ApplicationComponent through small forwarding factories. These
 * feed ResendUsernameUseCase, the use case feeds the presenter, and the activity injector sets the
 * presenter on the activity. Builder.build needs both the module and the parent component before
 * it constructs the graph.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.ResendUsernameUseCase;
import com.sydador.android.domain.interactor.ResendUsernameUseCase_Factory;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.presentation.di.modules.ForgotUsernameModule;
import com.sydador.android.presentation.di.modules.ForgotUsernameModule_ProvideForgotUsernameViewFactory;
import com.sydador.android.presentation.presenter.ForgotUsernameContract;
import com.sydador.android.presentation.presenter.ForgotUsernamePresenter;
import com.sydador.android.presentation.presenter.ForgotUsernamePresenter_Factory;
import com.sydador.android.presentation.presenter.ForgotUsernamePresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.ForgotUsernameActivity;
import com.sydador.android.presentation.view.activity.ForgotUsernameActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerForgotUsernameComponent implements ForgotUsernameComponent {
  private MembersInjector<ForgotUsernamePresenter> membersInjectorPresenter;

  private Provider<ForgotUsernameContract.View> view;

  private Provider<UserRepository> userRepository;

  private Provider<ThreadExecutor> threadExecutor;

  private Provider<PostExecutionThread> postExecutionThread;

  private Provider<ResendUsernameUseCase> resendUsernameUseCase;

  private Provider<ForgotUsernamePresenter> presenter;

  private MembersInjector<ForgotUsernameActivity> activityInjector;

  private DaggerForgotUsernameComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.membersInjectorPresenter = ForgotUsernamePresenter_MembersInjector.create();

    this.view = ForgotUsernameModule_ProvideForgotUsernameViewFactory
        .create(builder.forgotUsernameModule);

    // Forwards to the parent on every get(), so the repository stays the parent's single instance.
    // A null from the parent becomes a NullPointerException carrying the given message.
    this.userRepository = new Factory<UserRepository>() {
      // Captured when the factory is created inside initialize.
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public UserRepository get() {
        return Preconditions.checkNotNull(
            applicationComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Same forwarding pattern, for the parent's thread executor.
    this.threadExecutor = new Factory<ThreadExecutor>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ThreadExecutor get() {
        return Preconditions.checkNotNull(
            applicationComponent.getThreadExecutor(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Same forwarding pattern, for the parent's post-execution thread.
    this.postExecutionThread = new Factory<PostExecutionThread>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public PostExecutionThread get() {
        return Preconditions.checkNotNull(
            applicationComponent.getPostExecutionThread(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The no-op members injector means only constructor arguments are supplied. The factory is not
    // cached, so each presenter built gets a fresh use case.
    this.resendUsernameUseCase = ResendUsernameUseCase_Factory
        .create(
            MembersInjectors.<ResendUsernameUseCase>noOp(),
            userRepository,
            threadExecutor,
            postExecutionThread);

    this.presenter = ForgotUsernamePresenter_Factory
        .create(membersInjectorPresenter, view, resendUsernameUseCase);

    // The presenter is the only member this component provides to the activity.
    this.activityInjector = ForgotUsernameActivity_MembersInjector.create(presenter);
  }

  @Override
  public void inject(ForgotUsernameActivity forgotUsernameActivity) {
    activityInjector.injectMembers(forgotUsernameActivity);
  }

  public static final class Builder {
    private ForgotUsernameModule forgotUsernameModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * For example, setting only the module and calling build throws IllegalStateException naming
     * ApplicationComponent.
     */
    public ForgotUsernameComponent build() {
      if (forgotUsernameModule == null) {
        throw new IllegalStateException(ForgotUsernameModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgotUsernameComponent(this);
    }

    public Builder setForgotUsernameModule(ForgotUsernameModule forgotUsernameModule) {
      this.forgotUsernameModule = Preconditions.checkNotNull(forgotUsernameModule);
      return this;
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
