/*
 * Fills ForgotPasswordActivity's presenter field from a provider. create wraps the constructor,
 * and injectMembers rejects a null activity with NullPointerException before asking the provider
 * for a presenter.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.ForgotPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<ForgotPasswordPresenter> presenterProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider shows up later as a
    // NullPointerException in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(Provider<ForgotPasswordPresenter> presenterProvider) {  
      return new ForgotPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forgotPasswordPresenter = presenterProvider.get();
  }
}
