/*
 * Supplies VideoDataRepository instances for dependency injection from three providers, one per
 * constructor argument, and resolves all three each time get is called. The static create method
 * only wraps the given providers in a new factory.
 */
package com.sydador.android.data.repository;

import com.sydador.android.data.entity.mapper.VideoEntityDataMapper;
import com.sydador.android.data.repository.datasource.VideoDataStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VideoDataRepository_Factory implements Factory<VideoDataRepository> {
  private final Provider<VideoDataStoreFactory> dataStoreFactoryProvider;

  private final Provider<VideoEntityDataMapper> entityDataMapperProvider;

  private final Provider<Retrofit> retrofitProvider;

  public VideoDataRepository_Factory(
      Provider<VideoDataStoreFactory> dataStoreFactoryProvider,
      Provider<VideoEntityDataMapper> entityDataMapperProvider,
      Provider<Retrofit> retrofitProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored and the failure surfaces later, when get calls it.
    assert dataStoreFactoryProvider != null;
    this.dataStoreFactoryProvider = dataStoreFactoryProvider;
    assert entityDataMapperProvider != null;
    this.entityDataMapperProvider = entityDataMapperProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoDataRepository get() {
    // Argument order must match the constructor: store factory, then mapper, then Retrofit.
    return new VideoDataRepository(
        dataStoreFactoryProvider.get(),
        entityDataMapperProvider.get(),
        retrofitProvider.get());
  }

  public static Factory<VideoDataRepository> create(
      Provider<VideoDataStoreFactory> dataStoreFactoryProvider,
      Provider<VideoEntityDataMapper> entityDataMapperProvider,
      Provider<Retrofit> retrofitProvider) {
    return new VideoDataRepository_Factory(
        dataStoreFactoryProvider, entityDataMapperProvider, retrofitProvider);
  }
}
