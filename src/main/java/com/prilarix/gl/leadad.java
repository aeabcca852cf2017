/*
 * Runs AppTracker ads for the "inapp" placement through static methods that share one application
 * context. ShowLeadAdOne starts a session and caches an ad with a listener that shows it as soon
 * as it is cached. IntLeadAd caches with a listener that only logs, which leaves display to
 * ShowInitLead. ShowInitLead shows a ready ad and, like glmob.showintAD, raises the HASCOUNTS
 * counter in ADCOUNTS that myAd reads.
 */
package com.prilarix.gl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.prilarix.RateJar.untill;
import com.pro.keycode.allcode;

public class leadad {
    /**
     * Holds the application context rather than the activity. It is set by either entry point, and
     * ShowInitLead and the caching listener both need it set first.
     */
    private static Context mContext;
    private static final String LOCATION_CODE = "inapp";

    /**
     * 播放广告
     *
     * @param act
     */
    public static void ShowLeadAdOne(Context act) {
        // A null context skips all setup, so no session is started and no ad is cached.
        if (act != null) {

            mContext = act.getApplicationContext();
            AppTracker.setModuleListener(leadboltListener);
            AppTracker.startSession(mContext, allcode.getLb());
            AppTracker.destroyModule();
            AppTracker.loadModuleToCache(mContext, LOCATION_CODE);
        }
    }

    /**
     * 初始化leadbolt
     */
    private static AppModuleListener leadboltListener = new AppModuleListener() {

        @Override
        public void onModuleCached(String placement) {
            Log.i("1111111111", "onModuleCached");
            // Shows straight from the cache callback, so with this listener the ad appears without
            // any further call.
            if (AppTracker.isAdReady(LOCATION_CODE)) {
                AppTracker.loadModule(mContext, LOCATION_CODE);
            }
        }

        @Override
        public void onModuleClicked(String placement) {
            Log.i("1111111111", "onModuleClicked");
        }

        @Override
        public void onModuleClosed(String placement) {
            Log.i("1111111111", "onModuleClosed");
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {
            Log.i("1111111111", "onModuleFailed");
        }

        @Override
        public void onModuleLoaded(String placement) {
            Log.i("1111111111", "onModuleLoaded");
        }

        @Override
        public void onMediaFinished(boolean viewCompleted) {
            Log.i("1111111111", "onMediaFinished");
        }

    };

    /**
     * Same setup as ShowLeadAdOne, but with a listener that never shows the ad. The cached ad
     * waits for ShowInitLead.
     */
    public static void IntLeadAd(Context act) {
        if (act != null) {
            mContext = act.getApplicationContext();
            AppTracker.setModuleListener(intleadboltListener);
            AppTracker.startSession(mContext, allcode.getLb());
            AppTracker.destroyModule();
            AppTracker.loadModuleToCache(mContext, LOCATION_CODE);
        }
    }

    public static void ShowInitLead() {
        if (AppTracker.isAdReady(LOCATION_CODE)) {
            // Uses untill.act rather than mContext, so untill.act must be set as well. The count
            // is raised only when an ad is ready, so a call with nothing ready leaves it for myAd
            // to retry.
            SharedPreferences sp = untill.act.getApplicationContext()
                    .getSharedPreferences("ADCOUNTS",
                            Context.MODE_PRIVATE);
            int mCount = sp.getInt("HASCOUNTS", 0);
            // Same wrap as in glmob: a stored 100000000 is reset so 1 is written on the next show.
            if (mCount + 1 > 100000000) {
                mCount = 0;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("HASCOUNTS", (mCount + 1));
            editor.commit();
            AppTracker.loadModule(mContext, LOCATION_CODE);

        }
    }

    /**
     * 初始化leadbolt
     */
    private static AppModuleListener intleadboltListener = new AppModuleListener() {

        // These callbacks only log. Showing is left to ShowInitLead.
        @Override
        public void onModuleCached(String placement) {
            Log.i("1111111111", "initonModuleCachedonModuleCached");
        }

        @Override
        public void onModuleClicked(String placement) {
            Log.i("1111111111", "initonModuleClickedonModuleClicked");
        }

        @Override
        public void onModuleClosed(String placement) {
            Log.i("1111111111", "initonModuleClosedonModuleClosed");
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {
            Log.i("1111111111", "initonModuleFailedonModuleFailed");
        }

        @Override
        public void onModuleLoaded(String placement) {
            Log.i("1111111111", "initonModuleLoadedonModuleLoadedonModuleLoaded");
        }

        @Override
        public void onMediaFinished(boolean viewCompleted) {
            Log.i("1111111111", "initonMediaFinishedonMediaFinishedonMediaFinished");
        }

    };
}
