/*
 * Completes a SplashPresenter after construction: injectMembers throws a NullPointerException for
 * a null instance and otherwise calls attachView, which passes the presenter to its view through
 * setPresenter.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  @Override
  public void injectMembers(SplashPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<SplashPresenter> create() {
    return new SplashPresenter_MembersInjector();
  }

  public void injectPresenter(SplashPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }instance.attachView();
  }

}
