package com.sydador.android.presentation.view.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Helper class used to track the lifecycle of our application
 */
public class ApplicationLifeCycleHandler {

    private static final String CLASSNAME = "ApplicationLifeCycleHandler";

    // The PrefUtils instance
    private static PrefUtils prefUtils;

    // Number of started session-tracked activities
    private static int activityCount = 0;

    // Callbacks forwarding the lifecycle events of session-tracked activities
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        /**
         * Called when an activity is started.
         * Here we track when the application is opened.
         */
        @Override
        public void onActivityStarted (Activity activity) {
            // Only activities implementing SessionTrackedActivity are counted, so other activities
            // never open or close a session.
            if (activity instanceof SessionTrackedActivity) {
                trackAppStarted (activity.getClass().getSimpleName());
            }
        }

        /**
         * Called when an activity is stopped.
         * Here we track when the application is closed.
         */
        @Override
        public void onActivityStopped (Activity activity) {
            if (activity instanceof SessionTrackedActivity) {
                trackAppClosed (activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivityResumed (Activity activity) {
            if (activity instanceof  SessionTrackedActivity) {
                logActivityResume(activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivityPaused (Activity activity) {
            if (activity instanceof SessionTrackedActivity) {
                logActivityPause(activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivityCreated (Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivitySaveInstanceState (Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed (Activity activity) {

        }
    };

    /**
     * Register this handler
     * @param context the context used to register the lifecycle handler
     */
    public static void register (Activity context) {
        // Avoid registering the same callbacks more than once
        context.getApplication().unregisterActivityLifecycleCallbacks (lifecycleCallbacks);
        context.getApplication().registerActivityLifecycleCallbacks (lifecycleCallbacks);
        // Register must run before any tracked activity starts, because trackAppStarted reads
        // prefUtils without a null check.
        prefUtils = new PrefUtils(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Track when the Application is opened.
     * The app is opened when the first alive activity is started.
     */
    private static void trackAppStarted (String className) {
        // Only the step from zero to one started activity counts as an app start. Moving between
        // tracked activities keeps the count above zero, because the next activity starts before
        // the previous one stops.
        if (activityCount == 0) {

            Log.info (CLASSNAME, "App started");

            /**
             * If there isn't a current session id in the preferences, assign a new one
             */
            if (prefUtils.getAnalyticsSessionId() == null) {
                // An existing id is reused; a new one is made only after trackAppClosed has
                // cleared the old one.
                UUID uuid = UUID.randomUUID();
                Log.info(CLASSNAME + " ANALYTICS ID: ", uuid.toString());
                prefUtils.setAnalyticsSessionId(uuid.toString());
            }


            org.json.JSONObject jsonObject = new JSONObject();

            MixPanelAnalyticsHelper.trackEvent("[TV] App Started", jsonObject);

            // Store App Start Time in prefs
            SimpleDateFormat dateFormatStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDateStart = new Date();
            // Stored as local time in this pattern with no time zone, so readers must parse it
            // with the same pattern.
            String currentDateTimeStart = dateFormatStart.format(currentDateStart);
            Log.info (CLASSNAME, "Current Date Time: " + currentDateTimeStart);

            prefUtils.setAppStartTime(currentDateTimeStart);
        }

        // Incremented after the zero check so that only the first start opens the session.
        activityCount++;
    }

    /**
     * Track when the Application is closed.
     * The app is closed when the last alive activity is stopped.
     */
    private static void trackAppClosed (String className) {
        // Decremented before the check so that stopping the last tracked activity reaches zero.
        // For example, two starts and two stops give 0 and exactly one close event.
        activityCount--;

        if (activityCount == 0) {

            Log.info (CLASSNAME, "No alive activities");

            org.json.JSONObject jsonObject = new JSONObject();

            MixPanelAnalyticsHelper.trackEvent("[TV] App Closed", jsonObject);

            // Clearing the id makes the next app start generate a fresh one.
            if (prefUtils != null) {
                prefUtils.setAnalyticsSessionId (null);
            }

        }
    }

    private static void logActivityPause (String className) {
        Log.info (CLASSNAME, "Activity Pause");
    }

    private static void logActivityResume (String className) {
        Log.info (CLASSNAME, "Activity Resume");
    }
}
