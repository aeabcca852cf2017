package com.prilarix.RateJar;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared state of the ad helpers: the activity they act on, the preferences that hold the
 * promotion and the ad-network switch, and images read from the assets.
 */
public class untill {
	public static Activity act;
	/** Preferences file of the promotion download. */
	public static final String SharePackageName = "RateJar";
	/** Ad-network switch in those preferences: true for Leadbolt, false for AdMob. */
	public static final String BoledOpen = "BoledOpen";

	/**
	 * Reads an image from act's assets, or null when there is none.
	 */
	public static Drawable getImageFromAssetsFile(String fileName) {
		try {
			InputStream is = act.getAssets().open(fileName);
			Drawable image = new BitmapDrawable(act.getResources(), BitmapFactory.decodeStream(is));
			is.close();
			return image;
		} catch (IOException e) {
			return null;
		}
	}
}
