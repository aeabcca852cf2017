/*
 * Stand-in for Leadbolt AppTracker. No ad is fetched: caching a placement finishes on the main
 * thread after the call returns; showing a cached placement loads it and closes it at once, and
 * uses it up. One listener, the last one set, hears every placement.
 */
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;
import java.util.Set;

public class AppTracker {
    private static final Set<String> sCached = new HashSet<String>();
    private static AppModuleListener sListener;

    public static void setModuleListener(AppModuleListener listener) {
        sListener = listener;
    }

    public static void startSession(Context context, String apiKey) {
    }

    public static void destroyModule() {
        sCached.clear();
    }

    public static void loadModuleToCache(Context context, final String placement) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                sCached.add(placement);
                sListener.onModuleCached(placement);
            }
        });
    }

    public static boolean isAdReady(String placement) {
        return sCached.contains(placement);
    }

    public static void loadModule(Context context, String placement) {
        if (sCached.remove(placement)) {
            sListener.onModuleLoaded(placement);
            sListener.onModuleClosed(placement);
        }
    }
}
