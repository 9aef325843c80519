package com.taldeno.irishslot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

// Launches SlotActivity as a user would, with a fresh Singleton, and drives its GamePanel with taps and frames.
@RunWith(RobolectricTestRunner.class)
public abstract class SlotTestBase {

	SlotActivity act;
	GamePanel panel;
	Singleton state;
	Platno can; // the last frame
	int[] stop = new int[3]; // the frame at which each reel stopped

	// A frame's canvas that keeps what was drawn on it.
	static class Platno extends Canvas {
		List<Bitmap> slike = new ArrayList<>();
		List<String> tekstovi = new ArrayList<>();

		Platno() {
			// The same size as Robolectric's default screen.
			super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bmp, float left, float top, Paint paint) {
			slike.add(bmp);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			tekstovi.add(text);
		}
	}

	@Before
	public void pokreni() {
		// Clears the Singleton by reflection so no state leaks from an earlier test. This relies
		// on the field being named instance.
		ReflectionHelpers.setStaticField(Singleton.class, "instance", null);
		act = Robolectric.buildActivity(SlotActivity.class).setup().get();
		panel = act.panel;
		state = Singleton.getInstance();
	}

	/**
	 * Renders a single frame without running the game loop.
	 */
	Platno frame() {
		can = new Platno();
		panel.render(can);
		return can;
	}

	// A tap on the screen, down and up, dispatched by the activity as Android does.
	void tap(float x, float y) {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Down and up times are both 0.
			MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
			act.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	// A tap in the middle of a button.
	void tap(Taster t) {
		// buttom is the field's own name.
		tap((t.left + t.right) / 2, (t.top + t.buttom) / 2);
	}

	void idle(long ms) {
		// Moves the main looper's clock forward and runs the posts that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// Sets the tips of the symbols that stand on the win line.
	void linija(int... tips) {
		for (int j = 0; j < 3; j++)
			for (Sprite s : state.sp[j])
				if (s.y >= state.sbp && s.y <= state.sbp + state.visina - 1) s.tip = tips[j];
	}

	// Runs the game loop on this thread, a frame every 28 ms, until the running spin has stopped.
	void odvrti() {
		// One-element arrays, so the anonymous holder can change them.
		final GameLoop[] loop = new GameLoop[1];
		final int[] frames = new int[1];
		// Reset for each run, so a reel's stop is recorded only once.
		stop = new int[3];
		loop[0] = new GameLoop(panel, new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return can = new Platno();
			}

			@Override
			public void unlockCanvasAndPost(Canvas c) {
				frames[0]++;
				for (int j = 0; j < 3; j++)
					if (stop[j] == 0 && state.usporavanje[j] && state.speed[j] == 0) stop[j] = frames[0];
				// With no spin running, the loop ends after its first frame.
				if (!state.anim && !state.startanim) loop[0].setRunning(false);
			}
		});
		loop[0].setRunning(true);
		// run, not start: the loop runs on the test thread, so the run is repeatable.
		loop[0].run();
	}
}
