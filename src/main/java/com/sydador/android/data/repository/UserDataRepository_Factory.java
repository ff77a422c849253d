/*
 * Supplies UserDataRepository instances for dependency injection, asking the Retrofit provider for
 * a value on every get call.
 */
package com.sydador.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  private final Provider<Retrofit> retrofitProvider;

  public UserDataRepository_Factory(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserDataRepository get() {
    // Each call builds a new repository from a freshly fetched Retrofit value.
    return new UserDataRepository(retrofitProvider.get());
  }

  public static Factory<UserDataRepository> create(Provider<Retrofit> retrofitProvider) {
    return new UserDataRepository_Factory(retrofitProvider);
  }
}
