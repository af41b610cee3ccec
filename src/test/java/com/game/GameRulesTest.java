/*
 * Checks how the game draws numbers and how taps map onto its 800x480 layout. Digits are recorded
 * by a Canvas subclass that logs each bitmap drawn from a digit set. A second test launches on a
 * 1200-pixel screen to check tap scaling.
 */
package com.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velraria.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Rules the game rests on: digits drawn for a score, taps scaled to the screen. */
public class GameRulesTest extends AppTest {

	/** Digits of the given set drawn on a frame, each as digit@x@y. */
	List<String> digits(final Bitmap[] set) {
		final List<String> drawn = new ArrayList<String>();
		// Only drawBitmap with a position is overridden, and a bitmap's index in the set is the
		// digit it shows.
		game.paint(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				int digit = Arrays.asList(set).indexOf(bitmap);
				if (digit >= 0)
					drawn.add(digit + "@" + (int) left + "@" + (int) top);
			}
		}, new Paint());
		return drawn;
	}

	@Test
	public void scoreAndHighScoreAreDrawnDigitByDigit() {
		play();
		game.timer.cancel();
		Device.high = 0;
		// Score uses num1 at y 438 and high uses num2 at y 344, with digits 31 px apart from x
		// 657, padded with zeros to three digits.
		assertEquals(Arrays.asList("0@657@438", "0@688@438", "0@719@438"), digits(game.num1));
		assertEquals(Arrays.asList("0@657@344", "0@688@344", "0@719@344"), digits(game.num2));
		game.score = 305;
		Device.high = 1200;
		assertEquals(Arrays.asList("3@657@438", "0@688@438", "5@719@438"), digits(game.num1));
		// A four-digit high starts one step further left, at x 642 instead of 657.
		assertEquals(Arrays.asList("1@642@344", "2@673@344", "0@704@344", "0@735@344"), digits(game.num2));
		game.status = game.STATUS_GAMEOVER;
		// On game over the score is drawn with num2 at (398,190) after the four high digits, so it
		// takes entries 4 to 6.
		assertEquals(Arrays.asList("3@398@190", "0@429@190", "5@460@190"), digits(game.num2).subList(4, 7));
	}

	@Test
	@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
	public void tapsAreScaledToTheScreen() {
		launch();
		// 1200 px wide at mdpi over the 800-pixel layout gives 1.5.
		assertEquals(1.5f, view.scaleWidth, 0f);
		// An unscaled tap maps to (220,160), which misses Play; multiplied by 1.5 it lands on
		// Play.
		tap(330, 240);
		assertEquals(view.STATUS_MENU, view.status);
		tap(330 * 1.5f, 240 * 1.5f);
		assertEquals(view.STATUS_MENU_TO_GAME, view.status);
	}
}
