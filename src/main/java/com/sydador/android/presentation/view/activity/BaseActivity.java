/*
 * Provides the shared behaviour of the app's activities. On creation it registers a connectivity
 * receiver, sets up immersive full-screen handling and registers the session lifecycle handler;
 * setContentView then binds an optional parent container whose keyboard events come back to this
 * class. Immersive mode is reapplied on resume, on regaining window focus, when the keyboard hides
 * and, on KitKat only, when the system bars reappear. Network state lands in three static flags
 * shared by all instances, refreshed on start and on each connectivity broadcast. Subclasses call
 * setContentView, then addFragment and getApplicationComponent to wire their screen.
 */
package com.sydador.android.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.AndroidApplication;
import com.sydador.android.presentation.di.components.ApplicationComponent;
import com.sydador.android.util.KeyboardHelper;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.NetworkUtils;

import net.hockeyapp.android.UpdateManager;

/**
 * Base {@link android.app.Activity} class for every Activity in this application.
 */
public class BaseActivity extends AppCompatActivity implements SessionTrackedActivity, KeyboardHelper.OnKeyboardShowListener {

  private final static String CLASSNAME = "BaseActivity";

  /**
   * Static, so the last status written by any instance is what every activity sees; only
   * updateNetworkStatus writes these flags.
   */
  private static boolean connected = false;
  private static boolean wifiConnected = false;
  private static boolean mobileConnected = false;

  /**
   * Stays null when the inflated layout has no view with this id, and then no keyboard listener is
   * attached.
   */
  @Bind(R.id.acitivty_parent_container)
  FrameLayout parentActivityContainer;

  // Network Receiver
  private NetworkReceiver networkReceiver;


  /**
   * Subclasses call super first, so the receiver, the system UI listener and the lifecycle handler
   * are in place before their own setContentView runs.
   */
  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.verbose(CLASSNAME, "onCreate");

    // Register network state listener
    networkReceiver = new NetworkReceiver();
    // CONNECTIVITY_ACTION broadcasts reach NetworkReceiver from here until onDestroy unregisters
    // it.
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver (networkReceiver, filter);

    ActionBar ab = getSupportActionBar();
    if (ab != null) ab.setDisplayHomeAsUpEnabled(true);

    setUpSystemUiListener();

    // Register the application lifecycle handler
    ApplicationLifeCycleHandler.register(this);
  }

  private void stopUpdateChecks() {
    UpdateManager.unregister();
  }

  protected void addFragment(int containerViewId, Fragment fragment) {
    // Guava's checkNotNull throws NullPointerException for a null fragment before any transaction
    // is started.
    Preconditions.checkNotNull(fragment);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(containerViewId, fragment);
    // commit is asynchronous, so the fragment is attached on a later pass of the main thread
    // rather than before this method returns.
    fragmentTransaction.commit();
  }

  protected ApplicationComponent getApplicationComponent() {
    // The cast requires AndroidApplication to be the app's Application class; otherwise this
    // throws ClassCastException.
    return ((AndroidApplication)getApplication()).getApplicationComponent();
  }


  /**
   * Override a setContentView method with this one, to use ButterKnife to
   * set up bindings to views common to all activities.
   * @param resId the layout resource to inflate
   */
  @Override
  public void setContentView(int resId) {
    super.setContentView(resId);
    // Binding has to follow super.setContentView, because the views are looked up in the layout
    // that call just inflated.
    ButterKnife.bind(this);

    if (parentActivityContainer != null) {
      KeyboardHelper.addKeyboardListener(parentActivityContainer, this);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    Log.verbose(CLASSNAME, "onStart");

    // Check current network status
    updateNetworkStatus(NetworkUtils.getConnectivityStatus(this));
  }

  @Override
  protected void onResume() {
      super.onResume();

      Log.verbose (CLASSNAME, "onResume");

      hideSystemUI();
  }


  @Override
  protected void onPause() {
    // Guarded because getMixpanel may return null; when it is set, queued analytics events are
    // flushed on every pause.
    if (MixPanelAnalyticsHelper.getMixpanel() != null) {
      MixPanelAnalyticsHelper.getMixpanel().flush();
    }

    Log.verbose ("BaseActivity", "onPause");
    // The update manager is unregistered on each pause and again in onDestroy.
    stopUpdateChecks();
    super.onPause();
  }

  @Override
  protected void onPostCreate (Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
  }

  @Override
  protected void onStop() {
    Log.info(CLASSNAME, "onStop");
      super.onStop();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      Log.verbose (CLASSNAME, "onDestroy");
      // unregister network state listener
      if (networkReceiver != null) unregisterReceiver(networkReceiver);
      stopUpdateChecks();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
      // Only gaining focus reapplies immersive mode; losing focus just passes through to the
      // superclass.
      if (hasFocus) {
          Log.info(CLASSNAME, "Window has Focus");
          hideSystemUI();
      }

      super.onWindowFocusChanged(hasFocus);
  }

  private void hideSystemUI() {
      Log.info(CLASSNAME, "hideSystemUI");

      // Applies flags only on KitKat and above and only without a hardware menu key, so from this
      // caller getImmersiveFlags always takes its KitKat branch.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !ViewConfiguration.get(this).hasPermanentMenuKey()) {
        getWindow().getDecorView().setSystemUiVisibility(getImmersiveFlags());
      }
  }

  @SuppressLint("InlinedApi")
  private int getImmersiveFlags() {
    // Builds the flags by API level: below Jelly Bean only navigation hiding, from Jelly Bean up
    // to KitKat fullscreen and stable-layout flags as well, and from KitKat on IMMERSIVE_STICKY
    // too, so bars swiped into view hide again by themselves.
    int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
      flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      Log.info(CLASSNAME, "Going immersive below KitKat.");
      flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    } else {
      Log.info(CLASSNAME, "Going immersive, KitKat and up.");
      flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    return flags;
  }

  private void setUpSystemUiListener() {
    View decorView = getWindow().getDecorView();

    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        // A visibility value without the FULLSCREEN bit means the bars are showing again; the
        // re-hide here runs only on API 19 exactly, and other versions are left to the focus,
        // resume and keyboard paths.
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)==0 && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
          hideSystemUI();
        }
      }
    });
  }

  /**
   * Check current network status
   * @param status the current connectivity status
   */
  protected void updateNetworkStatus (int status) {
    // Wi-Fi sets connected and wifiConnected, mobile sets connected and mobileConnected, and any
    // other status clears all three flags.
    if (status == NetworkUtils.TYPE_WIFI) {
      Log.verbose(CLASSNAME,"Current Internet Status: Wi-Fi");

      connected = true;
      wifiConnected = true;
    } else if (status == NetworkUtils.TYPE_MOBILE) {
      Log.verbose(CLASSNAME,"Current Internet Status: Mobile");

      connected = true;
      mobileConnected = true;
    } else {
      Log.verbose(CLASSNAME,"Current Internet Status: Unavailable");

      connected = false;
      wifiConnected = false;
      mobileConnected = false;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Receiver for Network State Changes
   */
  public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.warning(CLASSNAME, "onReceive network state");
      // Reads the status from the broadcast's context rather than from the intent, then applies it
      // with the same rules onStart uses.
      int status = NetworkUtils.getConnectivityStatus(context);
      updateNetworkStatus(status);
    }
  }

  @Override
  public void onKeyboardVisibilityChanged(boolean show) {

    // Showing the keyboard only logs; each time it hides, immersive mode is reapplied.
    if (show) {
      Log.info(CLASSNAME, "Keyboard Shown");
    } else {
      Log.info(CLASSNAME, "Keyboard Hidden");
      hideSystemUI();
    }

  }

  protected boolean isTablet () {
    // The mask keeps only the size bits, so LARGE and XLARGE compare at or above
    // SCREENLAYOUT_SIZE_LARGE and count as tablets, while SMALL and NORMAL do not.
    return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
