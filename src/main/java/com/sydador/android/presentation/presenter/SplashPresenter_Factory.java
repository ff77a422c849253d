/*
 * Builds SplashPresenter instances for dependency injection. It keeps the one MembersInjector and
 * six Providers given to the constructor or to create. get() takes one value from each provider
 * and calls the SplashPresenter constructor with them. It then passes the object to the members
 * injector, which, when it is SplashPresenter_MembersInjector, calls attachView so the view
 * receives its presenter.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Applied to each new presenter once its constructor has returned.
   */
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<SplashContract.View> splashView;
  private final Provider<PrefUtils> prefUtils;
  private final Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCase;
  private final Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCase;
  private final Provider<GetTrialVideoListUseCase> getTrialVideoListUseCase;
  private final Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCase;

  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> splashPresenterMembersInjector,
      Provider<SplashContract.View> splashViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider,
      Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider,
      Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider,
      Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider) {
    // These asserts run only when Java assertions are enabled; with them off, a null argument is
    // kept and fails later, when get uses it.
    assert splashPresenterMembersInjector != null;
    this.membersInjector = splashPresenterMembersInjector;
    assert splashViewProvider != null;
    this.splashView = splashViewProvider;
    assert prefUtilsProvider != null;
    this.prefUtils = prefUtilsProvider;
    assert checkAccountVerificationUseCaseProvider != null;
    this.checkAccountVerificationUseCase = checkAccountVerificationUseCaseProvider;
    assert checkAccountSubscribedUseCaseProvider != null;
    this.checkAccountSubscribedUseCase = checkAccountSubscribedUseCaseProvider;
    assert getTrialVideoListUseCaseProvider != null;
    this.getTrialVideoListUseCase = getTrialVideoListUseCaseProvider;
    assert getMainStackVideoListUseCaseProvider != null;
    this.getMainStackVideoListUseCase = getMainStackVideoListUseCaseProvider;
  }

  @Override
  public SplashPresenter get() {
    // Builds a new presenter on each call, with the view and use cases being whatever the
    // providers return at that moment. MembersInjectors.injectMembers injects members only after
    // the constructor returns and gives back the same instance it was passed.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SplashPresenter(
            splashView.get(),
            prefUtils.get(),
            checkAccountVerificationUseCase.get(),
            checkAccountSubscribedUseCase.get(),
            getTrialVideoListUseCase.get(),
            getMainStackVideoListUseCase.get()));
  }

  /**
   * Static form of the constructor that returns the object as a Factory of SplashPresenter,
   * forwarding the arguments in the same order.
   */
  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> splashPresenterMembersInjector,
      Provider<SplashContract.View> splashViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider,
      Provider<CheckAccountSubscribedUseCase> checkAccountSubscribedUseCaseProvider,
      Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider,
      Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider) {
    return new SplashPresenter_Factory(
        splashPresenterMembersInjector,
        splashViewProvider,
        prefUtilsProvider,
        checkAccountVerificationUseCaseProvider,
        checkAccountSubscribedUseCaseProvider,
        getTrialVideoListUseCaseProvider,
        getMainStackVideoListUseCaseProvider);
  }

}
