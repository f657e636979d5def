/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves. It shows
 * no ad and calls no network.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
