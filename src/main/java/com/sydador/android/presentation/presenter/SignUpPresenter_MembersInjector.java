/*
 * Completes a SignUpPresenter after construction: injectMembers throws a NullPointerException for
 * a null instance and otherwise calls the presenter's attachPresenter method.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  @Override
  public void injectMembers(SignUpPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<SignUpPresenter> create() {
    return new SignUpPresenter_MembersInjector();
  }

  public void injectPresenter(SignUpPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }instance.attachPresenter();
  }
}
