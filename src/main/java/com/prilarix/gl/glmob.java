/*
 * Drives the app's AdMob ads through static methods. One InterstitialAd in a static field is
 * created and loaded by interfaceGlMob or intAdGlMob, then shown by showintAD, showNoThreadintAD
 * or showAD, so a loading method must run before any show method or the field is still null.
 * setgoogleInter can also show the interstitial by itself, either as soon as it loads or four
 * seconds later, depending on isyc. showintAD also raises the HASCOUNTS counter in the ADCOUNTS
 * preferences that myAd uses to pace ads. setFloatView binds floatService once a configured time
 * has passed, and interfaceGlMobBN lays a smart banner over the top or bottom of the activity.
 */
package com.prilarix.gl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prilarix.RateJar.floatService;
import com.prilarix.RateJar.untill;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorrarel.settime;
import com.pro.keycode.allcode;

import isTop.isShowDoudong;
import isTop.isTop_2;
import isTop.isyc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class glmob {
    /**
     * Shared by every load and show method. Each load call replaces it with a new instance, so a
     * show call acts on the most recently created one.
     */
    private static InterstitialAd interstitial;//google广告

    /**
     * 初始化google广告
     *
     * @param act
     */
    public static void interfaceGlMob(Activity act) {
        // Stored before loading so showintAD, which posts through untill.act, has an activity to
        // run on.
        untill.act = act;
        setgoogleInter(act);
    }

    /**
     * 初始化google 广告
     *
     * @param act
     */
    public static void intAdGlMob(Activity act) {
        intAd(act);
    }

    /**
     * google广告
     * @param act
     */
    private static void intAd(final Activity act) {
        untill.act = act;
        interstitial = new InterstitialAd(act);
        // Same ad unit id from allcode.getcp() as setgoogleInter uses.
        interstitial.setAdUnitId(allcode.getcp());
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("DFB06F3EE8C90E313CD8EC446B69D5DD")
                .build();
        interstitial.loadAd(adRequest);
        // This listener only logs. Unlike setgoogleInter, nothing is shown automatically; the ad
        // waits for a show call.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v("1111111111", "onAdLoadedonAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v("1111111111", "onAdFailedToLoadonAdFailedToLoad");
            }
        });
    }

    /**
     * 显示google广告
     */
    public static void showintAD() {

        // Posting to the UI thread lets callers on any thread ask for the ad. untill.act must
        // already be set, by interfaceGlMob or intAd.
        untill.act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // When the ad is not loaded yet, nothing happens and the counter is left
                // unchanged, so myAd retries on its next call with the same count.
                if (interstitial.isLoaded()) {
                    SharedPreferences sp = untill.act.getApplicationContext()
                            .getSharedPreferences("ADCOUNTS",
                                    Context.MODE_PRIVATE);
                    int mCount = sp.getInt("HASCOUNTS", 0);
                    // Keeps the stored count bounded: a stored 100000000 is reset to 0, so 1 is
                    // written instead of growing toward int overflow.
                    if (mCount + 1 > 100000000) {
                        mCount = 0;
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("HASCOUNTS", (mCount + 1));
                    // commit writes synchronously, so the new count is stored before the ad covers
                    // the screen.
                    editor.commit();
                    interstitial.show();

                }
            }
        });

    }

    /**
     * Same show as showintAD, but on the caller's thread and without touching the counter, so call
     * it only from the main thread.
     */
    public static void showNoThreadintAD() {
        if (interstitial.isLoaded()) {

            interstitial.show();
        }
    }

    /**
     * Both callbacks are empty. The connection is used only so bindService with BIND_AUTO_CREATE
     * starts floatService.
     */
    private static ServiceConnection myLocalServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /**
     * 初始化float广告
     *
     * @param activity
     */
    public static void setFloatView(Activity activity) {
        untill.act = activity;
        isShowDoudong gt = new isShowDoudong();
        // The float service is gated twice: first the isShowDoudong flag, then the time check
        // below.
        if (gt.getisShowDoudong() == true) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                settime si = new settime();

                // getsettime must match yyyy-MM-dd HH:mm:ss. A string that fails to parse throws
                // ParseException, which is swallowed below, so the service is simply not bound.
                Date date1 = sDateFormat.parse(si.getsettime());
                Date date2 = new Date();
                // Binding happens only once the device clock is strictly past the parsed moment.
                // Before that, the call does nothing.
                if (date2.after(date1)) {
                    Intent intent = new Intent(
                            activity.getApplicationContext(),
                            floatService.class);
                    activity.bindService(intent,
                            myLocalServiceConnection, Context.BIND_AUTO_CREATE);
                }
            } catch (ParseException e) {

            }
        }
    }

    /**
     * 初始化admob广告
     *
     * @param act
     */
    public static void interfaceGlMobBN(Activity act) {
        isTop_2 gisTop = new isTop_2();
        // GetisTop picks top placement when true and bottom placement when false.
        setadview(act, gisTop.GetisTop());
    }

    /**
     * google 全屏介绍面版广告
     */
    private static void setgoogleInter(final Activity act) {
        interstitial = new InterstitialAd(act);
        interstitial.setAdUnitId(allcode.getcp());
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("DFB06F3EE8C90E313CD8EC446B69D5DD")
                .build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v("1111111111", "onAdLoadedonAdLoaded");

                // With isyc false, the ad is shown the moment it finishes loading. With isyc true,
                // the delayed path below is used instead.
                if (isyc.Getisyc() == false) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v("1111111111", "onAdFailedToLoadonAdFailedToLoad");

            }
        });
        // With isyc true, showAD schedules a single check four seconds from now. If loading takes
        // longer than that, this path shows no ad.
        if (isyc.Getisyc() == true) {
            showAD();
        }

    }

    /**
     * 延迟显示介绍版广告
     */
    public static void showAD() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. interstitial must already exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        }, 4000);
    }

    /**
     * 加载admob 上下广告
     *
     * @param act
     * @param isTop
     */
    private static void setadview(final Activity act, boolean isTop) {
        // The banner is wrapped in a LinearLayout and laid over the current content with
        // addContentView, so it sits above the activity's views rather than replacing them.
        AdView adView = new AdView(act);
        adView.setAdUnitId(allcode.getbr());
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = new LinearLayout(act);
        // 在布局中添加一个AdView
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                "DFB06F3EE8C90E313CD8EC446B69D5DD").build();
        adView.loadAd(adRequest);
        // WRAP_CONTENT on both axes lets the gravity below place the banner. Every branch sets the
        // margin to 0.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isTop) {
            isTop_2 getR = new isTop_2();
            // GetisRight chooses the horizontal alignment: "R" is right, "L" is left, anything
            // else is centered. For example, isTop true with "L" gives TOP|LEFT.
            if (getR.GetisRight().equals("R")) {
                params1.topMargin = 0;
                params1.gravity = Gravity.TOP | Gravity.RIGHT;
            } else if (getR.GetisRight().equals("L")) {
                params1.topMargin = 0;
                params1.gravity = Gravity.TOP | Gravity.LEFT;
            } else {
                params1.topMargin = 0;
                params1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
        } else {
            isTop_2 getR = new isTop_2();
            // Same three-way choice as the top branch, but anchored to the bottom edge. For
            // example, "R" gives BOTTOM|RIGHT.
            if (getR.GetisRight().equals("R")) {
                params1.bottomMargin = 0;
                params1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            } else if (getR.GetisRight().equals("L")) {
                params1.bottomMargin = 0;
                params1.gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else {
                params1.bottomMargin = 0;
                params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        }
        act.addContentView(layout, params1);
    }

}
