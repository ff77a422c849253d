package com.sydador.android.presentation.view.activity;

/**
 * Marks the activities whose starts and stops ApplicationLifeCycleHandler counts to tell when the
 * app opens and closes.
 */
public interface SessionTrackedActivity {
}
