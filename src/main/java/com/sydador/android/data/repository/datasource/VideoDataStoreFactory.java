/*
 * Creates video data sources for the two storage paths, handing each the application context kept
 * here. The disk store needs nothing more, while the remote store needs a RestApi from the caller
 * and gets a new JSON mapper.
 */
package com.sydador.android.data.repository.datasource;

import android.content.Context;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.entity.mapper.VideoEntityJsonMapper;
import com.sydador.android.data.repository.datasource.disk.DiskVideoDataSource;
import com.sydador.android.data.repository.datasource.remote.RemoteVideoDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VideoDataStoreFactory {

    private final Context appContext;

    @Inject
    VideoDataStoreFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Constructor parameter cannot be null!!!");
        }
        // Keeping the application context instead of the given one stops this singleton from
        // holding a shorter-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
    }

    public VideoDataSource createDiskStore() {
        return new DiskVideoDataSource(this.appContext);
    }

    /**
     * Each call builds a new mapper and a new remote store, so nothing is shared between stores
     * returned by separate calls.
     */
    public VideoDataSource createRemoteStore(RestApi restApi) {
        VideoEntityJsonMapper videoEntityJsonMapper = new VideoEntityJsonMapper();

        return new RemoteVideoDataSource(this.appContext, restApi, videoEntityJsonMapper);
    }
}
