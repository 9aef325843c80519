package com.taldeno.irishslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SlotActivityTest extends SlotTestBase {

	// The README's start command runs this test.
	@Test
	public void startShowsTheInfoScreenOverTheMachine() {
		// The Singleton holds the activity, a screen width of 320, a sound player and full reels,
		// and each symbol starts with its own image.
		assertSame(act, state.act);
		assertEquals(320, state.sirina);
		assertNotNull(state.player);
		assertEquals(Singleton.ns, state.sp[2].length);
		assertSame(state.slike[0], state.sp[0][0].getbmp());
		assertTrue(panel.isShown());

		Platno frame = frame();
		assertSame(state.pozadina, frame.slike.get(0));
		assertSame(state.info, frame.slike.get(frame.slike.size() - 1));
		// The three texts drawn match the starting bet of 1, the win of 0 and the cache of 200.
		assertEquals("[1, 0, 200]", frame.tekstovi.toString());

		// images and sounds are loaded once: a second start keeps them
		Bitmap pozadina = state.pozadina;
		float sbp = state.sbp;
		// The Singleton is not reset here, so the second activity finds the loaded images already
		// in place.
		Robolectric.buildActivity(SlotActivity.class).setup();
		assertSame(pozadina, state.pozadina);
		assertEquals(sbp, state.sbp, 0);
	}

	@Test
	public void surfaceCallbacksStartAndStopTheGameLoop() throws Exception {
		SurfaceHolder holder = panel.getHolder();
		// Each registered callback is fired by hand, as the surface would fire it, which starts
		// the loop thread.
		for (SurfaceHolder.Callback c : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
		GameLoop loop = panel.gameloop;
		assertTrue(loop.isAlive());
		// The pause gives the thread time to draw several frames before the surface goes away.
		Thread.sleep(500);

		for (SurfaceHolder.Callback c : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) c.surfaceDestroyed(holder);
		assertFalse(loop.isAlive());
		// Destroying the surface ends the thread and clears the panel's reference to it.
		assertNull(panel.gameloop);
		assertEquals(state.mspeed, state.speed[0], 0); // its sixth frame set the reels' speed
	}

	@Test
	public void everyTenthSpinsLosingStopShowsAnInterstitial() {
		for (int n = 1; n <= 10; n++) {
			tap(state.spin);
			linija(1, 3, 4);
			state.stopAnimation();
			// Waiting 650 ms passes the losing spin's key delay, after which the dialog is
			// checked. It must be showing after the tenth spin only.
			idle(650);
			assertEquals(n == 10, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void moreGamesOpensTheStorePage() {
		act.showMoreGames();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store page opens as a view intent on the address held in MORE_GAMES.
		assertEquals(SlotActivity.MORE_GAMES, intent.getDataString());
	}
}
