/*
 * Adapts ApiModule.createOkHttpClient to the Factory interface, so each get() builds a new client,
 * and this class keeps no instance between calls.
 */
package com.sydador.android.presentation.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
	private final ApiModule module;

	public ApiModule_ProvideOkhttpClientFactory(ApiModule module) {
		// Checked only when Java assertions are enabled; otherwise a null module fails later, at
		// the first get().
		assert module != null;
		this.module = module;
	}

	@Override
	public OkHttpClient get() {
		return provideOkHttpClient();
	}

	public OkHttpClient provideOkHttpClient() {
		return Preconditions.checkNotNull(
				module.createOkHttpClient(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<OkHttpClient> create(ApiModule module) {
		return new ApiModule_ProvideOkhttpClientFactory(module);
	}
}
