/*
 * Robolectric tests of the start screen mmActivity, the promotion download and grid, and the
 * floating gift icon. Before each test a local HTTP server on a free port serves a promotion list,
 * and the promotion_url meta-data is pointed at it. The list's first line turns the Leadbolt
 * switch on, and its other lines name two apps with icon addresses on the same server. Background
 * work answers on the main looper, so waitFor sleeps and drains it in turn. Native graphics mode
 * gives real bitmaps for the pixel checks.
 */
package com.prilarix.gl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.apptracker.android.track.AppTracker;
import com.prilarix.RateJar.DownPhoto;
import com.prilarix.RateJar.floatService;
import com.prilarix.RateJar.untill;
import com.solleza.android.motoxmayhem1.MotoXMayhem;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen and its promotion, with the promotion list served from this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {
    private HttpServer server;
    private String base;

    @Before
    public void servePromotion() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base, so runs never
        // clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both icons are the same asset PNG, read by a path relative to the working directory, so
        // the tests expect to run from the module root.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/assets/circle.png"));
        // The blank line between the two apps trims to "" and splits into a single field.
        // DownPhoto skips lines with fewer than two fields, so exactly two apps are stored.
        serve("/promotion.txt", ("true\ncom.example.one " + base + "/one.png\n\ncom.example.two "
                + base + "/two.png\n").getBytes("UTF-8"));
        serve("/one.png", icon);
        serve("/two.png", icon);
        server.start();
        setAddress(base + "/promotion.txt");
    }

    /**
     * Each context answers every request with 200 and the whole body. Passing body.length to
     * sendResponseHeaders gives a fixed-length response.
     */
    private void serve(String path, final byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    private static void setAddress(String address) {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the meta-data bundle inside the shadow package manager's package info, so
        // DownPhoto's later GET_META_DATA lookup reads this address.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("promotion_url", address);
    }

    @After
    public void stop() {
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** Runs the main looper until the background work has answered on it. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static Boolean download(Activity act) throws Exception {
        // A one-element array lets the lambda store the answer, since captured locals must be
        // effectively final. null means no answer has arrived yet.
        final Boolean[] result = {null};
        DownPhoto photo = new DownPhoto();
        photo.DownloadPng(act);
        // The listener is set after DownloadPng starts. This still catches the result because the
        // answer is posted to the main looper, which only runs when waitFor drains it.
        photo.setOnDownLoadFinishLitener(ok -> result[0] = ok);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Samples the pixel five rows down at half the bitmap's width. Comparing samples shows whether
     * the button's drawable changed.
     */
    private static int centre(ImageView img) {
        Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, 5);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single touch at (1, 1) inside the view is enough to drive its pressed state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void opensWithStartButtonAndGiftBadgeCountingTheDownload() throws Exception {
        final mmActivity act = Robolectric.buildActivity(mmActivity.class).setup().get();
        // The start button's parent carries a background image of its own.
        assertNotNull(((View) act.imgFloat.getParent()).getBackground());
        assertEquals(View.VISIBLE, act.rly3.getVisibility());
        assertNotNull(act.tx2.getBackground());
        assertTrue(AppTracker.isAdReady("inapp"));
        // The badge reads "2" only after the download has stored both apps and the screen has
        // shown the new count.
        waitFor(() -> "2".equals(act.tx2.getText().toString()));

        int normal = centre(act.imgFloat);
        touch(act.imgFloat, MotionEvent.ACTION_DOWN);
        // Pressing is expected to swap in a different image, and releasing brings back the
        // original, as the sampled pixel shows.
        assertNotEquals(normal, centre(act.imgFloat));
        touch(act.imgFloat, MotionEvent.ACTION_UP);
        assertEquals(normal, centre(act.imgFloat));
    }

    @Test
    public void startShowsTheLoadedAdThenOpensTheGameOrOpensItAtOnce() {
        mmActivity act = Robolectric.buildActivity(mmActivity.class).setup().get();
        // The first tap shows the loaded interstitial and then opens MotoXMayhem. The second tap,
        // with no ad loaded, opens the game directly.
        assertTrue(act.interstitial.isLoaded());
        act.imgFloat.performClick();
        assertFalse(act.interstitial.isLoaded());
        assertEquals(MotoXMayhem.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.imgFloat.performClick();
        assertEquals(MotoXMayhem.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Clearing the application meta-data removes what names the next activity, so the
        // following tap starts nothing.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
                .applicationInfo.metaData = null;
        act.imgFloat.performClick();
        assertNull("no next activity is named, so none starts", shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void giftOpensThePromotionGrid() {
        mmActivity act = Robolectric.buildActivity(mmActivity.class).setup().get();
        // The gift icon is the first child of rly3.
        act.rly3.getChildAt(0).performClick();
        assertEquals(mmGridview.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitAdThenTheRatingDialog() {
        mmActivity act = Robolectric.buildActivity(mmActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed: it shows the exit interstitial, which then stops being loaded, and
        // after that the rating dialog.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(act.interstitialExit.isLoaded());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button opens this game's store page and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.motocross.lis.apps.extreme",
                shadowOf(act).getNextStartedActivity().getData().toString());
        assertTrue(act.isFinishing());
    }

    @Test
    public void backWithNoExitAdShowsTheDialogAtOnceAndLaterFinishes() {
        mmActivity act = Robolectric.buildActivity(mmActivity.class).setup().get();
        // The exit ad is used up in advance and the latest dialog is cleared, so back has no exit
        // ad to show.
        act.interstitialExit.show();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button only finishes the activity, and no store page opens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void downloadStoresTheSwitchAppsAndIconsOrFails() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(download(act));
        assertTrue(act.getSharedPreferences(untill.SharePackageName, Context.MODE_PRIVATE)
                .getBoolean(untill.BoledOpen, false));
        assertArrayEquals(new String[]{"com.example.one", "com.example.two"}, DownPhoto.getApps(act));
        // Each icon is saved in the app's files as package name plus ".png".
        assertTrue(act.getFileStreamPath("com.example.two.png").length() > 0);

        // The server has no context for this path and answers 404, so opening the stream throws
        // and the download reports false.
        setAddress(base + "/missing.txt");
        assertFalse(download(act));
    }

    @Test
    public void gridShowsTheStoredIconsAndATapOpensTheStorePage() throws Exception {
        // Runs a download first, because the grid only reads what the preferences and icon files
        // already hold.
        download(Robolectric.buildActivity(Activity.class).setup().get());
        mmGridview act = Robolectric.buildActivity(mmGridview.class).setup().get();
        GridView grid = (GridView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        // populateItems lays out the adapter's items, so the grid has child views to inspect.
        shadowOf(grid).populateItems();
        assertEquals(2, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
        // Position 1 is com.example.two, the second stored app, so its store page opens.
        shadowOf(grid).performItemClick(1);
        assertEquals("market://details?id=com.example.two",
                shadowOf(act).getNextStartedActivity().getData().toString());
    }

    @Test
    public void floatViewFloatsTheGiftIconThatOpensTheGrid() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        glmob.setFloatView(act);
        // setFloatView is expected to record one binding to the service. The test then creates and
        // binds floatService itself so that its onBind adds the icon.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        ServiceController<floatService> service = Robolectric.buildService(floatService.class).create().bind();
        // onBind adds the icon as the last child of the activity's content view.
        View icon = content.getChildAt(content.getChildCount() - 1);
        icon.performClick();
        assertEquals(mmGridview.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        service.unbind();
        // Unbinding detaches the icon from its parent.
        assertNull(icon.getParent());
    }
}
