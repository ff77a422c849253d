/*
 * Wires the sign-up screen's object graph: initialize builds a chain of javax.inject Providers
 * once, and inject hands that chain to a SignUpActivity. PrefUtils, RestApi, the user and in-app
 * repositories and the two executors come from the ApplicationComponent through small adapter
 * factories. Each use case is assembled from one repository plus both executors,
 * SignUpPresenterModule wraps each one and supplies the view, and SignUpPresenter_Factory combines
 * them all. Builder must receive both the module and the application component before build, and
 * initialize must assign every provider field before a later step reads it.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase_Factory;
import com.sydador.android.domain.interactor.CheckPromoCodeValidUseCase;
import com.sydador.android.domain.interactor.CheckPromoCodeValidUseCase_Factory;
import com.sydador.android.domain.interactor.GetAllSubscriptionsUseCase;
import com.sydador.android.domain.interactor.GetAllSubscriptionsUseCase_Factory;
import com.sydador.android.domain.interactor.RegisterPromoCodeUseCase;
import com.sydador.android.domain.interactor.RegisterPromoCodeUseCase_Factory;
import com.sydador.android.domain.interactor.SendReceiptUseCase;
import com.sydador.android.domain.interactor.SendReceiptUseCase_Factory;
import com.sydador.android.domain.repository.InAppRepository;
import com.sydador.android.domain.repository.UserRepository;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule_ProvideAllSubscriptionsUseCaseFactory;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule_ProvideCheckAccountVerificationUseCaseFactory;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule_ProvideCheckPromoCodeValidUseCaseFactory;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule_ProvidePlayerViewFactory;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule_ProvidePromoRegisterUseCaseFactory;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule_ProvideSendReceiptUseCaseFactory;
import com.sydador.android.presentation.presenter.SignUpContract;
import com.sydador.android.presentation.presenter.SignUpPresenter;
import com.sydador.android.presentation.presenter.SignUpPresenter_Factory;
import com.sydador.android.presentation.presenter.SignUpPresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity_MembersInjector;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private.
 */
public final class DaggerSignUpComponent implements SignUpComponent {
  /**
   * Created with no arguments and passed to SignUpPresenter_Factory as its first argument.
   */
  private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;

  /**
   * Supplies the SignUpContract.View taken from the presenter module; it becomes the presenter's
   * view argument.
   */
  private Provider<SignUpContract.View> provideCheckAccountVerificationUseCaseProvider;

  /**
   * This provider and the next four adapt ApplicationComponent getters; none of them caches, so
   * each get() calls the getter again.
   */
  private Provider<PrefUtils> getPrefUtilsProvider;

  private Provider<RestApi> getRestApiProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Raw use-case providers like this one feed only the matching module provider below, never the
   * presenter directly.
   */
  private Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider;

  /**
   * Supplies the module-wrapped CheckAccountVerificationUseCase that the presenter receives.
   */
  private Provider<CheckAccountVerificationUseCase> provideAllSubscriptionsUseCaseProvider;

  private Provider<InAppRepository> inAppRepositoryProvider;

  private Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCaseProvider;

  /**
   * Supplies the module-wrapped GetAllSubscriptionsUseCase.
   */
  private Provider<GetAllSubscriptionsUseCase> provideSendReceiptUseCaseProvider;

  private Provider<SendReceiptUseCase> sendReceiptUseCaseProvider;

  /**
   * Supplies the module-wrapped SendReceiptUseCase.
   */
  private Provider<SendReceiptUseCase> provideCheckPromoCodeValidUseCaseProvider;

  private Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCaseProvider;

  /**
   * Supplies the module-wrapped CheckPromoCodeValidUseCase.
   */
  private Provider<CheckPromoCodeValidUseCase> providePromoRegisterUseCaseProvider;

  private Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCaseProvider;

  /**
   * Supplies the module-wrapped RegisterPromoCodeUseCase.
   */
  private Provider<RegisterPromoCodeUseCase> provideRegisterPromoCodeUseCaseProvider;

  private Provider<SignUpPresenter> signUpPresenterProvider;

  /**
   * Built around signUpPresenterProvider; inject delegates to it.
   */
  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private DaggerSignUpComponent(Builder builder) {
    // Only checked when JVM assertions are enabled; build() is the sole caller and always passes
    // itself, so the value is never null.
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
    this.signUpPresenterMembersInjector = SignUpPresenter_MembersInjector.create();

    // The view provider depends only on the module, so nothing has to be assigned before it.
    this.provideCheckAccountVerificationUseCaseProvider = SignUpPresenterModule_ProvidePlayerViewFactory
        .create(builder.presenterModule);

    // Copies builder.applicationComponent into a final field now, so later setter calls on the
    // builder do not change this provider.
    this.getPrefUtilsProvider =
        new Factory<PrefUtils>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PrefUtils get() {
            // Dagger's Preconditions.checkNotNull throws NullPointerException with this message if
            // the getter returns null.
            return Preconditions.checkNotNull(
                applicationComponent.getPrefUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same adapter pattern as the PrefUtils provider, for RestApi.
    this.getRestApiProvider =
        new Factory<RestApi>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RestApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.getRestApi(),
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

    // The three input providers must already be assigned, because create reads the fields now and
    // would otherwise capture null; the noOp injector performs no member injection.
    this.checkAccountVerificationUseCaseProvider =
        CheckAccountVerificationUseCase_Factory.create(
            MembersInjectors.<CheckAccountVerificationUseCase>noOp(),
            userRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // The module receives the raw provider and returns the CheckAccountVerificationUseCase
    // provider that the presenter sees.
    this.provideAllSubscriptionsUseCaseProvider =
        SignUpPresenterModule_ProvideCheckAccountVerificationUseCaseFactory.create(
            builder.presenterModule, checkAccountVerificationUseCaseProvider);

    // Shared by all four in-app use cases below, so it must be assigned before the first of them.
    this.inAppRepositoryProvider =
        new Factory<InAppRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public InAppRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getInAppRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAllSubscriptionsUseCaseProvider =
        GetAllSubscriptionsUseCase_Factory.create(
            MembersInjectors.<GetAllSubscriptionsUseCase>noOp(),
            inAppRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // Wrapping by the module gives the GetAllSubscriptionsUseCase provider that the presenter
    // receives.
    this.provideSendReceiptUseCaseProvider =
        SignUpPresenterModule_ProvideAllSubscriptionsUseCaseFactory.create(
            builder.presenterModule, getAllSubscriptionsUseCaseProvider);

    this.sendReceiptUseCaseProvider =
        SendReceiptUseCase_Factory.create(
            MembersInjectors.<SendReceiptUseCase>noOp(),
            inAppRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // Wrapping by the module gives the SendReceiptUseCase provider that the presenter receives.
    this.provideCheckPromoCodeValidUseCaseProvider =
        SignUpPresenterModule_ProvideSendReceiptUseCaseFactory.create(
            builder.presenterModule, sendReceiptUseCaseProvider);

    this.checkPromoCodeValidUseCaseProvider =
        CheckPromoCodeValidUseCase_Factory.create(
            MembersInjectors.<CheckPromoCodeValidUseCase>noOp(),
            inAppRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // Wrapping by the module gives the CheckPromoCodeValidUseCase provider.
    this.providePromoRegisterUseCaseProvider =
        SignUpPresenterModule_ProvideCheckPromoCodeValidUseCaseFactory.create(
            builder.presenterModule, checkPromoCodeValidUseCaseProvider);

    this.registerPromoCodeUseCaseProvider =
        RegisterPromoCodeUseCase_Factory.create(
            MembersInjectors.<RegisterPromoCodeUseCase>noOp(),
            inAppRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);

    // Wrapping by the module gives the RegisterPromoCodeUseCase provider.
    this.provideRegisterPromoCodeUseCaseProvider =
        SignUpPresenterModule_ProvidePromoRegisterUseCaseFactory.create(
            builder.presenterModule, registerPromoCodeUseCaseProvider);

    // The argument order must match SignUpPresenter_Factory.create: members injector, view,
    // PrefUtils, RestApi, then the wrapped use cases for account verification, subscriptions,
    // receipt, promo validity and promo registration.
    this.signUpPresenterProvider =
        SignUpPresenter_Factory.create(
            signUpPresenterMembersInjector,
            provideCheckAccountVerificationUseCaseProvider,
            getPrefUtilsProvider,
            getRestApiProvider,
            provideAllSubscriptionsUseCaseProvider,
            provideSendReceiptUseCaseProvider,
            provideCheckPromoCodeValidUseCaseProvider,
            providePromoRegisterUseCaseProvider,
            provideRegisterPromoCodeUseCaseProvider);

    // Assigned last because it captures the finished presenter provider.
    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(signUpPresenterProvider);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    // Uses the members injector built around signUpPresenterProvider in initialize.
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  /**
   * Collects the two required inputs; the setters may be called in any order and repeated, and the
   * last value wins, until build().
   */
  public static final class Builder {
    private SignUpPresenterModule presenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignUpComponent build() {
      // Checked first, so when both inputs are missing, the exception names the module.
      if (presenterModule == null) {
        throw new IllegalStateException(
            SignUpPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The component reads the builder's values only during construction, so setting them
      // afterwards does not affect it.
      return new DaggerSignUpComponent(this);
    }

    public Builder presenterModule(SignUpPresenterModule presenterModule) {
      // Rejects null right away with NullPointerException, so build() sees null only for a setter
      // that was never called.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
