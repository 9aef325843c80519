/*
 * Calls the game rules directly on the Singleton of a launched activity, bypassing the panel: the
 * bet's wrap-around limits, the payout for each line, and the snapping of a reel onto the symbol
 * grid when it stops.
 */
package com.taldeno.irishslot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The rules of play: bets, the pay table, a reel's stop on the grid.
public class PravilaTest extends SlotTestBase {

	@Test
	public void betStaysFromOneToMaxbetAndWithinTheCache() {
		// Starting from bet 1, each addBet raises the bet by one up to 10. The next one wraps back
		// to 1.
		for (int b = 2; b <= 10; b++) {
			state.addBet();
			assertEquals(b, state.bet);
		}
		state.addBet();
		assertEquals(1, state.bet);

		// A cache of 3 caps the bet at 3, for both addBet and maxBet, and both wrap back to 1 from
		// there.
		state.cache = 3;
		state.addBet();
		state.addBet();
		assertEquals(3, state.bet);
		state.addBet();
		assertEquals(1, state.bet);
		state.maxBet();
		assertEquals(3, state.bet);
		state.maxBet();
		assertEquals(1, state.bet);
	}

	@Test
	public void payTable() {
		int[][] slucajevi = { // tips on the line, then the win for bet 2
				{2, 3, 4, 2}, {5, 2, 2, 4}, {1, 1, 1, 200}, {2, 2, 2, 20}, {3, 3, 3, 100},
				{4, 4, 4, 60}, {5, 5, 5, 40}, {6, 6, 6, 80}, {1, 3, 1, 0}};
		state.bet = 2;
		for (int[] s : slucajevi) {
			// Each row gets a spin of its own before its line is set, so its win is checked on its
			// own.
			state.startAnimation();
			linija(s[0], s[1], s[2]);
			state.stopAnimation();
			assertEquals(s[0] + "" + s[1] + s[2], s[3], state.win);
		}
	}

	@Test
	public void theLastWrapStopsTheReelOnTheGrid() {
		float top = state.maximum - state.duzinatrake;
		// Odd tips get an extra 0.0004, so the symbols no longer sit an exact number of heights
		// apart.
		for (Sprite s : state.sp[1]) s.y += 0.3f + (s.tip % 2) * 0.0004f; // off the grid, and drifted
		state.usporavanje[1] = true;
		state.speed[1] = 2.5f;
		int korak = state.reelstep[1];
		// Stepping stops at the first wrap. Once stani has set the speed to 0, the remaining next
		// calls in that pass add nothing, so the snapped positions hold.
		while (state.reelstep[1] == korak)
			for (Sprite s : state.sp[1]) s.next();
		assertEquals(0, state.speed[1], 0);
		for (Sprite s : state.sp[1]) assertEquals(0, (s.y - top) % state.visina, 0);
	}
}
