package com.sydador.android.presentation.view.fragment;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;

/**
 * Base {@link android.support.v4.app.Fragment} class for every fragment in this application.
 */
public abstract class BaseFragment extends Fragment {

  /**
   * Returns whether the device screen size is large or bigger.
   */
  protected boolean isLargeScreen() {
    // Masks out the size bits of screenLayout and compares them, so both LARGE and XLARGE count.
    // It needs an attached activity, or getActivity() returns null and this throws.
    return (getActivity().getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * Hook that sub-classes may override; does nothing by default.
   */
  public void onBackPressed() {
    //This method is intentionally empty
  }
}
