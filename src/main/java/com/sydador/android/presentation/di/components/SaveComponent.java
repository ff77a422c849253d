/*
 * Declares one method that injects dependencies into a SaveActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.SaveActivity;

public interface SaveComponent {
  void inject(SaveActivity activity);
}
