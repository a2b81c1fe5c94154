/*
 * Stand-in for the ad SDK's AdRequest (the SDK is not on Maven Central). Not the real library:
 * it carries nothing and only lets the app's code run.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
