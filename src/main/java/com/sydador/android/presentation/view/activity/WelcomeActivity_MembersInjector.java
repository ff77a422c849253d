/*
 * A Dagger MembersInjector for WelcomeActivity. It keeps one presenter Provider, and each
 * injectMembers call asks that provider for the value it assigns to the activity's
 * profilePresenter field.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<ProfilePresenter> presenterProvider;

  public WelcomeActivity_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<ProfilePresenter> presenterProvider) {
    return new WelcomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call. Whether repeated injections share a presenter depends on
    // the scope behind it.
    instance.profilePresenter = presenterProvider.get();
  }
}
