/*
 * Holds one Gson instance per mapper, created in its injectable constructor.
 */
package com.sydador.android.data.entity.mapper;

import com.google.gson.Gson;

import javax.inject.Inject;

public class VideoEntityJsonMapper {

    private final Gson gson;

    @Inject
    public VideoEntityJsonMapper() {
        this.gson = new Gson();
    }

}
