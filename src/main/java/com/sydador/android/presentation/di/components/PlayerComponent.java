/*
 * Declares one method that injects dependencies into a PlayerActivity.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.view.activity.PlayerActivity;

public interface PlayerComponent {
  void inject(PlayerActivity activity);
}
