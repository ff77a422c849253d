/*
 * Typed getters and setters over one injected SharedPreferences, each pair tied to its own key
 * constant. Every setter goes through putString, putInt or putBoolean, which open a fresh editor
 * and call apply. The new value is readable in memory at once, while the disk write may still be
 * pending. Several getter defaults are not zero or null: user id "1", account type -1, new session
 * true, and profile and image id 1. A singleton when built through injection, though code may also
 * build its own over the same preferences.
 */
package com.sydador.android.util;

import android.content.SharedPreferences;

import com.gigya.socialize.GSObject;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Account, session, profile and settings values kept in the app's SharedPreferences. Setting a
 * String to null removes it, so its getter gives the default again.
 */
@Singleton
public class PrefUtils {

    /**
     * These strings are the names stored on the device. Renaming one leaves the values already
     * saved under the old name unreachable.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_LOGIN_OBJECT = "login_object";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_ACCOUNT_VERIFIED = "account_verified";
    private static final String KEY_SESSION_SECRET = "session_secret";
    private static final String KEY_SESSION_TOKEN = "session_token";
    private static final String KEY_ANALYTICS_SESSION_ID = "analytics_session_id";
    private static final String KEY_APP_START_TIME = "app_start_time";
    private static final String KEY_SESSION_START_TIME = "session_start_time";
    private static final String KEY_SESSION_COUNT = "session_count";
    private static final String KEY_NEW_SESSION = "new_session";
    private static final String KEY_SESSION_LIMIT_REACHED = "session_limit_reached";
    private static final String KEY_PROFILE_ID = "profile_id";
    private static final String KEY_PROFILE_IMAGE_ID = "profile_image_id";
    private static final String KEY_BG_COLOR_POSITION = "bg_color_position";
    private static final String KEY_LAST_VIDEO_ID = "last_video_id";
    private static final String KEY_NOTIFICATION_ASKED = "notification_asked";
    private static final String KEY_DISPLAY_NOTIFICATION = "display_notification";
    private static final String KEY_CHECK_NEW_PACK_FILES = "check_new_pack_files";

    private final SharedPreferences preferences;

    @Inject
    public PrefUtils(SharedPreferences preferences) {
        // The given preferences object is stored as is. Which file it reads depends on the
        // provider; SampleAlarmReceiver uses the default shared preferences.
        this.preferences = preferences;
    }

    /**
     * Removing rather than storing null keeps the getter's default reachable. For example, after
     * setUserId(null), getUserId returns "1" again.
     */
    private void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Each setter applies on its own, so two setters in a row are two separate edits. No batch
     * writes several keys together.
     */
    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // Device

    public String getDeviceId() {
        // Null until setDeviceId stores one; nothing in this class creates an id.
        return preferences.getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        putString(KEY_DEVICE_ID, deviceId);
    }

    // Account

    /**
     * "1" until a login stores the account's UID, the same value logout writes back.
     */
    public String getUserId() {
        return preferences.getString(KEY_USER_ID, "1");
    }

    public void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    public void setUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, null);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    /**
     * Stored apart from the user id, session values and login object.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        // Setting this to false clears no other account field; each of those has its own setter.
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    /**
     * The saved login response, or null when none is saved. It is kept as Gson JSON.
     */
    public GSObject getLoginObject() {
        String json = preferences.getString(KEY_LOGIN_OBJECT, null);
        if (json == null) {
            return null;
        }
        // Relies on Gson's field-by-field mapping on both sides, matching setLoginObject. JSON
        // that Gson cannot parse makes fromJson throw instead of returning null.
        return new Gson().fromJson(json, GSObject.class);
    }

    public void setLoginObject(GSObject loginObject) {
        // A null object removes the key, so getLoginObject returns null again.
        putString(KEY_LOGIN_OBJECT, loginObject == null ? null : new Gson().toJson(loginObject));
    }

    /**
     * -1 before the first check, 0 open trial, 1 limited trial, 2 logged in with a verified
     * account.
     */
    public int getAccountType() {
        return preferences.getInt(KEY_ACCOUNT_TYPE, -1);
    }

    public void setAccountType(int accountType) {
        // Stored as given; nothing here keeps it within -1 to 2.
        putInt(KEY_ACCOUNT_TYPE, accountType);
    }

    public void setAccountVerified(boolean accountVerified) {
        putBoolean(KEY_ACCOUNT_VERIFIED, accountVerified);
    }

    public String getSessionSecret() {
        return preferences.getString(KEY_SESSION_SECRET, null);
    }

    public void setSessionSecret(String sessionSecret) {
        putString(KEY_SESSION_SECRET, sessionSecret);
    }

    public String getSessionToken() {
        return preferences.getString(KEY_SESSION_TOKEN, null);
    }

    public void setSessionToken(String sessionToken) {
        putString(KEY_SESSION_TOKEN, sessionToken);
    }

    // Sessions

    /**
     * The id of the current app session for analytics, null between a close and the next start.
     */
    public String getAnalyticsSessionId() {
        return preferences.getString(KEY_ANALYTICS_SESSION_ID, null);
    }

    public void setAnalyticsSessionId(String analyticsSessionId) {
        putString(KEY_ANALYTICS_SESSION_ID, analyticsSessionId);
    }

    /**
     * Times are kept as strings in whatever format the caller chose; this class neither parses nor
     * compares them.
     */
    public String getAppStartTime() {
        return preferences.getString(KEY_APP_START_TIME, null);
    }

    public void setAppStartTime(String appStartTime) {
        putString(KEY_APP_START_TIME, appStartTime);
    }

    public String getSessionStartTime() {
        return preferences.getString(KEY_SESSION_START_TIME, null);
    }

    public void setSessionStartTime(String sessionStartTime) {
        putString(KEY_SESSION_START_TIME, sessionStartTime);
    }

    public int getSessionCount() {
        // 0 before any session has been counted.
        return preferences.getInt(KEY_SESSION_COUNT, 0);
    }

    public void setSessionCount(int sessionCount) {
        putInt(KEY_SESSION_COUNT, sessionCount);
    }

    /**
     * True until the first trial session starts, and again after the app's task is removed or a
     * session times out.
     */
    public boolean isNewSession() {
        return preferences.getBoolean(KEY_NEW_SESSION, true);
    }

    public void setNewSession(boolean newSession) {
        putBoolean(KEY_NEW_SESSION, newSession);
    }

    public void setSessionLimitReached(int sessionLimitReached) {
        putInt(KEY_SESSION_LIMIT_REACHED, sessionLimitReached);
    }

    // Profile and player

    public int getProfileId() {
        // Defaults to 1 rather than 0, so a profile id is returned even before one is set.
        return preferences.getInt(KEY_PROFILE_ID, 1);
    }

    public void setProfileId(int profileId) {
        putInt(KEY_PROFILE_ID, profileId);
    }

    /**
     * A key of Constants.drawableCache, 1 to 16.
     */
    public int getProfileImageId() {
        return preferences.getInt(KEY_PROFILE_IMAGE_ID, 1);
    }

    public void setProfileImageId(int profileImageId) {
        putInt(KEY_PROFILE_IMAGE_ID, profileImageId);
    }

    /**
     * The index of the chosen theme in the player's theme list.
     */
    public int getBgColorPosition() {
        return preferences.getInt(KEY_BG_COLOR_POSITION, 0);
    }

    public void setBgColorPosition(int bgColorPosition) {
        putInt(KEY_BG_COLOR_POSITION, bgColorPosition);
    }

    public String getLastVideoId() {
        return preferences.getString(KEY_LAST_VIDEO_ID, null);
    }

    public void setLastVideoId(String lastVideoId) {
        putString(KEY_LAST_VIDEO_ID, lastVideoId);
    }

    // Notifications and packs

    public boolean isNotificationAsked() {
        // SampleAlarmReceiver checks only isDisplayNotification, not this flag.
        return preferences.getBoolean(KEY_NOTIFICATION_ASKED, false);
    }

    public void setNotificationAsked(boolean notificationAsked) {
        putBoolean(KEY_NOTIFICATION_ASKED, notificationAsked);
    }

    /**
     * The user's answer to the notification prompt: true once they opted in.
     */
    public boolean isDisplayNotification() {
        return preferences.getBoolean(KEY_DISPLAY_NOTIFICATION, false);
    }

    public void setDisplayNotification(boolean displayNotification) {
        putBoolean(KEY_DISPLAY_NOTIFICATION, displayNotification);
    }

    public void setCheckNewPackFiles(boolean checkNewPackFiles) {
        putBoolean(KEY_CHECK_NEW_PACK_FILES, checkNewPackFiles);
    }
}
