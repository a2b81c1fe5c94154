/*
 * Stand-in for the ad SDK's AdListener (the SDK is not on Maven Central). Not the real library:
 * it only lets the app's code run. See InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
