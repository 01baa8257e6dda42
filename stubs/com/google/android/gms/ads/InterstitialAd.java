// Stand-in for the ad service's InterstitialAd (not served here): there is no ad network, so a
// load answers on the main thread with onAdLoaded, and show() has no ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public final class InterstitialAd {
	private final Handler mHandler;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		mHandler.post(() -> {
			mLoaded = true;
			if (mAdListener != null) {
				mAdListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
	}
}
