/*
 * Turns the ad's load events into short toasts that name the callback, so a running app, and the
 * tests that look for the text onAdLoaded(), can see each ad event as it happens.
 */
package com.ixmeria.face3d.ads;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * An AdListener that shows a toast for each ad event.
 */
public class ToastAdListener extends AdListener {
	private final Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The code is put into the text as a plain number, so a code of 3 shows as
		// onAdFailedToLoad(3).
		Toast.makeText(mContext, "onAdFailedToLoad(" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
