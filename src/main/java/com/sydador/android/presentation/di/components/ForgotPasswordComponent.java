/*
 * Declares one method that injects dependencies into a ForgotPasswordActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.ForgotPasswordActivity;

public interface ForgotPasswordComponent {
  void inject(ForgotPasswordActivity activity);
}
