/*
 * Declares one method that injects dependencies into a ForgotUsernameActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.ForgotUsernameActivity;

public interface ForgotUsernameComponent {
  void inject(ForgotUsernameActivity activity);
}
