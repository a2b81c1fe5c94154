/*
 * Stand-in for the ad SDK's InterstitialAd (the SDK is not on Maven Central). Not the real
 * library: it fetches and shows no ad. loadAd answers later on the main thread (the callers set
 * their listener after loadAd): onAdLoaded, or onAdFailedToLoad with the network error code when
 * the device has no connection. show() shows nothing and calls onAdClosed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Context context;

	private AdListener listener;

	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = network != null && network.isConnected();
				if (listener == null)
					return;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
