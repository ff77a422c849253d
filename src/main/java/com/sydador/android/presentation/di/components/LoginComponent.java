/*
 * Declares one method that injects dependencies into a LoginActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.LoginActivity;

public interface LoginComponent {

  void inject(LoginActivity loginActivity);
}
