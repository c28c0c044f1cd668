/*
 * Listens to activity lifecycle events. At process level 1 it records the activity's canonical
 * class name as a visited screen, then checks whether the rating popup should be shown.
 */
package com.zoho.apptics.rateus;

import android.app.Activity;
import android.util.Log;

import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;

public final class AppticsInAppRatingsActivityLifeCycle implements ActivityLifeCycleListener {
    @Override
    public void onLifeCycleEvent( int processLevel,  Activity activity) {
        if (processLevel == 1) {
            String screenClassNames = activity.getClass().getCanonicalName();
            // Anonymous and local classes have no canonical name, so such activities are skipped
            // entirely.
            if(screenClassNames!=null){
                String message = "AppticsRatings- The "+screenClassNames+"  screen has been added to the in-app rating listener.";
                if (AppticsModule.Companion.getShowLogState()) {
                    Log.d("Apptics Debug", message, null);
                }
                // The screen is added before the popup check so that the decision already counts
                // this visit.
                AppticsInAppRatings.addScreen$rateus_release(screenClassNames);
                AppticsInAppRatings.showPopupIfCriteriaMet$rateus_release(activity);
            }
        }

    }
}
