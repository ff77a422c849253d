/*
 * Produces the Retrofit instance by fetching an OkHttpClient from its provider and handing it to
 * ApiModule.createRetrofit; every get() calls both again, with no caching here.
 */
package com.sydador.android.presentation.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
	private final ApiModule module;
	private final Provider<OkHttpClient> okHttpClientProvider;

	public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
		assert module != null;
		this.module = module;
		assert okHttpClientProvider != null;
		this.okHttpClientProvider = okHttpClientProvider;
	}

	@Override
	public Retrofit get() {
		return provideRetrofit();
	}

	public Retrofit provideRetrofit() {
		// The client is fetched before createRetrofit runs, so a failure while building the client
		// surfaces here; a null Retrofit becomes a NullPointerException.
		return Preconditions.checkNotNull(
				module.createRetrofit(okHttpClientProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Retrofit> create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
		return new ApiModule_ProvideRetrofitFactory(module, okHttpClientProvider);
	}
}
