/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves. It shows
 * no ad and calls no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it never loads an ad and takes no room. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
	}
}
