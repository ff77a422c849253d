package com.sydador.android.presentation.presenter;

/**
 * Interface representing a Presenter(business logic) in a model view presenter (MVP) pattern.
 */
public interface BasePresenter {

    /**
     * These are lifecycle hooks; the forgot password and forgot username presenters leave all four
     * empty.
     */
    void onStart();

    void onStop();

    void onResume();

    void onPause();
}
