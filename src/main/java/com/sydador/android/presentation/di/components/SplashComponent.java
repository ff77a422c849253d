/*
 * Declares one method that injects dependencies into a SplashActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.SplashActivity;

public interface SplashComponent {
  void inject(SplashActivity activity);
}
