/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves. It shows
 * no ad and calls no network.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
