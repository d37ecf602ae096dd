/*
 * A LayerDrawable that animates only through redraws: draw reads the uptime clock to work out
 * which layer is current and how far the fade has gone, then requests the next frame.
 * startTransition resets the cycle. Until it is called, or when there are fewer than two layers,
 * only the current layer, the first at the start, is drawn.
 */
package com.mellelio.GPLC2015;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

/**
 * Drawable that cycles through its layers: each layer fades into the next over the transition
 * duration, then stays for the pause, and after the last layer the first comes again.
 */
public class Animation extends LayerDrawable {

	private int current = 0;
	private int duration;
	private int pause;
	/**
	 * The uptime at which the current layer's fade began. It advances in whole cycles of duration
	 * plus pause.
	 */
	private long cycleStart;
	private boolean running = false;

	private final Runnable next = new Runnable() {
		public void run() {
			invalidateSelf();
		}
	};

	public Animation(Drawable[] layers) {
		super(layers);
	}

	/**
	 * Starts cycling: fade over durationMillis, then hold for pauseTimeMillis.
	 */
	public void startTransition(int durationMillis, int pauseTimeMillis) {
		duration = durationMillis;
		pause = pauseTimeMillis;
		current = 0;
		cycleStart = SystemClock.uptimeMillis();
		running = true;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		int count = getNumberOfLayers();
		if (!running || count < 2) {
			getDrawable(current).draw(canvas);
			return;
		}

		long now = SystemClock.uptimeMillis();
		// Catches up on cycles missed while the drawable was not drawn. With duration 1000 and
		// pause 2000, a gap of 7000 ms moves current two layers ahead and leaves elapsed at 1000,
		// so the next layer is held.
		while (now - cycleStart >= duration + pause) {
			cycleStart += duration + pause;
			current = (current + 1) % count;
		}

		Drawable from = getDrawable(current);
		Drawable to = getDrawable((current + 1) % count);
		long elapsed = now - cycleStart;

		if (elapsed < duration) {
			// Fading: the next layer is drawn over the current one with growing alpha.
			from.draw(canvas);
			// Alpha grows in a straight line: 250 ms into a 1000 ms fade gives 255*250/1000 = 63.
			to.setAlpha((int) (255 * elapsed / duration));
			to.draw(canvas);
			// The layer object is drawn again in later cycles and in the hold branch, and those
			// draws need full opacity.
			to.setAlpha(255);
			// Asks for another frame at once so the fade keeps moving.
			invalidateSelf();
		} else {
			// Holding the next layer until the pause ends.
			to.draw(canvas);
			// While a layer is held, no frame is needed until the pause ends, so only one redraw
			// is scheduled, timed to when the loop above moves to the next layer.
			scheduleSelf(next, cycleStart + duration + pause);
		}
	}
}
