package com.sydador.android.util;

import android.text.TextUtils;

import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * Account type values used here: -1 before the first check, 0 open trial, 1 limited trial, 2
 * logged in with a verified account.
 */
public class AccountUtils {

    /**
     * A missing or blank device id is replaced once, and an existing one is kept, so the id stays
     * the same across launches.
     */
    public static void checkSession(PrefUtils pref) {

        if (pref.getDeviceId() == null || TextUtils.isEmpty(pref.getDeviceId().trim())) {
            Log.info("AccountUtils", "Unique ID: " + UUID.randomUUID().toString());
            pref.setDeviceId(UUID.randomUUID().toString());
        }

        // Check if the session is still valid
        final GSAPI gsAPI = GSAPI.getInstance();

        if (gsAPI.getSession() != null) {
            if (gsAPI.getSession().isValid()) {
                Log.info("AccountUtils", "Session valid, User is logged in");

                // User is already logged in restore the login object from shared preferences
                GSObject loginObject = pref.getLoginObject();

                if (loginObject == null) {
                    // No login data in shared preferences, just go ahead and process the trial status
                    Log.info("AccountUtils", "Login object null");
                    updateTrialState(pref);
                } else {
                    restoreLogin(loginObject, pref);
                }
            } else {
                Log.info("AccountUtils", "Session Invalid");
                // We process the trial status and let the user try to login again if they want to.
                updateTrialState(pref);
            }
        } else {
            Log.info("AccountUtils", "NO SESSION!!");
            // If there is no session, we go ahead to process the trial status.
            // If trial state is limited (because all free sessions are over) user has to login to continue.
            updateTrialState(pref);
        }
    }

    // Restores the logged in state from a saved login object, but only when the account is verified.
    private static void restoreLogin(final GSObject loginResponse, final PrefUtils pref) {
        // If any read here throws GSKeyNotFoundException, nothing below runs and the stored
        // account state stays as it was.
        try {
            Log.info("AccountUtils", "Login UID: " + loginResponse.get("UID"));
            Log.info("AccountUtils", "isRegistered " + loginResponse.get("isRegistered"));

            String isVerified = loginResponse.getString("isVerified");
            Log.info("AccountUtils", "isVerified: " + isVerified);

            // Any value other than "false", in any letter case, counts as verified. An unverified
            // account falls through without touching preferences.
            if (!isVerified.toLowerCase().equals("false")) {
                // The user has a valid session AND their account is verified - we can restore the logged in state
                Gson gson = new Gson();
                String profileString = loginResponse.getString("profile");
                GSObject profile = gson.fromJson(profileString, GSObject.class);

                Log.info("AccountUtils", "Email: " + profile.get("email"));

                // The logged-in flag, the login object and type 2 are written together, and only
                // after the profile has parsed.
                pref.setLoggedIn(true);
                pref.setLoginObject(loginResponse);

                pref.setAccountType(2);
            }
        } catch (GSKeyNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Processes the current trial status, could be "one just after install", "open trial", or "limited trial".
    // Called only when the user is NOT logged in.
    private static void updateTrialState(PrefUtils pref) {
        // Values outside -1..1, including 2, leave the state untouched.
        int accountType = pref.getAccountType();
        switch (accountType) {
            case -1:
                Log.info("AccountUtils", "First Time Trial Account Start");
                // First launch goes straight to open trial. The session count is only checked on a
                // later call.
                pref.setAccountType(0);
                break;
            case 0:
                Log.info("AccountUtils", "Open Trial Account");

                // Are all sessions over?
                if (pref.getSessionCount() > 3) {
                    // Triggered from a count of 4 upward, so a count of 3 still allows the open
                    // trial.
                    Log.info("AccountUtils", "All sessions over");
                    pref.setAccountType(1);
                }
                break;
            case 1:
                Log.info("AccountUtils", "Limited Trial Account");
                // Do nothing here, the user needs to login
                break;
        }
    }

    // Process a successful login by getting all the needed data out of the response
    public static void saveLoginResponse(PrefUtils pref, GSResponse response) {
        Log.info("AccountUtils", "Saving login of " + response.getString("UID", null));

        // Keep the response data as the login object
        pref.setLoginObject(response.getData());

        pref.setLoggedIn(true);
        // The UID is stored only when it is present and non-empty. Otherwise the previous user id
        // stays.
        String userId = response.getString("UID", null);

        if (userId != null && !TextUtils.isEmpty(userId)) {
            pref.setUserId(userId);
        }

        // Secret and token are stored only as a pair. If either is missing or empty, or the reply
        // has no session info, both earlier values remain.
        String secret = response.getObject("sessionInfo", new GSObject()).getString("sessionSecret", null);
        String token = response.getObject("sessionInfo", new GSObject()).getString("sessionToken", null);

        if (secret != null && !TextUtils.isEmpty(secret) && token != null && !TextUtils.isEmpty(token)) {
            pref.setSessionSecret(secret);
            pref.setSessionToken(token);
        }

        pref.setEmail(response.getObject("profile", new GSObject()).getString("email", null));

        boolean isAccountVerified = response.getBool("isVerified", false);
        pref.setAccountVerified(isAccountVerified);

        // An unverified login goes to type 1 whatever the session count is, so it is held like an
        // expired trial.
        if (isAccountVerified) {
            // User is logged in and email is verified - we are good to go
            pref.setAccountType(2);
        } else {
            // User is logged in but email is NOT verified - set as locked trial
            pref.setAccountType(1);
        }
    }

    /**
     * User, profile and image ids go back to 1 rather than null, and the session fields are
     * cleared.
     */
    public static void logout(final PrefUtils pref) {
        GSAPI.getInstance().logout();
        pref.setLoggedIn(false);
        pref.setUserId("1");
        pref.setProfileId(1);

        pref.setProfileImageId(1);
        pref.setAccountVerified(false);
        pref.setLoginObject(null);
        pref.setUsername(null);
        pref.setEmail(null);

        pref.setLastVideoId(null);

        pref.setSessionToken(null);
        pref.setSessionSecret(null);

        // Either "open trial" or "limited trial"
        if (pref.getSessionCount() > 3) {
            // This uses the same threshold as updateTrialState, so logging out never reopens a
            // used-up trial.
            pref.setAccountType(1);
        } else {
            pref.setAccountType(0);
        }
    }
}
