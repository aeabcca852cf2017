package com.solleza.android.motoxmayhem1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void startRefusesTheLicenceAndJoinsTheGame() {
        ActivityController<MotoXMayhem> controller = Robolectric.buildActivity(MotoXMayhem.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Application Not Licensed", shadowOf(dialog).getTitle().toString());
    }
}
