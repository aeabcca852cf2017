package com.pro.keycode;

/**
 * Ad network keys: the Leadbolt key and the AdMob interstitial, exit interstitial and banner ids.
 */
public class allcode {
	public static String getLb() {
		return "REPLACE_WITH_LEADBOLT_KEY";
	}

	public static String getcp() {
		return "REPLACE_WITH_ADMOB_INTERSTITIAL_ID";
	}

	public static String getcp2() {
		return "REPLACE_WITH_ADMOB_EXIT_INTERSTITIAL_ID";
	}

	public static String getbr() {
		return "REPLACE_WITH_ADMOB_BANNER_ID";
	}
}
