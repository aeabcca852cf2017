/*
 * Stand-in for Leadbolt AppTracker's listener: what a placement's ad tells its owner.
 */
package com.apptracker.android.listener;

public interface AppModuleListener {

    void onModuleCached(String placement);

    void onModuleClicked(String placement);

    void onModuleClosed(String placement);

    void onModuleFailed(String placement, String error, boolean isCache);

    void onModuleLoaded(String placement);

    void onMediaFinished(boolean viewCompleted);
}
