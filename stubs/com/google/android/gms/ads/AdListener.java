/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves. It shows
 * no ad and calls no network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
