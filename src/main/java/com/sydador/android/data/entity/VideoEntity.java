/*
 * Models one video as the player replies deliver it: as list items for the main stack and search,
 * and as map values for the trial stack. Gson fills every field by its JSON key, and getters and
 * setters let callers read or replace each value afterwards. Every field is a String except the
 * highlight flag, so ids, status and creation time keep whatever text was sent.
 */
package com.sydador.android.data.entity;

import com.google.gson.annotations.SerializedName;

public class VideoEntity {

    @SerializedName(value = "video_id")
    private String videoId;

    @SerializedName(value = "video_title")
    private String videoTitle;

    @SerializedName(value = "video_channel")
    private String videoChannel;

    /**
     * The thumbnail comes from four separate keys: the base one plus medium, small and large
     * variants. Each is null when its key is missing.
     */
    @SerializedName(value = "video_thumbnail")
    private String videoThumbnail;

    @SerializedName(value = "video_external")
    private String videoExternal;

    /**
     * Kept as text like the other ids, so a numeric JSON value arrives as its string form.
     */
    @SerializedName(value = "video_asset_store_id")
    private String videoAssetStoreId;

    /**
     * Free text; this class enforces no set of allowed status values.
     */
    @SerializedName(value = "video_status")
    private String videoStatus;

    @SerializedName(value = "video_thumbnail_medium")
    private String videoThumbnailMedium;

    @SerializedName(value = "video_thumbnail_small")
    private String videoThumbnailSmall;

    @SerializedName(value = "video_thumbnail_large")
    private String videoThumbnailLarge;

    /**
     * Kept as raw text and never parsed into a date or number here, so any format checks fall to
     * callers.
     */
    @SerializedName(value = "ts_create")
    private String tsCreate;

    /**
     * A primitive boolean, so it reads false when isHighlighted is absent. Gson also leaves it
     * false when the key is JSON null, because it does not assign null to primitive fields.
     */
    @SerializedName(value = "isHighlighted")
    private boolean highlighted;

    /**
     * Uses camelCase keys like isHighlighted, unlike the snake_case video_* keys above, so the
     * spelling must match the reply exactly. It is null when absent.
     */
    @SerializedName(value = "highlightColor")
    private String highlightColor;


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoChannel() {
        return videoChannel;
    }

    public void setVideoChannel(String videoChannel) {
        this.videoChannel = videoChannel;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getVideoExternal() {
        return videoExternal;
    }

    public void setVideoExternal(String videoExternal) {
        this.videoExternal = videoExternal;
    }

    public String getVideoAssetStoreId() {
        return videoAssetStoreId;
    }

    public void setVideoAssetStoreId(String videoAssetStoreId) {
        this.videoAssetStoreId = videoAssetStoreId;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoThumbnailMedium() {
        return videoThumbnailMedium;
    }

    public void setVideoThumbnailMedium(String videoThumbnailMedium) {
        this.videoThumbnailMedium = videoThumbnailMedium;
    }

    public String getVideoThumbnailSmall() {
        return videoThumbnailSmall;
    }

    public void setVideoThumbnailSmall(String videoThumbnailSmall) {
        this.videoThumbnailSmall = videoThumbnailSmall;
    }

    public String getVideoThumbnailLarge() {
        return videoThumbnailLarge;
    }

    public void setVideoThumbnailLarge(String videoThumbnailLarge) {
        this.videoThumbnailLarge = videoThumbnailLarge;
    }

    public String getTsCreate() {
        return tsCreate;
    }

    public void setTsCreate(String tsCreate) {
        this.tsCreate = tsCreate;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }
}
