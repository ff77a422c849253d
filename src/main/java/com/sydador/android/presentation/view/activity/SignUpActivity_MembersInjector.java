/*
 * A Dagger MembersInjector for SignUpActivity. It keeps one presenter Provider, and each
 * injectMembers call asks that provider for the value it assigns to the activity's signUpPresenter
 * field.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.SignUpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<SignUpPresenter> presenterProvider;

  public SignUpActivity_MembersInjector(Provider<SignUpPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<SignUpPresenter> presenterProvider) {
    return new SignUpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call. Whether repeated injections share a presenter depends on
    // the scope behind it.
    instance.signUpPresenter = presenterProvider.get();
  }
}
