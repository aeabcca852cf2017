/*
 * Stand-in for Google Mobile Ads' banner: a plain grey strip of its size that shows where the
 * banner sits. No ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setText("Ad");
        setMinimumWidth(mAdSize.mWidth < 0 ? getResources().getDisplayMetrics().widthPixels
                : (int) (mAdSize.mWidth * density));
        setMinimumHeight((int) (mAdSize.mHeight * density));
    }
}
