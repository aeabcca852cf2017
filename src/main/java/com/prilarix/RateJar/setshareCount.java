package com.prilarix.RateJar;

import android.app.Activity;
import android.widget.TextView;

/**
 * The gift badge: how many promoted apps are stored.
 */
public class setshareCount {
	public static void getsharecount(Activity act, TextView tx) {
		tx.setText(String.valueOf(DownPhoto.getApps(act).length));
	}
}
