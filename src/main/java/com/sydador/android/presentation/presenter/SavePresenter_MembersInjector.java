/*
 * Performs member injection on a SavePresenter: injectMembers forwards to injectFields, which
 * rejects null with a NullPointerException and then calls bindView so the view receives the
 * presenter.
 */
package com.sydador.android.presentation.presenter;

import dagger.MembersInjector;

public final class SavePresenter_MembersInjector implements MembersInjector<SavePresenter> {
  public SavePresenter_MembersInjector() {}

  @Override
  public void injectMembers(SavePresenter instance) {
    injectFields(instance);
  }

  public static MembersInjector<SavePresenter> create() {
    return new SavePresenter_MembersInjector();
  }

  public void injectFields(SavePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }
}
