/*
 * Stand-in for the ad network's interstitial (the ad SDK is not rebuilt here):
 * show() puts up a blank full-screen dialog that a tap closes.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InterstitialAd {

	private final Context context;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void show() {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View blank = new View(context);
		blank.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(blank);
		dialog.show();
	}
}
