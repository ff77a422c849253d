/*
 * Supplies InAppDataRepository instances to the injector. It holds a Retrofit provider and, on
 * each get or newInstance call, asks that provider for a Retrofit and constructs a new repository
 * with it.
 */
package com.sydador.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InAppDataRepository_Factory implements Factory {
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public Object get() {
        return this.newInstance();
    }

    public InAppDataRepository_Factory(Provider<Retrofit> retrofitProvider) {
        // The null check runs only when JVM assertions are enabled. Otherwise a null provider
        // fails later, at newInstance.
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public InAppDataRepository newInstance() {
        return new InAppDataRepository(this.retrofitProvider.get());
    }

    public static Factory<InAppDataRepository> create(Provider<Retrofit> retrofitProvider) {
        return new InAppDataRepository_Factory(retrofitProvider);
    }
}
