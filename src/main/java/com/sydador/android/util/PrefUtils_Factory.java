/*
 * Dagger factory for PrefUtils. get asks the provider for SharedPreferences once per call, and
 * create wraps the constructor.
 */
package com.sydador.android.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() builds a new PrefUtils over the provided SharedPreferences on every call. The component
 * wraps it in DoubleCheck to keep one.
 */
public final class PrefUtils_Factory implements Factory<PrefUtils> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PrefUtils_Factory(Provider<SharedPreferences> preferencesProvider) {
    // The assert runs only when Java assertions are enabled. Otherwise a null provider is accepted
    // here and fails at the first get.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrefUtils get() {
    return new PrefUtils(preferencesProvider.get());
  }

  public static Factory<PrefUtils> create(Provider<SharedPreferences> preferencesProvider) {
    return new PrefUtils_Factory(preferencesProvider);
  }
}
