/*
 * Resets session flags in the default shared preferences when the app's task is removed from the
 * recent list, then stops itself. onStartCommand has to run before onTaskRemoved, because it
 * creates the static prefUtils that onTaskRemoved reads.
 */
package com.sydador.android.domain.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.sydador.android.util.Log;
import com.sydador.android.util.PrefUtils;

public class OnClearFromRecentService extends Service
{

    /**
     * Null until onStartCommand assigns it. Every start replaces it with a new wrapper.
     */
    private static  PrefUtils prefUtils;
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.info("OnClearFromRecentService", "Service Started");
        prefUtils = new PrefUtils(PreferenceManager.getDefaultSharedPreferences(this));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.info("OnClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.debug("OnClearFromRecentService", "END");
        int accountType = prefUtils.getAccountType();
        // account types 1 and 2 leave the session state untouched
        if (accountType == 1 || accountType == 2) {}
        else {
            int currentSession = prefUtils.getSessionCount();
            Log.info("OnClearFromRecentService", "Current SESSION COUNT: " + currentSession);
            // For example, a count of 3 marks a new session and clears the notification flag,
            // while a count of 4 leaves both unchanged.
            if (currentSession <= 3) {
                prefUtils.setNewSession(true);
                prefUtils.setNotificationAsked(false);
            }
        }
        stopSelf();
    }

}
