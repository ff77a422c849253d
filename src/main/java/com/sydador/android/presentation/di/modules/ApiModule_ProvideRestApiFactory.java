/*
 * Produces RestApi by pulling a Retrofit from the injected provider and passing it to
 * ApiModule.createRestApi, so the Retrofit binding is resolved first on each get().
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.data.api.RestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRestApiFactory implements Factory<RestApi> {
	private final ApiModule module;
	private final Provider<Retrofit> retrofitProvider;

	/**
	 * Both asserts run only when assertions are enabled.
	 */
	public ApiModule_ProvideRestApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
		assert module != null;
		this.module = module;
		assert retrofitProvider != null;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public RestApi get() {
		return provideRestApi();
	}

	public RestApi provideRestApi() {
		// A null result throws NullPointerException with this message instead of being returned to
		// the caller.
		return Preconditions.checkNotNull(
				module.createRestApi(retrofitProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<RestApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
		return new ApiModule_ProvideRestApiFactory(module, retrofitProvider);
	}
}
