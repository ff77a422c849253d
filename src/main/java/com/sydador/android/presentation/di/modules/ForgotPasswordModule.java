/*
 * Carries the forgot-password screen's view into the graph so it can be injected as
 * ForgotPasswordContract.View; getView is unscoped and returns the stored reference.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.ForgotPasswordContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ForgotPasswordModule {
  private final ForgotPasswordContract.View view;

  public ForgotPasswordModule(ForgotPasswordContract.View forgotPasswordView) {
    this.view = forgotPasswordView;
  }

  @Provides
  ForgotPasswordContract.View getView() {
    return this.view;
  }

}
