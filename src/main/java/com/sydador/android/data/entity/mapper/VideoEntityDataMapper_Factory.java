/*
 * Supplies VideoEntityDataMapper to the dependency injector through a single enum constant, and
 * each get call constructs a new mapper.
 */
package com.sydador.android.data.entity.mapper;

import dagger.internal.Factory;

public enum VideoEntityDataMapper_Factory implements Factory<VideoEntityDataMapper> {
    INSTANCE;

    @Override
    public VideoEntityDataMapper get() {
        return new VideoEntityDataMapper();
    }

    public static Factory<VideoEntityDataMapper> create() {
        return INSTANCE;
    }
}
