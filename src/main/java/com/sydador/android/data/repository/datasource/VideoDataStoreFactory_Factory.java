/*
 * Lets Dagger build VideoDataStoreFactory: it keeps the Context provider and, on every get(),
 * creates a new factory from whatever context that provider returns at that moment.
 */
package com.sydador.android.data.repository.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDataStoreFactory_Factory implements Factory<VideoDataStoreFactory> {
  private final Provider<Context> contextProvider;

  public VideoDataStoreFactory_Factory(Provider<Context> contextProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider surfaces
    // at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoDataStoreFactory get() {
    return new VideoDataStoreFactory(contextProvider.get());
  }

  public static Factory<VideoDataStoreFactory> create(Provider<Context> contextProvider) {
    return new VideoDataStoreFactory_Factory(contextProvider);
  }
}
