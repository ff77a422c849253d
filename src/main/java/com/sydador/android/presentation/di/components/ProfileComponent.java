/*
 * Declares one method that injects dependencies into a WelcomeActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.WelcomeActivity;

public interface ProfileComponent {
  void inject(WelcomeActivity activity);
}
