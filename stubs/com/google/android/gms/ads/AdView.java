/*
 * Stand-in for the ad network's banner (the ad SDK is not rebuilt here):
 * a blank view of banner height, 50 dp.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}
}
