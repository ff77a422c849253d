/*
 * Exposes ApplicationModule's default SharedPreferences through the Factory interface; each get()
 * calls the module method again.
 */
package com.sydador.android.presentation.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
	private final ApplicationModule module;

	/**
	 * The assert checks the module only when assertions are enabled.
	 */
	public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SharedPreferences get() {
		return provideSharedPreferences();
	}

	public SharedPreferences provideSharedPreferences() {
		// A null result is turned into a NullPointerException carrying this message rather than
		// being returned.
		return Preconditions.checkNotNull(
				module.provideSharedPreferences(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SharedPreferences> create(ApplicationModule module) {
		return new ApplicationModule_ProvideSharedPreferencesFactory(module);
	}
}
