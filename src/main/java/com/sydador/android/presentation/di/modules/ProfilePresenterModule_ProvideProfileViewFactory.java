/*
 * Supplies the ProfileContract.View stored in the module. get returns module.getProfileView() and
 * throws NullPointerException if that is null, which happens when the module was built with a null
 * view.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterModule_ProvideProfileViewFactory implements Factory<ProfileContract.View> {
  private final ProfilePresenterModule module;

  public ProfilePresenterModule_ProvideProfileViewFactory(ProfilePresenterModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ProfileContract.View get() {  
    return Preconditions.checkNotNull(
        module.getProfileView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileContract.View> create(ProfilePresenterModule module) {  
    return new ProfilePresenterModule_ProvideProfileViewFactory(module);
  }
}
