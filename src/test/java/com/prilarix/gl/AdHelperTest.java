/*
 * Robolectric tests for the static ad helpers glmob, leadad, leadadexit and mmActivity, each run
 * against a freshly set-up plain Activity. Ad loading and callbacks are let through by draining
 * the main looper. The interstitial that glmob keeps in a private static field is read by
 * reflection to see whether it is still loaded or has been shown.
 */
package com.prilarix.gl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apptracker.android.track.AppTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad helper calls a game makes. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private Activity act;

    @Before
    public void open() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper, so that ad loads and callbacks posted there
     * finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads glmob's static interstitial field reflectively, so a test can tell loaded from shown
     * without glmob exposing it.
     */
    private static InterstitialAd interstitial() throws Exception {
        Field f = glmob.class.getDeclaredField("interstitial");
        f.setAccessible(true);
        return (InterstitialAd) f.get(null);
    }

    @Test
    public void interstitialShowsOnLoadOrWhenAsked() throws Exception {
        glmob.interfaceGlMob(act);
        idle();
        // With the isyc delay off, the interstitial is expected to show as soon as it loads, so
        // after idling it is no longer loaded.
        assertFalse("shown on load", interstitial().isLoaded());

        glmob.intAdGlMob(act);
        idle();
        assertTrue(interstitial().isLoaded());
        glmob.showintAD();
        assertFalse(interstitial().isLoaded());
        // One shown interstitial raises HASCOUNTS in the ADCOUNTS preferences from 0 to 1.
        assertEquals(1, act.getSharedPreferences("ADCOUNTS", Context.MODE_PRIVATE).getInt("HASCOUNTS", 0));

        glmob.intAdGlMob(act);
        idle();
        // The no-thread variant is expected to show the ad straight away, with no looper drain
        // before the check.
        glmob.showNoThreadintAD();
        assertFalse(interstitial().isLoaded());
    }

    @Test
    public void bannerLiesOverTheContentAtTheBottomCentre() {
        ViewGroup content = act.findViewById(android.R.id.content);
        glmob.interfaceGlMobBN(act);
        // The banner container is the last child added to the content view, and it holds the
        // AdView first. isTop_2 answers bottom and "C", hence the bottom-centre gravity.
        LinearLayout banner = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void leadboltAdOneShowsAsSoonAsCached() {
        leadad.IntLeadAd(act);
        idle();
        // IntLeadAd only caches the "inapp" placement, and ShowLeadAdOne then uses it up.
        assertTrue("only cached", AppTracker.isAdReady("inapp"));
        leadad.ShowLeadAdOne(act);
        idle();
        assertFalse("shown", AppTracker.isAdReady("inapp"));
    }

    @Test
    public void exitAdFinishesWhenClosedOrAtOnceWhenNotReady() {
        leadadexit.IntLeadAdExit(act);
        idle();
        leadadexit.ShowLeadExit();
        assertFalse(AppTracker.isAdReady("inapp"));
        assertTrue(act.isFinishing());

        // After destroyModule no ad is cached for the second activity, so the exit path has to
        // finish it at once.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        AppTracker.destroyModule();
        leadadexit.IntLeadAdExit(other);
        leadadexit.ShowLeadExit();
        assertTrue(other.isFinishing());
    }

    @Test
    public void exitDialogHoldsTheViewFullScreen() {
        TextView view = new TextView(act);
        AlertDialog dialog = mmActivity.ShowExitDialog(act, view);
        assertFalse(dialog.isShowing());
        // The fullscreen flag is expected on the window as soon as the dialog is built, before
        // show.
        assertNotEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        // Once shown, the given view's root is the dialog's decor view, which proves the view was
        // placed inside the dialog window.
        assertSame(dialog.getWindow().getDecorView(), view.getRootView());
    }
}
