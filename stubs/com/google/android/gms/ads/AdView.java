/*
 * Stand-in for the ad library's AdView: the ad service is not part of this build. It is a plain
 * view that inflates from a layout and takes loadAd, showing nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
