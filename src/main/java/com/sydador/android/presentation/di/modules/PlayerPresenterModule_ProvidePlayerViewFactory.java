/*
 * Supplies the PlayerContract.View held by the module. get returns module.getView(), throwing
 * NullPointerException if it is null, and needs no other dependency.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.PlayerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerPresenterModule_ProvidePlayerViewFactory implements Factory<PlayerContract.View> {
  private final PlayerPresenterModule module;

  public PlayerPresenterModule_ProvidePlayerViewFactory(PlayerPresenterModule module) {  
    // The assert runs only when assertions are enabled, so a null module otherwise fails at the
    // first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerContract.View get() {  
    return Preconditions.checkNotNull(
        module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerContract.View> create(PlayerPresenterModule module) {  
    return new PlayerPresenterModule_ProvidePlayerViewFactory(module);
  }
}
