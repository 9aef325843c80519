/*
 * Drives the game through its user-facing entry points: taps dispatched to the launched activity,
 * frames rendered into a recording canvas, and the main looper's clock. Each test starts from a
 * fresh Singleton, so the cache is 200 and the bet is 1. A spin is run either by odvrti, which
 * runs the game loop until the reels stop, or by setting the line with linija and calling
 * stopAnimation directly. Timed effects such as the win count-up and the return of the keys are
 * reached through idle.
 */
package com.taldeno.irishslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

// Play, from taps on the panel of a launched SlotActivity and frames of its game loop.
public class GamePanelTest extends SlotTestBase {

	/**
	 * The spin, bet-one and bet-max buttons are locked and unlocked together, so each test checks
	 * all three.
	 */
	void assertKeys(boolean enabled) {
		assertEquals(enabled, state.spin.enabled);
		assertEquals(enabled, state.bone.enabled);
		assertEquals(enabled, state.bmax.enabled);
	}

	@Test
	public void aTapClosesTheInfoScreen() {
		// The info screen is drawn over the machine at start, and a tap anywhere removes it.
		assertTrue(frame().slike.contains(state.info));
		tap(1, 1);
		assertFalse(frame().slike.contains(state.info));
	}

	@Test
	public void betOneRaisesTheBet() {
		tap(state.bone);
		// From the starting bet of 1, one tap raises it to 2, and the new value is drawn as text.
		assertEquals(2, state.bet);
		assertTrue(frame().tekstovi.contains("2"));
	}

	@Test
	public void betMaxSetsTheMaximumThenOne() {
		tap(state.bmax);
		assertEquals(10, state.bet);
		assertTrue(frame().tekstovi.contains("10"));
		// A second bet-max tap, while the bet is already at the maximum, drops it back to 1.
		tap(state.bmax);
		assertEquals(1, state.bet);
	}

	@Test
	public void spinTakesTheBetAndStopsTheReelsOneAfterAnotherOnTheLine() {
		float y = state.sp[0][0].y;
		// Without a spin, the loop stops after its first frame, so the symbol must not have moved.
		odvrti(); // no spin: the reels stand
		assertEquals(y, state.sp[0][0].y, 0);

		tap(state.spin);
		// The bet of 1 is taken from the cache of 200 as soon as the spin is tapped.
		assertEquals(199, state.cache);
		frame();
		tap(state.spin); // a spin runs: no second one
		assertEquals(199, state.cache);
		odvrti();

		// The frame numbers show that each reel stopped during the run, and in order 0, 1, 2.
		assertTrue(stop[0] > 0 && stop[0] < stop[1] && stop[1] < stop[2]);
		for (int j = 0; j < 3; j++) {
			int naLiniji = 0;
			for (Sprite s : state.sp[j]) {
				// A symbol counts as on the line when its top falls within one symbol height of
				// sbp. Exactly one symbol per reel must do so, and every symbol must sit a whole
				// number of heights from sbp.
				if (s.y >= state.sbp && s.y <= state.sbp + state.visina - 1) naLiniji++;
				assertEquals(0, (s.y - state.sbp) % state.visina, 0);
			}
			assertEquals(1, naLiniji);
		}
	}

	@Test
	public void threeAlikeBlinkWinAndAreCountedIntoTheCache() {
		state.rnd = new Random() {
			int[] r = {0, 4, 4}; // max1 18, max2 30, max3 36: tip 1 on each reel
			int k = 0;

			@Override
			public int nextInt(int n) {
				// The three values are returned in turn and repeat, so each reel's draw gets the
				// value from its place in this array.
				return r[k++ % 3];
			}
		};
		tap(state.spin);
		odvrti();
		// Three symbols of tip 1 at bet 1 pay 100, and the keys stay locked while the win is
		// shown.
		assertEquals(100, state.win);
		assertKeys(false);

		Sprite w = state.sp[0][state.poz[0]];
		idle(300);
		assertSame(state.winbmp[0], w.getbmp());
		idle(900);
		// After 1200 ms, 5 of the 100 have moved from the win into the cache: 199 + 5 = 204, and
		// 100 − 5 = 95.
		assertEquals(199 + 5, state.cache);
		assertEquals(95, state.win);
		idle(5000);
		assertEquals(0, state.win);
		// Once the count-up ends, the whole win is in the cache (199 + 100 = 299), which also
		// becomes the record. The symbol shows its own image again, and the keys come back.
		assertEquals(299, state.cache);
		assertEquals(299, state.rekord);
		assertSame(state.slike[0], w.getbmp());
		assertKeys(true);
	}

	@Test
	public void aLosingSpinGivesTheKeysBackAfter650ms() {
		tap(state.spin);
		linija(1, 3, 4);
		state.stopAnimation();
		assertEquals(0, state.win);
		assertEquals(199, state.cache);
		// The keys come back exactly 650 ms after a losing stop: at 649 ms they are still locked.
		idle(649);
		assertKeys(false);
		idle(1);
		assertKeys(true);
	}

	@Test
	public void losingTheWholeCacheShowsGameOverAndStartsAgain() {
		state.cache = 5;
		tap(state.bmax);
		// With a cache of 5, bet-max gives 5 rather than 10, so one losing spin empties the cache.
		assertEquals(5, state.bet);
		tap(state.spin);
		linija(1, 3, 4);
		state.stopAnimation();
		assertTrue(frame().slike.contains(state.gover));
		// Game over resets the cache to 200 and the bet to 1 at once. The game-over image stays up
		// until a tap.
		assertEquals(200, state.cache);
		assertEquals(1, state.bet);
		tap(1, 1);
		assertFalse(frame().slike.contains(state.gover));
	}

	@Test
	public void winBoardShowsThePayTableInPlaceOfTheBanner() {
		tap(state.wboard);
		assertTrue(frame().slike.contains(state.wins));
		// The banner view is hidden while the pay table is shown and made visible again when it
		// closes.
		assertEquals(View.INVISIBLE, act.mv.getVisibility());
		tap(1, 1);
		assertFalse(frame().slike.contains(state.wins));
		assertEquals(View.VISIBLE, act.mv.getVisibility());
	}

	@Test
	public void muteSilencesTheSpinAndShowsTheCrossedNote() {
		// The player's private SoundPool is read through reflection, so the Robolectric shadow can
		// report which resources were played.
		SoundPool pool = ReflectionHelpers.getField(state.player, "mSoundPool");
		tap(state.mutet);
		assertTrue(frame().slike.contains(state.mutet.bmpd));
		// Earlier plays are cleared so that only the sound of the coming spin is checked.
		shadowOf(pool).clearPlayed();
		tap(state.spin);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.spin));

		tap(state.mutet);
		assertTrue(frame().slike.contains(state.mutet.bmp));
		state.startAnimation();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.spin));
	}

	// Robolectric's SoundPool keeps no record of stop: this one does. Its play returns stream 1.
	@Implements(SoundPool.class)
	public static class StopPool extends ShadowSoundPool {
		/**
		 * The list is static and so outlives each test, which is why the test clears it first.
		 */
		static List<Integer> stopped = new ArrayList<Integer>();

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = StopPool.class)
	public void aLoopingSoundStopsByItsIndex() {
		StopPool.stopped.clear();
		state.player.svirajloop(6);
		state.player.stop(6);
		// Playing sound 6 in a loop returned stream 1, and stopping sound 6 must stop that stream,
		// not stream 6.
		assertEquals(List.of(1), StopPool.stopped);
	}

	@Test
	public void restartGivesANewGame() {
		tap(state.bmax);
		tap(state.spin);
		// A restart in the middle of a spin at bet 10 still gives a new game with unlocked keys.
		state.restartgame();
		assertEquals(1, state.bet);
		assertEquals(0, state.win);
		assertEquals(200, state.cache);
		assertKeys(true);
	}
}
