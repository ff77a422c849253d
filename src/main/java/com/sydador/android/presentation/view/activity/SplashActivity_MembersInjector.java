/*
 * A Dagger MembersInjector for SplashActivity. It keeps one presenter Provider, and each
 * injectMembers call asks that provider for the value it assigns to the activity's splashPresenter
 * field.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call. Whether repeated injections share a presenter depends on
    // the scope behind it.
    instance.splashPresenter = presenterProvider.get();
  }
}
