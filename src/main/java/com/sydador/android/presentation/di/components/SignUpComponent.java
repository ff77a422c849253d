/*
 * Declares one method that injects dependencies into a SignUpActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.SignUpActivity;

public interface SignUpComponent {
  void inject(SignUpActivity activity);
}
