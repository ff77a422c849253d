/*
 * Performs PlayerPresenter's post-construction step: injectMembers delegates to injectPresenter,
 * which rejects a null instance and then calls injectView on it; create returns a new injector
 * that holds no state.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class PlayerPresenter_MembersInjector implements MembersInjector<PlayerPresenter> {

  @Override
  public void injectMembers(PlayerPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<PlayerPresenter> create() {
    return new PlayerPresenter_MembersInjector();
  }

  public void injectPresenter(PlayerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectView();
  }
}
