package com.prilarix.RateJar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the promotion list from the address in the "promotion_url" manifest meta-data, in the
 * background. The list is plain text: the ad-network switch ("true" for Leadbolt) on the first
 * line, then a line for each promoted app, its package name and the address of its PNG icon.
 * The switch and the apps go into the untill.SharePackageName preferences, each icon into the
 * app's files as package name + ".png".
 */
public class DownPhoto {
	/** The promoted apps' package names in those preferences, joined by commas. */
	private static final String APPS = "apps";
	private OnDownLoadFinishLitener mListener;

	public interface OnDownLoadFinishLitener {
		void onFinish(boolean result);
	}

	public void setOnDownLoadFinishLitener(OnDownLoadFinishLitener listener) {
		mListener = listener;
	}

	/**
	 * The answer comes on act's UI thread, so a listener set right after this call hears it.
	 */
	public void DownloadPng(final Activity act) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean result = download(act);
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onFinish(result);
						}
					}
				});
			}
		}).start();
	}

	private static boolean download(Context cnt) {
		try {
			String address = cnt.getPackageManager()
					.getApplicationInfo(cnt.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("promotion_url");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new URL(address).openStream(), "UTF-8"));
			boolean isLB = Boolean.parseBoolean(reader.readLine().trim());
			StringBuilder apps = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				String[] app = line.trim().split("\\s+");
				if (app.length < 2) {
					continue;
				}
				InputStream in = new URL(app[1]).openStream();
				OutputStream out = cnt.openFileOutput(app[0] + ".png", Context.MODE_PRIVATE);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				apps.append(apps.length() > 0 ? "," : "").append(app[0]);
			}
			reader.close();
			cnt.getSharedPreferences(untill.SharePackageName, Context.MODE_PRIVATE).edit()
					.putBoolean(untill.BoledOpen, isLB)
					.putString(APPS, apps.toString())
					.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The package names of the promoted apps that the last download stored.
	 */
	public static String[] getApps(Context cnt) {
		String apps = cnt.getSharedPreferences(untill.SharePackageName, Context.MODE_PRIVATE)
				.getString(APPS, "");
		return apps.length() == 0 ? new String[0] : apps.split(",");
	}
}
