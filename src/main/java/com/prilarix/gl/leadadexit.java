/*
 * Shows an AppTracker ad for the "inapp" placement as a step before closing an activity.
 * IntLeadAdExit stores the activity and caches the ad. ShowLeadExit then either shows the ready
 * ad, and the listener finishes the activity when the ad closes, or finishes the activity at once.
 * IntLeadAdExit must run first, since mContext is null until then.
 */
package com.prilarix.gl;

import android.app.Activity;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.pro.keycode.allcode;

public class leadadexit {
    /**
     * Holds the activity itself, not its application context, because the activity is finished on
     * exit.
     */
    private static Activity mContext;
    private static final String LOCATION_CODE = "inapp";

    /**
     * 播放广告
     */
    public static void ShowLeadExit() {
        // Two ways out: if the ad is ready, the activity finishes later in onModuleClosed; if not,
        // it finishes now.
        if (AppTracker.isAdReady(LOCATION_CODE)) {

            AppTracker.loadModule(mContext, LOCATION_CODE);

        } else {
            mContext.finish();
        }
    }

    /**
     * 初始化leadbolt
     *
     * @param act
     */
    public static void IntLeadAdExit(Activity act) {
        if (act != null) {
            mContext = act;
            AppTracker.setModuleListener(intleadboltListener);
            AppTracker.startSession(mContext, allcode.getLb());
            AppTracker.destroyModule();
            AppTracker.loadModuleToCache(mContext, LOCATION_CODE);
        }
    }

    /**
     * 初始化leadbolt
     */
    private static AppModuleListener intleadboltListener = new AppModuleListener() {

        @Override
        public void onModuleCached(String placement) {
            Log.i("1111111111", "ExitonModuleCached");
        }

        @Override
        public void onModuleClicked(String placement) {
            Log.i("1111111111", "ExitonModuleClicked");
        }

        // Closing the ad is what ends the activity on the ready path of ShowLeadExit.
        @Override
        public void onModuleClosed(String placement) {
            mContext.finish();
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {
            Log.i("1111111111", "ExitonModuleFailed");
        }

        @Override
        public void onModuleLoaded(String placement) {
            Log.i("1111111111", "ExitonModuleLoaded");
        }

        @Override
        public void onMediaFinished(boolean viewCompleted) {
            Log.i("1111111111", "ExitonMediaFinished");
        }

    };
}
