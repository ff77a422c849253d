/*
 * Builds LoginPresenter instances from injection providers. Each get call asks every provider for
 * a value, constructs a new presenter with them in constructor order, and passes it through the
 * stored MembersInjector before returning it. create is a static shortcut for the constructor, and
 * nothing is cached, so each get yields a separate presenter.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<LoginContract.View> viewProvider;
  private final Provider<PrefUtils> prefUtilsProvider;
  private final Provider<CheckAccountVerificationUseCase> verificationUseCaseProvider;
  private final Provider<CheckAccountSubscribedUseCase> subscribedUseCaseProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<LoginContract.View> viewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<CheckAccountVerificationUseCase> verificationUseCaseProvider,
      Provider<CheckAccountSubscribedUseCase> subscribedUseCaseProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and only surfaces as a NullPointerException when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert prefUtilsProvider != null;
    this.prefUtilsProvider = prefUtilsProvider;
    assert verificationUseCaseProvider != null;
    this.verificationUseCaseProvider = verificationUseCaseProvider;
    assert subscribedUseCaseProvider != null;
    this.subscribedUseCaseProvider = subscribedUseCaseProvider;
  }

  @Override
  public LoginPresenter get() {
    // Argument order follows the LoginPresenter constructor. The two use-case types differ, so
    // swapping them would fail to compile rather than pass the wrong check.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoginPresenter(
            viewProvider.get(),
            prefUtilsProvider.get(),
            verificationUseCaseProvider.get(),
            subscribedUseCaseProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<LoginContract.View> viewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<CheckAccountVerificationUseCase> verificationUseCaseProvider,
      Provider<CheckAccountSubscribedUseCase> subscribedUseCaseProvider) {
    return new LoginPresenter_Factory(
        membersInjector,
        viewProvider,
        prefUtilsProvider,
        verificationUseCaseProvider,
        subscribedUseCaseProvider);
  }
}
