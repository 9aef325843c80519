/*
 * Sets up the game screen. It stores the activity and the screen size in the shared Singleton,
 * loads images, sounds and sprites, then stacks the game panel and a bottom banner in one
 * FrameLayout. The pokazireklamu flag links the spin counter to the next showInterstital call, so
 * at most one interstitial waits at a time. showMoreGames opens the publisher's market search.
 */
package com.taldeno.irishslot;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SlotActivity extends Activity {

	static final int SPINOVA_DO_REKLAME = 10; // svaki deseti spin: sledeci gubitak pokazuje interstitial
	static final String MORE_GAMES = "market://search?q=pub:TaldeNo";

	Singleton state;
	GamePanel panel;
	View mv; // baner na dnu
	InterstitialAd interstitial;
	int brojspinova = 0;
	boolean pokazireklamu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		state = Singleton.getInstance();
		state.act = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		state.sirina = dm.widthPixels;
		state.visinaekrana = dm.heightPixels;
		// Loading only runs while the shared state's firstload is set, so a later onCreate on the
		// same state reuses the already loaded bitmaps, sounds and sprites.
		if (state.firstload) {
			state.loadimages(getResources());
			state.loadZvuk(this);
			state.initSprites();
			state.firstload = false;
		}

		panel = new GamePanel(this, this);
		mv = new AdView(this);
		interstitial = new InterstitialAd(this);
		FrameLayout layout = new FrameLayout(this);
		// FrameLayout draws children in order, so the banner added next lies over the bottom of
		// the panel.
		layout.addView(panel);
		layout.addView(mv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
	}

	// Every spin: each SPINOVA_DO_REKLAME-th one makes the next losing stop show an interstitial.
	public void testShouldShowInterstital() {
		brojspinova++;
		// At counts 10, 20, 30 the flag turns on. It stays on until shown, so ten spins with no
		// loss leave one pending ad, not two.
		if (brojspinova % SPINOVA_DO_REKLAME == 0)
			pokazireklamu = true;
	}

	// After a losing spin, from the game loop's thread.
	public void showInterstital() {
		if (!pokazireklamu)
			return;
		// Cleared before posting, so a second call before the UI thread runs shows nothing more.
		pokazireklamu = false;
		// The dialog is shown on the UI thread because this method is called from the game loop.
		runOnUiThread(new Runnable() {
			public void run() {
				interstitial.show();
			}
		});
	}

	public void showMoreGames() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES)));
	}
}
