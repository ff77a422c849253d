/*
 * Describes one profile as the profiles reply returns it. Gson fills each field from its JSON key,
 * and setters let callers change it. Every field is a String, including the default and isSet
 * flags, so callers compare text rather than booleans.
 */
package com.sydador.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileEntity {

    @Expose
    @SerializedName(value = "profile_id")
    private String profileId;

    @Expose
    @SerializedName(value = "profile_name")
    private String profileName;

    @Expose
    @SerializedName(value = "thumbnail_id")
    private String thumbnailId;

    /**
     * Java cannot use default as a field name, so the JSON key default maps to defaultProfile. The
     * value stays text, for example "1" or "true", exactly as sent.
     */
    @Expose
    @SerializedName(value = "default")
    private String defaultProfile;

    /**
     * The JSON key keeps its camelCase spelling isSet, unlike the snake_case keys above, so it
     * must match the reply exactly.
     */
    @Expose
    @SerializedName(value = "isSet")
    private String isSetValue;

    /**
     * Filled from the theme key or through setTheme. It is null until one of those sets it.
     */
    @Expose
    @SerializedName(value = "theme")
    private String theme;

    public String getDefaultProfile() {
        return defaultProfile;
    }

    public void setDefaultProfile(String defaultProfile) {
        this.defaultProfile = defaultProfile;
    }

    public String getIsSetValue() {
        return isSetValue;
    }

    public void setIsSetValue(String isSetValue) {
        this.isSetValue = isSetValue;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }
}
