/*
 * Floats an image button with the gift image from the assets over the content of untill.act while
 * a client stays bound, and a tap on it starts the promotion grid. onBind builds and attaches the
 * button, and onUnbind detaches it again. The two calls pair up through mFloat.
 */
package com.prilarix.RateJar;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.prilarix.gl.mmGridview;

/**
 * Bound by glmob.setFloatView: floats the gift icon over untill.act while bound. A tap opens the
 * promotion grid.
 */
public class floatService extends Service {
	private ImageButton mFloat;

	@Override
	public IBinder onBind(Intent intent) {
		// The button is built on and added to untill.act rather than the service's own context, so
		// that field has to name the live activity when binding happens.
		final Activity act = untill.act;
		mFloat = new ImageButton(act);
		mFloat.setBackgroundDrawable(untill.getImageFromAssetsFile("home_gift.png"));
		mFloat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.startActivity(new Intent(act, mmGridview.class));
			}
		});
		// Left and centre-vertical gravity pins the icon to the left edge, halfway down, on top of
		// the content already there.
		act.addContentView(mFloat, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));
		return new Binder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		((ViewGroup) mFloat.getParent()).removeView(mFloat);
		return false;
	}
}
