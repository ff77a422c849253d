/*
 * Represents one item of a collections list. Gson fills it from the video_* keys, and setters can
 * change it later. The ugc and drawableProfile fields have no serialized name, so Gson maps them
 * under their own field names. Unless the reply carries keys with those exact names, they keep
 * their defaults until a setter changes them.
 */
package com.sydador.android.data.entity;

import com.google.gson.annotations.SerializedName;

public class CollectionsEntity {

    @SerializedName(value = "video_id")
    private String videoId;

    @SerializedName(value = "video_external")
    private String videoExternal;

    @SerializedName(value = "video_title")
    private String videoTitle;

    @SerializedName(value = "video_thumbnail")
    private String videoThumbnail;

    @SerializedName(value = "video_thumbnail_medium")
    private String videoThumbnailMedium;

    @SerializedName(value = "video_channel")
    private String videoChannel;

    /**
     * Defaults to false, and changes only through setUgc or a JSON key spelled ugc.
     */
    private boolean ugc = false;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoExternal() {
        return videoExternal;
    }

    public void setVideoExternal(String videoExternal) {
        this.videoExternal = videoExternal;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getVideoThumbnailMedium() {
        return videoThumbnailMedium;
    }

    public void setVideoThumbnailMedium(String videoThumbnailMedium) {
        this.videoThumbnailMedium = videoThumbnailMedium;
    }

    public String getVideoChannel() {
        return videoChannel;
    }

    public void setVideoChannel(String videoChannel) {
        this.videoChannel = videoChannel;
    }

    public boolean getUgc() {
        return ugc;
    }

    public void setUgc(boolean ugc) {
        this.ugc = ugc;
    }

    /**
     * Declared below the methods but still an ordinary int field. It is 0 until setDrawableProfile
     * runs or the JSON carries a drawableProfile key.
     */
    private int drawableProfile;

    public int getDrawableProfile() {
        return drawableProfile;
    }

    public void setDrawableProfile(int drawableProfile) {
        this.drawableProfile = drawableProfile;
    }
}
