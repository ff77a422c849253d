/*
 * Sets up app-wide services before any screen runs. It starts OnClearFromRecentService, configures
 * QuickBlox, builds the Dagger application component, initializes Gigya, analytics and sound,
 * schedules the alarm and fills the avatar drawable map. Activities reach shared dependencies
 * through getApplicationComponent, which holds a value only after onCreate has called
 * initDependencies.
 */
package com.sydador.android.presentation;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSAccountsEventListener;
import com.quickblox.core.QBSettings;
import com.tocaboca.sydador.R;
import com.sydador.android.domain.service.OnClearFromRecentService;
import com.sydador.android.presentation.di.components.ApplicationComponent;
import com.sydador.android.presentation.di.components.DaggerApplicationComponent;
import com.sydador.android.presentation.di.modules.ApiModule;
import com.sydador.android.presentation.di.modules.ApplicationModule;
import com.sydador.android.util.Constants;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.SoundManager;
import com.sydador.android.util.notification.SampleAlarmReceiver;

public class AndroidApplication extends Application {

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started here so the service is already running when the task is later removed from
        // recents.
        this.startService(new Intent(this, OnClearFromRecentService.class));
        initQuickBlox("YOUR_QUICKBLOX_APP_ID", "YOUR_QUICKBLOX_AUTH_KEY", "YOUR_QUICKBLOX_AUTH_SECRET", "YOUR_QUICKBLOX_ACCOUNT_KEY");

        // Builds the component that feature components depend on. This has to happen before any
        // screen calls getApplicationComponent.
        this.initDependencies();

        GSAPI.getInstance().initialize(this, getString(R.string.gigya_api_key));
        // The listener overrides nothing, so account events get no app-specific handling here.
        GSAPI.getInstance().setAccountsEventListener(new GSAccountsEventListener() {});

        MixPanelAnalyticsHelper.initialize(getApplicationContext());
        SoundManager.initialize(getApplicationContext());

        SampleAlarmReceiver alarm = new SampleAlarmReceiver();
        alarm.setAlarm(getApplicationContext());

        // Maps avatar numbers 1 to 16 to drawable resource ids, so a stored avatar number such as
        // 7 resolves to profile_ninja_07.
        Constants.drawableCache.put(1, R.drawable.profile_bee_01);
        Constants.drawableCache.put(2, R.drawable.profile_egg_02);
        Constants.drawableCache.put(3, R.drawable.profile_flower_03);
        Constants.drawableCache.put(4, R.drawable.profile_gumshoe_04);
        Constants.drawableCache.put(5, R.drawable.profile_heart_05);
        Constants.drawableCache.put(6, R.drawable.profile_kite_06);
        Constants.drawableCache.put(7, R.drawable.profile_ninja_07);
        Constants.drawableCache.put(8, R.drawable.profile_nose_08);
        Constants.drawableCache.put(9, R.drawable.profile_octo_09);
        Constants.drawableCache.put(10, R.drawable.profile_pig_10);
        Constants.drawableCache.put(11, R.drawable.profile_skate_11);
        Constants.drawableCache.put(12, R.drawable.profile_snake_12);
        Constants.drawableCache.put(13, R.drawable.profile_soccer_13);
        Constants.drawableCache.put(14, R.drawable.profile_tooth_14);
        Constants.drawableCache.put(15, R.drawable.profile_ufo_15);
        Constants.drawableCache.put(16, R.drawable.profile_undies_16);



    }


    /**
     * Initialize QuickBlox manager
     * @param APP_ID Application id
     * @param AUTH_KEY Authorization key
     * @param AUTH_SECRET Authorization secret key
     * @param ACCOUNT_KEY Account key
     */
    public void initQuickBlox(String APP_ID, String AUTH_KEY, String AUTH_SECRET, String ACCOUNT_KEY){
        /**
         * Set QuickBlox credentials
         */
        QBSettings.getInstance().init(getApplicationContext(), APP_ID, AUTH_KEY, AUTH_SECRET);
        // Set separately after init, because init takes only the id, key and secret.
        QBSettings.getInstance().setAccountKey(ACCOUNT_KEY);
    }

    private void initDependencies() {
        this.applicationComponent = DaggerApplicationComponent.builder()
                .setApplicationModule(new ApplicationModule(this.getApplicationContext()))
                .setApiModule(new ApiModule())
                .build();
    }

    /**
     * Returns null if called before onCreate has run initDependencies.
     */
    public ApplicationComponent getApplicationComponent() {
        return this.applicationComponent;
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before any
        // library in onCreate is touched.
        MultiDex.install(this);
    }

}
