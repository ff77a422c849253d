package com.sydador.android.presentation.view;

import android.content.Context;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 * More simply, each view related to this base one we will implement the methods
 * defined into this interface.
 */
public interface BaseView<T> {

  /**
   * Get the current {@link Context}.
   */
  Context getContext();

  /**
   * Set the presenter that can work with this view.
   * @param presenter the presenter instance
   */
  void setPresenter(T presenter);

  /**
   * Tells the user there is no internet connection; each view decides how, with a dialog or a
   * toast.
   */
  void showNoInternet();
}
