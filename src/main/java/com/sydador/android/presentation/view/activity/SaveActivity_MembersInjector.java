/*
 * A Dagger MembersInjector for SaveActivity. It keeps one presenter Provider, and each
 * injectMembers call asks that provider for the value it assigns to the activity's savePresenter
 * field.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.SavePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveActivity_MembersInjector implements MembersInjector<SaveActivity> {
  private final Provider<SavePresenter> presenterProvider;

  public SaveActivity_MembersInjector(Provider<SavePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SaveActivity> create(Provider<SavePresenter> presenterProvider) {
    return new SaveActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SaveActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call. Whether repeated injections share a presenter depends on
    // the scope behind it.
    instance.savePresenter = presenterProvider.get();
  }
}
