/*
 * Provides the login screen's view and republishes the two account-check use cases under @Named
 * qualifiers, each method returning its unqualified argument unchanged.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.presentation.presenter.LoginContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class LoginPresenterModule {
  /**
   * Set once in the constructor; getView returns it as is.
   */
  private final LoginContract.View view;

  public LoginPresenterModule(LoginContract.View loginView) {
    this.view = loginView;
  }

  @Provides
  LoginContract.View getView() {
    return this.view;
  }

  /**
   * The parameter is resolved through the unqualified binding, so injecting with this name yields
   * whatever that binding supplies.
   */
  @Provides @Named("checkAccountVerificationUseCase")
  CheckAccountVerificationUseCase namedCheckAccountVerificationUseCase(CheckAccountVerificationUseCase checkAccountVerificationUseCase) {
    return checkAccountVerificationUseCase;
  }

  @Provides @Named("checkAccountSubscribedUseCase")
  CheckAccountSubscribedUseCase namedCheckAccountSubscribedUseCase(CheckAccountSubscribedUseCase checkAccountSubscribedUseCase) {
    return checkAccountSubscribedUseCase;
  }


}
