/*
 * Robolectric tests of the MotoXMayhem game activity together with its renderer, audio manager and
 * native interface, all reached through private fields read by reflection after setup. The native
 * interface here records what it receives, such as created, running, frames, height, held keys and
 * the last touch action. Each test drives the activity lifecycle, renderer callbacks or audio
 * calls, then checks those records, the dialogs shown and the ADCOUNTS ad counter.
 */
package com.solleza.android.motoxmayhem1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.apptracker.android.track.AppTracker;
import com.prilarix.RateJar.untill;
import com.prilarix.gl.myAd;
import com.solleza.android.motoxmayhemnative.NativeInterfaceImpl;
import com.solleza.android.opengl.GameGLSurfaceView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * JUnit makes a new instance for each test method, so every test drives a fresh activity
     * through its own controller.
     */
    private final ActivityController<MotoXMayhem> controller = Robolectric.buildActivity(MotoXMayhem.class);
    private MotoXMayhem game;
    private MotoXMayhemAudio audio;
    private NativeInterfaceImpl game_native;
    private MotoXMayhemRenderer renderer;

    /**
     * setup runs create, start and resume. The native interface is taken from the audio manager,
     * and the looper drain lets posted start-up work run.
     */
    private void start() throws Exception {
        game = controller.setup().get();
        audio = (MotoXMayhemAudio) field("m_SoundManager");
        renderer = (MotoXMayhemRenderer) field("m_Renderer");
        game_native = audio.m_NativeInterface;
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object field(String name) throws Exception {
        Field f = MotoXMayhem.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(game);
    }

    private View glView() {
        // The GL view is the first child of the first child of the content view.
        return ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** Waits for what the GL thread does with a queued event. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Only sleeps and does not drain the looper, because the awaited work runs on the GL
        // thread. 200 rounds of 10 ms give about two seconds.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void startRefusesTheLicenceAndJoinsTheGame() throws Exception {
        start();
        assertTrue(glView() instanceof GameGLSurfaceView);
        // The audio manager is registered as the native side's sound target.
        assertSame(audio, game_native.sound);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The licence check refuses here, so the not-licensed dialog shows. Its positive button
        // opens the store page and finishes the activity.
        assertEquals("Application Not Licensed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.motocross.lis.apps.extreme",
                shadowOf(game).getNextStartedActivity().getData().toString());
        assertTrue(game.isFinishing());
    }

    @Test
    public void licenceErrorGivesTheVerificationFailedDialogWhoseExitFinishes() throws Exception {
        // Only create runs, and then the licence callback is driven directly with an application
        // error to raise the verification-failed dialog.
        game = controller.create().get();
        ((LicenseCheckerCallback) field("mLicenseCheckerCallback"))
                .applicationError(LicenseCheckerCallback.ApplicationErrorCode.NOT_MARKET_MANAGED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("License Verification Failed", shadowOf(dialog).getTitle().toString());
        // The negative button finishes the activity without opening any store page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void surfaceResumesTheNativeGameAndFramesStepIt() throws Exception {
        start();
        // m_Timer exists while the activity is resumed and is expected to be cleared by pause and
        // stop.
        assertNotNull(field("m_Timer"));
        renderer.onSurfaceCreated(null, null);
        // A second onSurfaceCreated must not create the native game again, since m_NativeCreated
        // guards ISystemCreate.
        renderer.onSurfaceCreated(null, null);
        assertTrue(renderer.IsNativeCreated());
        // running turns true asynchronously, so it is polled rather than asserted at once.
        waitFor(() -> game_native.running);
        renderer.onSurfaceChanged(null, 800, 480);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // Each onDrawFrame steps and draws once, so two frames count 2. onSurfaceChanged passed
        // the height 480.
        assertEquals(2, game_native.frames);
        assertEquals(480, game_native.height);
        controller.pause().stop();
        assertNull(field("m_Timer"));
        assertFalse(game_native.running);
    }

    @Test
    public void keysAndTouchesReachTheGameAndBackEndsIt() throws Exception {
        start();
        game.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Volume keys are not forwarded, so only DPAD_LEFT is held, and releasing it empties the
        // set again.
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(game_native.keysHeld.contains(KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(game_native.keysHeld.contains(KeyEvent.KEYCODE_VOLUME_UP));
        game.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(game_native.keysHeld.isEmpty());

        View view = glView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The view passes the masked action, so ACTION_DOWN arrives unchanged.
        assertEquals(MotionEvent.ACTION_DOWN, game_native.lastTouchAction);

        renderer.onSurfaceCreated(null, null);
        // A stream is created so the check after destroy can show it was released.
        assertEquals(0, audio.CreateStream(1));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is handled on key up without finishing at once. The activity finishes on the next
        // pause and resume.
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.isFinishing());
        controller.pause().resume();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        // Destruction reaches the native game asynchronously, so created is polled until false. By
        // then music slot 0 has been released.
        waitFor(() -> !game_native.created);
        assertNull(audio.mMusic[0]);
    }

    @Test
    public void soundsAndMusicPlayForTheNativeGame() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so players can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        start();
        int sound = audio.CreateSound(7);
        audio.PlaySound(sound, 1);
        // Playing records a stream id other than -1, and stopping resets it to -1.
        assertNotEquals(-1, audio.mStreamId[sound]);
        audio.StopSound(sound);
        assertEquals(-1, audio.mStreamId[sound]);

        assertEquals(0, audio.CreateStream(1));
        assertEquals(1, audio.CreateStream(2));
        // Only two music slots exist, so a third stream gets -1 until one is destroyed. Destroying
        // slot 1 frees it for the next stream.
        assertEquals(-1, audio.CreateStream(3));
        audio.PlayStream(0, 1);
        assertTrue(audio.mMusic[0].isPlaying());
        assertTrue(audio.mMusic[0].isLooping());
        // With ASSERT, any call made in a state the player does not allow fails the test. Stopping
        // and then playing again must therefore go through a valid sequence.
        shadowOf(audio.mMusic[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        audio.StopStream(0);
        assertFalse(audio.mMusic[0].isPlaying());
        audio.PlayStream(0, 1);
        assertTrue("stopped music plays again", audio.mMusic[0].isPlaying());
        audio.DestroyStream(1);
        assertEquals(1, audio.CreateStream(3));

        renderer.onSurfaceCreated(null, null);
        controller.pause();
        // Pausing silences playing music to volume 0. After resume, the second music player is at
        // volume 0.5.
        assertEquals(0f, shadowOf(audio.mMusic[0]).getLeftVolume(), 0f);
        controller.resume();
        assertEquals(0.5f, shadowOf(audio.mMusic[1]).getLeftVolume(), 0f);
    }

    /**
     * HASCOUNTS counts ads shown. Sounds 4 and 5 each show one while an ad is loaded, and sound 1
     * shows none. Once nothing is loaded the count stays at 3, until pause and resume load another
     * and it reaches 4.
     */
    @Test
    public void soundsFourAndFiveShowAdsSpacedByTheCount() throws Exception {
        start();
        SharedPreferences counts = game.getSharedPreferences("ADCOUNTS", Context.MODE_PRIVATE);
        audio.PlaySound(4, 0);
        assertEquals(1, counts.getInt("HASCOUNTS", 0));
        audio.PlaySound(5, 0);
        audio.PlaySound(1, 0);
        audio.PlaySound(4, 0);
        assertEquals(3, counts.getInt("HASCOUNTS", 0));
        audio.PlaySound(4, 0);
        assertEquals("no ad is loaded again yet", 3, counts.getInt("HASCOUNTS", 0));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        audio.PlaySound(4, 0);
        assertEquals(4, counts.getInt("HASCOUNTS", 0));

        // Turning myAd showing off keeps the count at 4 even for sound 4.
        myAd.setShow(false);
        audio.PlaySound(4, 0);
        assertEquals(4, counts.getInt("HASCOUNTS", 0));
    }

    @Test
    public void withTheSwitchOnAdsComeFromLeadbolt() throws Exception {
        // The Leadbolt switch is written to the promotion preferences before start, so the
        // activity takes its ads from Leadbolt.
        RuntimeEnvironment.getApplication().getSharedPreferences(untill.SharePackageName, Context.MODE_PRIVATE)
                .edit().putBoolean(untill.BoledOpen, true).commit();
        start();
        // untill.act is pointed at the game for the helpers that act on it.
        untill.act = game;
        assertTrue(AppTracker.isAdReady("inapp"));
        audio.PlaySound(5, 0);
        // Sound 5 uses the cached Leadbolt ad, and that still raises HASCOUNTS to 1.
        assertFalse(AppTracker.isAdReady("inapp"));
        assertEquals(1, game.getSharedPreferences("ADCOUNTS", Context.MODE_PRIVATE).getInt("HASCOUNTS", 0));
    }
}
