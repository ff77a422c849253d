/*
 * Fills the two injected fields of a PlayerActivity. It holds one Provider for the PlayerPresenter
 * and one for PrefUtils, and each injectMembers call asks both providers for a value. The field
 * assignments need those fields to be visible from this package.
 */
package com.sydador.android.presentation.view.activity;

import com.sydador.android.presentation.presenter.PlayerPresenter;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<PlayerPresenter> playerPresenterProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  public PlayerActivity_MembersInjector(
      Provider<PlayerPresenter> playerPresenterProvider, Provider<PrefUtils> prefUtilsProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider goes unnoticed
    // until injectMembers calls get() on it.
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert prefUtilsProvider != null;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  public static MembersInjector<PlayerActivity> create(
      Provider<PlayerPresenter> playerPresenterProvider, Provider<PrefUtils> prefUtilsProvider) {
    return new PlayerActivity_MembersInjector(playerPresenterProvider, prefUtilsProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked afresh on every call. Whether two injections share one presenter
    // therefore depends on the scope behind the provider.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.prefUtils = prefUtilsProvider.get();
  }
}
