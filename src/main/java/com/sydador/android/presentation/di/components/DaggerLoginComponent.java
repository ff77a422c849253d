/*
 * Dagger implementation that injects LoginActivity with a LoginPresenter. The view comes from
 * LoginPresenterModule, and PrefUtils, the user repository and both executors are forwarded from
 * the parent ApplicationComponent. From these it builds two use cases, one for account
 * verification and one for subscription. Each passes through a module provide method, and the
 * module versions go to the presenter together with the view and PrefUtils. inject then sets that
 * presenter on the activity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase_Factory;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase_Factory;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.presentation.di.modules.LoginPresenterModule;
import com.sydador.android.presentation.di.modules.LoginPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory;
import com.sydador.android.presentation.di.modules.LoginPresenterModule_ProvideCheckAccountVerificationUseCaseFactory;
import com.sydador.android.presentation.di.modules.LoginPresenterModule_ProvidePlayerViewFactory;
import com.sydador.android.presentation.presenter.LoginContract;
import com.sydador.android.presentation.presenter.LoginPresenter;
import com.sydador.android.presentation.presenter.LoginPresenter_Factory;
import com.sydador.android.presentation.presenter.LoginPresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.LoginActivity_MembersInjector;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private MembersInjector<LoginPresenter> membersInjectorPresenter;

  private Provider<LoginContract.View> view;

  private Provider<PrefUtils> prefUtils;

  private Provider<UserRepository> userRepository;

  private Provider<ThreadExecutor> threadExecutor;

  private Provider<PostExecutionThread> postExecutionThread;

  /**
   * Raw constructor-built use case. The presenter receives the module's version in
   * verificationUseCaseProvider, not this one.
   */
  private Provider<CheckAccountVerificationUseCase> verificationUseCase;

  private Provider<CheckAccountVerificationUseCase> verificationUseCaseProvider;

  /**
   * Paired the same way: this raw factory feeds the module provide method in
   * subscribedUseCaseProvider.
   */
  private Provider<CheckAccountSubscribedUseCase> subscribedUseCase;

  private Provider<CheckAccountSubscribedUseCase> subscribedUseCaseProvider;

  private Provider<LoginPresenter> loginPresenter;

  private MembersInjector<LoginActivity> activityInjector;

  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.membersInjectorPresenter = LoginPresenter_MembersInjector.create();

    this.view = LoginPresenterModule_ProvidePlayerViewFactory.create(builder.loginPresenterModule);

    // Forwards to the parent component on each get(), so the presenter gets the app-wide
    // PrefUtils. A null from the parent throws NullPointerException with the message shown.
    this.prefUtils = new Factory<PrefUtils>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public PrefUtils get() {
        return Preconditions.checkNotNull(
            applicationComponent.getPrefUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // This and the two factories below forward in the same way, each capturing the parent
    // component when initialize runs.
    this.userRepository = new Factory<UserRepository>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public UserRepository get() {
        return Preconditions.checkNotNull(
            applicationComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.threadExecutor = new Factory<ThreadExecutor>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ThreadExecutor get() {
        return Preconditions.checkNotNull(
            applicationComponent.getThreadExecutor(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.postExecutionThread = new Factory<PostExecutionThread>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public PostExecutionThread get() {
        return Preconditions.checkNotNull(
            applicationComponent.getPostExecutionThread(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Both use cases are built from the same repository and executor providers. The no-op members
    // injector means only constructor arguments are set.
    this.verificationUseCase = CheckAccountVerificationUseCase_Factory
        .create(
            MembersInjectors.<CheckAccountVerificationUseCase>noOp(),
            userRepository,
            threadExecutor,
            postExecutionThread);

    // The module provide method receives the raw provider. Nothing here caches its result, so each
    // presenter built asks for it again.
    this.verificationUseCaseProvider = LoginPresenterModule_ProvideCheckAccountVerificationUseCaseFactory
        .create(builder.loginPresenterModule, verificationUseCase);

    this.subscribedUseCase = CheckAccountSubscribedUseCase_Factory
        .create(
            MembersInjectors.<CheckAccountSubscribedUseCase>noOp(),
            userRepository,
            threadExecutor,
            postExecutionThread);

    this.subscribedUseCaseProvider = LoginPresenterModule_ProvideCheckAccountSubscribedUseCaseFactory
        .create(builder.loginPresenterModule, subscribedUseCase);

    // Argument order follows the presenter factory: members injector, view, PrefUtils, then the
    // verification and subscription use cases.
    this.loginPresenter = LoginPresenter_Factory
        .create(
            membersInjectorPresenter,
            view,
            prefUtils,
            verificationUseCaseProvider,
            subscribedUseCaseProvider);

    // The activity injector holds the presenter provider, so each inject call obtains a new
    // presenter from it.
    this.activityInjector = LoginActivity_MembersInjector.create(loginPresenter);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    activityInjector.injectMembers(loginActivity);
  }

  public static final class Builder {
    private LoginPresenterModule loginPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * For example, calling build after only setApplicationComponent throws IllegalStateException
     * naming LoginPresenterModule. With both set, it constructs the component and runs initialize.
     */
    public LoginComponent build() {
      if (loginPresenterModule == null) {
        throw new IllegalStateException(LoginPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder setLoginPresenterModule(LoginPresenterModule loginPresenterModule) {
      // Null is rejected here with a NullPointerException rather than surfacing at build.
      this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
      return this;
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
