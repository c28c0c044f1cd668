/*
 * Records every fragment lifecycle event as a screen visit under the fragment's canonical class
 * name, whatever the process level. Unlike the activity listener, it never triggers the popup
 * check.
 */
package com.zoho.apptics.rateus;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener;

public final class AppticsInAppRatingsFragmentLifeCycle implements FragmentLifeCycleListener {
    @Override
    public void onLifeCycleEvent( Fragment fragment,  int processLevel) {
        String screenClassNames = fragment.getClass().getCanonicalName();
        // Fragments whose class lacks a canonical name, such as anonymous classes, are ignored.
        if(screenClassNames!=null){
            String message = "AppticsRatings- The "+screenClassNames+"  screen has been added to the in-app rating listener.";
            if (AppticsModule.Companion.getShowLogState()) {
                Log.d("Apptics Debug", message, null);
            }
            AppticsInAppRatings.addScreen$rateus_release(screenClassNames);
        }

    }
}
