/*
 * Supplies the SaveContract.View stored in SavePresenterModule. get returns module.getSaveView()
 * and throws NullPointerException when the module was built with a null view.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.SaveContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavePresenterModule_ProvidePlayerViewFactory implements Factory<SaveContract.View> {
  private final SavePresenterModule module;

  public SavePresenterModule_ProvidePlayerViewFactory(SavePresenterModule module) {  
    // This check is skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SaveContract.View get() {  
    return Preconditions.checkNotNull(
        module.getSaveView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SaveContract.View> create(SavePresenterModule module) {  
    // Same as calling the constructor.
    return new SavePresenterModule_ProvidePlayerViewFactory(module);
  }
}
