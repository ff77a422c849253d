/*
 * Holds the forgot-username view passed in at construction and offers it to the graph as
 * ForgotUsernameContract.View through the unscoped getView.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.ForgotUsernameContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ForgotUsernameModule {
  private final ForgotUsernameContract.View view;

  public ForgotUsernameModule(ForgotUsernameContract.View forgotUsernameView) {
    this.view = forgotUsernameView;
  }

  @Provides
  ForgotUsernameContract.View getView() {
    return this.view;
  }

}
