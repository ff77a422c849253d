/*
 * Wraps the result array of a profiles reply as ProfileEntity objects. @Expose keeps the field for
 * Gson instances that honour that annotation, and the list starts empty.
 */
package com.sydador.android.data.api.responses.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.ProfileEntity;

import java.util.ArrayList;
import java.util.List;

public class ProfilesResponse {

    @Expose
    @SerializedName(value = "result")
    private List<ProfileEntity> profiles = new ArrayList<ProfileEntity>();

    public List<ProfileEntity> getProfiles() {
        return profiles;
    }
}
