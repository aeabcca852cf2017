/*
 * Stand-in for the Play licensing library's callback: the answers a licence check can give.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

    enum ApplicationErrorCode {
        INVALID_PACKAGE_NAME, NOT_MARKET_MANAGED, CHECK_IN_PROGRESS, INVALID_PUBLIC_KEY
    }

    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);
}
