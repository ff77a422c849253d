/*
 * Hosts the fragment that shows a recording to be saved, uploaded or deleted, and builds its
 * presenter. onCreate places the fragment, or finds the one the fragment manager restored. It then
 * builds a SaveComponent around that fragment and injects savePresenter, so the presenter is
 * always tied to the fragment that is actually on screen.
 */
package com.sydador.android.presentation.view.activity;

import android.os.Bundle;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerSaveComponent;
import com.sydador.android.presentation.di.modules.SavePresenterModule;
import com.sydador.android.presentation.presenter.SavePresenter;
import com.sydador.android.presentation.view.fragment.SaveActivityFragment;

import javax.inject.Inject;

/**
 * Shows the video that ActivityOpenCV recorded (extra PARAM_TEMP_VIDEO_FILE_PATH) to save,
 * upload or delete it.
 */
public class SaveActivity extends BaseActivity {

    @Inject
    SavePresenter savePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // After a recreation the fragment manager already holds the fragment, so a new one,
        // carrying the intent's extras, is added only on a first start.
        SaveActivityFragment saveFragment =
            (SaveActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (saveFragment == null) {
            saveFragment = SaveActivityFragment.newInstance();
            // The fragment reads the recorded file's path from its arguments as well as the intent.
            saveFragment.setArguments(getIntent().getExtras());
            addFragment(R.id.fragmentContainer, saveFragment);
        }

        // This must run after the fragment is in place, because SavePresenterModule takes that
        // fragment as the presenter's view. A new component is built on every onCreate, so
        // savePresenter is replaced each time.
        DaggerSaveComponent.newBuilder()
            .applicationComponent(getApplicationComponent())
            .savePresenterModule(new SavePresenterModule(saveFragment))
            .build()
            .inject(this);
    }
}
