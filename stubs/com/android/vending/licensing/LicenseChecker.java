/*
 * Stand-in for the Play licensing library's checker. There is no licence server here: every check
 * is refused, answered with dontAllow on the main thread after checkAccess returns.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.dontAllow();
            }
        });
    }

    public void onDestroy() {
    }
}
