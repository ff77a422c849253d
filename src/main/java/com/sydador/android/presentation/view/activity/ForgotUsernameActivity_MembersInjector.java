/*
 * Sets ForgotUsernameActivity's presenter field from a provider. create wraps the constructor, and
 * injectMembers throws NullPointerException for a null activity before asking the provider for a
 * presenter.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.ForgotUsernamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotUsernameActivity_MembersInjector implements MembersInjector<ForgotUsernameActivity> {
  private final Provider<ForgotUsernamePresenter> presenterProvider;

  public ForgotUsernameActivity_MembersInjector(Provider<ForgotUsernamePresenter> presenterProvider) {  
    // Runs only with Java assertions enabled; otherwise a null provider first fails inside
    // injectMembers with a NullPointerException.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotUsernameActivity> create(Provider<ForgotUsernamePresenter> presenterProvider) {  
      return new ForgotUsernameActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotUsernameActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forgotUsernamePresenter = presenterProvider.get();
  }
}
