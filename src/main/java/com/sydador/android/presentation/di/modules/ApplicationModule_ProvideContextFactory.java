/*
 * Returns the Context held by ApplicationModule through the Factory interface, rejecting null.
 */
package com.sydador.android.presentation.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
	private final ApplicationModule module;

	/**
	 * The module is required, but the assert is skipped unless assertions are enabled.
	 */
	public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Context get() {
		return provideContext();
	}

	public Context provideContext() {
		// If the module was built with a null Context, get() throws NullPointerException here with
		// this message.
		return Preconditions.checkNotNull(
				module.provideContext(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Context> create(ApplicationModule module) {
		return new ApplicationModule_ProvideContextFactory(module);
	}
}
