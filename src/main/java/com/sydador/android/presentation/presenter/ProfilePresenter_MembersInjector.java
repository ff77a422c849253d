/*
 * A Dagger MembersInjector for ProfilePresenter that sets no fields: injecting a non-null
 * presenter only calls its bindView(), and a null one throws NullPointerException.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  @Override
  public void injectMembers(ProfilePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<ProfilePresenter> create() {
    return new ProfilePresenter_MembersInjector();
  }
}
