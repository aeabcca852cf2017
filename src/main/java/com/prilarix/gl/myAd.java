/*
 * Paces interstitial ads from either AdMob (glmob) or AppTracker (leadad), chosen by a stored
 * preference flag. InitCount stores the activity, enables showing and zeroes the shared HASCOUNTS
 * counter. InitAd then initializes the chosen network, and ShowAd is called at each chance to show
 * an ad.
 */
package com.prilarix.gl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.prilarix.RateJar.untill;

import isTop.isShowMutile;

public class myAd {
	private static Activity act;
	private static Boolean isLB = false;
	private static Boolean isCanShowBoolean = false;

	/**
	 * 初始化广告
	 * 
	 * @param cnt
	 */
	public static void InitAd(Activity cnt) {
		// Reads act, which InitCount sets, so InitCount must run before InitAd.
		SharedPreferences sp = act
				.getApplicationContext().getSharedPreferences(
						untill.SharePackageName, Context.MODE_PRIVATE);
		isLB = sp.getBoolean(untill.BoledOpen, false);
		if (isLB) {
			leadad.IntLeadAd(act);
		}else {
			glmob.intAdGlMob(act);
		}
	}

	/**
	 * 初始化计数
	 * 
	 * @param cnt
	 */
	public static void InitCount(Activity cnt) {
		act = cnt;
		isCanShowBoolean = true;
		SharedPreferences sp2 = act.getApplicationContext()
				.getSharedPreferences("ADCOUNTS",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp2.edit();
		editor.putInt("HASCOUNTS", 0);
		editor.commit();
	}
	/**
	 * 设置可以显示或者不显示广告
	 * @param isShow
	 */
	public static void setShow(boolean isShow){
		isCanShowBoolean = isShow;
	}
	/**
	 * 显示广告
	 */
	public static void ShowAd() {
		if (isCanShowBoolean) {
			if (isShowMutile.isCanCounts()) {
				SharedPreferences sp = act.getApplicationContext()
						.getSharedPreferences("ADCOUNTS",
								Context.MODE_PRIVATE);
				int mCount = sp.getInt("HASCOUNTS", 0);
				// An ad is attempted when the count modulo getCounts equals getyu. For example,
				// with 3 and 0, counts 0, 3 and 6 try an ad, while 1, 2, 4 and 5 only advance the
				// counter. The show methods advance the count themselves, and only when an ad is
				// ready.
				if (mCount % isShowMutile.getCounts() == isShowMutile
						.getyu()) {
					if (!isLB) {
						glmob.showintAD();
					}else {
						leadad.ShowInitLead();
					}
				} else {
					if (mCount + 1 > 100000000) {
						mCount = 0;
					}
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("HASCOUNTS", (mCount + 1));
					editor.commit();
				}
			} else {

				// Without counting, every call tries the chosen network.
				if (!isLB) {
					glmob.showintAD();
				}else {
					leadad.ShowInitLead();
				}
			}
		}
	}
}
