/*
 * Builds a launcher screen in code and wires AdMob interstitials around entering and leaving it.
 * The start button shows an interstitial when one is loaded; otherwise, or once that ad closes, it
 * launches the next activity named in manifest meta-data. A gift button in the top bar, shown only
 * after a configured time, opens mmGridview and carries a count badge refreshed by setshareCount.
 * Back shows an exit interstitial and then a rating dialog, or just the dialog. Both ad objects
 * and the dialog are rebuilt on every onResume, so they exist before any click or key can reach
 * them.
 */
package com.prilarix.gl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilarix.RateJar.DownPhoto;
import com.prilarix.RateJar.setshareCount;
import com.prilarix.RateJar.untill;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorrarel.settime;
import com.pro.keycode.allcode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class mmActivity extends Activity {

    private Activity act;
    ImageButton imgFloat;
    /**
     * Rating dialog, rebuilt in each onResume. The back key and the exit-ad close both fall back
     * to finish() when it is null.
     */
    private AlertDialog aldb;
    TextView tx2;
    /**
     * Square container for the gift button and its badge. Its background also serves as the
     * pressed highlight.
     */
    RelativeLayout rly3;//布局
    InterstitialAd interstitial;//全屏广告
    InterstitialAd interstitialExit;//全屏广告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        untill.act = this;
        // Registers this activity with leadadexit so a later ShowLeadExit can show its ad and then
        // finish this activity.
        leadadexit.IntLeadAdExit(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;
        // The top bar is one ninth of the screen height. For example, a 1920 px tall display gives
        // 213 px, because integer division truncates.
        int mHeight = dm.heightPixels / 9;

        RelativeLayout rlyall = new RelativeLayout(this);
        RelativeLayout.LayoutParams lPrlyall = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlyall.setLayoutParams(lPrlyall);
        rlyall.setBackgroundDrawable(untill.getImageFromAssetsFile("bg3.jpg"));

        LinearLayout rly = new LinearLayout(this);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // #00ffffff has zero alpha, so the bg3.jpg background shows through.
        rly.setBackgroundColor(Color.parseColor("#00ffffff"));
        rly.setOrientation(LinearLayout.VERTICAL);
        rly.setLayoutParams(lParams);

        RelativeLayout rly2 = new RelativeLayout(this);
        RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mHeight);
        lParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rly2.setLayoutParams(lParams2);
        rly2.setBackgroundColor(Color.parseColor("#00ffffff"));

        rly3 = new RelativeLayout(this);
        RelativeLayout.LayoutParams lParams3 = new RelativeLayout.LayoutParams(
                mHeight, mHeight);
        lParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rly3.setLayoutParams(lParams3);
        final ImageButton img = new ImageButton(this);
        rly3.addView(img);
        img.setBackgroundColor(Color.parseColor("#00ffffff"));
        img.setBackgroundDrawable(untill.getImageFromAssetsFile("home_gift.png"));
        RelativeLayout.LayoutParams lParams4 = new RelativeLayout.LayoutParams(
                (int) (mHeight * 0.8), (int) (mHeight * 0.8));
        lParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(lParams4);
        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent sm = new Intent(act, mmGridview.class);
                act.startActivity(sm);

            }
        });
        // Returning false leaves the event unconsumed, so the click listener still fires. This
        // listener only changes the highlight.
        img.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Alpha 0x70 gives a translucent white highlight while pressed. Up and
                        // cancel clear it back to transparent.
                        rly3.setBackgroundColor(Color.parseColor("#70ffffff"));
                        break;

                    case MotionEvent.ACTION_UP:
                        rly3.setBackgroundColor(Color.parseColor("#00000000"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rly3.setBackgroundColor(Color.parseColor("#00000000"));
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // The badge text sits at the top-right corner of the gift area, drawn over circle.png.
        tx2 = new TextView(this);
        rly3.addView(tx2);
        RelativeLayout.LayoutParams txlp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        txlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tx2.setGravity(Gravity.CENTER);
        tx2.setLayoutParams(txlp2);
        tx2.setTextColor(Color.parseColor("#ffffff"));
        tx2.setBackgroundDrawable(untill.getImageFromAssetsFile("circle.png"));
        rly2.addView(rly3);
        rly.addView(rly2);
        // When the download finishes, the badge count is refreshed. onResume refreshes it as well.
        DownPhoto gtNewTask = new DownPhoto();
        gtNewTask.DownloadPng(this);
        gtNewTask
                .setOnDownLoadFinishLitener(new DownPhoto.OnDownLoadFinishLitener() {

                    @Override
                    public void onFinish(boolean result) {
                        setshareCount.getsharecount(act, tx2);
                    }
                });

        imgFloat = new ImageButton(this);
        imgFloat.setBackgroundColor(Color.parseColor("#00000000"));
        imgFloat.setImageDrawable(untill.getImageFromAssetsFile("btstart.png"));
        RelativeLayout.LayoutParams lPimgFloat = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lPimgFloat.addRule(RelativeLayout.CENTER_IN_PARENT);

        imgFloat.setLayoutParams(lPimgFloat);
        // A click goes through ShowFullWindows, which needs interstitial to have been created by
        // initAD in onResume.
        imgFloat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowFullWindows();
            }
        });
        // Swaps to the pressed image on down and back to the normal image on up or cancel. It
        // returns false so the click still fires.
        imgFloat.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgFloat.setImageDrawable(untill.getImageFromAssetsFile("btstart_press.png"));
                        break;

                    case MotionEvent.ACTION_UP:

                        imgFloat.setImageDrawable(untill.getImageFromAssetsFile("btstart.png"));
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        imgFloat.setImageDrawable(untill.getImageFromAssetsFile("btstart.png"));
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        rlyall.addView(rly);
        rlyall.addView(imgFloat);
        // The gift area starts hidden and is revealed below only after the configured time.
        rly3.setVisibility(View.GONE);
        imgFloat.setVisibility(View.VISIBLE);

        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            settime si = new settime();

            // getsettime must match yyyy-MM-dd HH:mm:ss. A ParseException is swallowed and leaves
            // the gift area hidden.
            Date date1 = sDateFormat.parse(si.getsettime());
            Date date2 = new Date();
            if (date2.after(date1)) {
                rly3.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {

        }

        // The content view is set last, after the whole view tree is built.
        setContentView(rlyall);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setshareCount.getsharecount(this, tx2);
        // Each resume replaces both interstitials with fresh loads, so a new ad is requested every
        // time the screen comes back.
        initAD();
        initADExit();
        // The dialog is rebuilt here, so aldb is non-null from the first resume on.
        initExitDialog();
    }

    /**
     * Only the first back event (repeat count 0) is handled here. Held-key repeats and all other
     * keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听按键

        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // 主程序界面点击back按钮
            if (interstitialExit.isLoaded()) {
                // The exit interstitial's onAdClosed then moves on to the rating dialog or to
                // finish.
                interstitialExit.show();
            } else {
                if (aldb != null) {
                    aldb.show();
                } else {
                    this.finish();
                }
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }

        // Consumes the back press so the default finish does not run alongside the ad or the
        // dialog.
        return true;

    }

    private void initADExit() {

        interstitialExit = new InterstitialAd(this);
        // Exit ads use a separate unit id, from allcode.getcp2().
        interstitialExit.setAdUnitId(allcode.getcp2());
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D9043D9FD0751BA5C89CC4E9F7EE4513").build();// 测试机id
        interstitialExit.loadAd(adRequest);
        interstitialExit.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Same choice as the back key: the rating dialog if it has been built, otherwise
                // finish.
                if (aldb != null) {
                    aldb.show();
                } else {
                    mmActivity.this.finish();
                }
            }
        });
    }

    private void initExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate 5★");
        builder.setMessage("if you like this app,please give 5 ★  Rating for us.Thanks.");
        // The positive button is labelled Later and only closes. The negative button opens the
        // store listing.
        builder.setPositiveButton("Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        mmActivity.this.finish();

                    }

                });
        builder.setNegativeButton("Rate",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The market URI is built from this package's name. Any failure to start
                        // the store activity is ignored, and the activity still finishes.
                        Uri uri = Uri.parse("market://details?id="
                                + getPackageName());
                        try {
                            Intent it = new Intent(Intent.ACTION_VIEW,
                                    uri);
                            startActivity(it);
                        } catch (Exception e) {

                        }
                        mmActivity.this.finish();
                    }
                });
        aldb = builder.create();

    }

    /**
     * Builds but does not show a dialog holding the given view with zero spacing on every side.
     * The fullscreen flag is set on its window before the view is attached.
     */
    public static AlertDialog ShowExitDialog(Activity act, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        AlertDialog da = builder.create();
        da.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        da.setView(view, 0, 0, 0, 0);
        return da;

    }

    public void ShowFullWindows() {
        // If the ad has not loaded yet, the next activity opens directly.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            lapp(act);
        }

    }

    /**
     * google 全屏介绍面版广告
     */
    private void initAD() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(allcode.getcp());
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D9043D9FD0751BA5C89CC4E9F7EE4513").build();// 测试机id
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

                // After the start interstitial closes the next activity opens, so both branches of
                // ShowFullWindows end in lapp.
                lapp(act);
            }
        });
    }

    /**
     * Resolves the class to launch: the manifest meta-data key my_next_ac when present, otherwise
     * the built-in default name.
     */
    private void lapp(Context cnt) {
        String medName = "com.clzqgame.emulator.MainActivity";
        try {
            ApplicationInfo appInfo = this
                    .getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // getString with a default keeps the built-in name when the key is missing.
                medName = appInfo.metaData.getString("my_next_ac", medName);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            // Class.forName needs a fully qualified name. An unknown class or a failed start is
            // only printed, which leaves the user on this screen.
            Class<?> mLoadClass = Class.forName(medName);
            Intent intent = new Intent(this, mLoadClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
