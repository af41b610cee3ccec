/*
 * Plays rounds from the title menu through taps and frames and checks what each step changes. A
 * right answer adds 100 to the score and 15 to the time, and a wrong one takes 45, each followed
 * by a 24-frame verdict before play resumes. A background timer takes 5 from the time on each
 * tick, so most tests cancel it to keep time fixed. The shop bills three item codes and refills
 * time only when the static billingResult of GameInterface says paid. Leaving the shop ends the
 * round, and the quit button opens a dialog.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.main.jd.cmxhb.R;
import com.velraria.Device;

import cn.cmgame.billing.api.GameInterface;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A round played from the title menu: answers, time, shop, game over, quit dialog and pause. */
public class GameJobsTest extends AppTest {
	/**
	 * Screen points on the 800x480 layout: the top-right quit button and the quit dialog's OK and
	 * Back buttons.
	 */
	static final float QUIT_X = 760, QUIT_Y = 30, OK_X = 260, BACK_X = 540, DIALOG_Y = 390;

	void tapOption(int slot) {
		// Options sit in one row at y 416, 130 apart: slot 1 at x 107 and slot 4 at x 497.
		tap(107 + 130 * (slot - 1), 416);
	}

	int rightSlot() {
		// ANSWER is a private static table of Game indexed by question number, and its entry is
		// passed to tapOption as a slot from 1 to 4.
		return ReflectionHelpers.<int[]>getStaticField(Game.class, "ANSWER")[game.questionNo];
	}

	/** Draws frames until the verdict animation ends and gives their number. */
	int framesUntilPlay() {
		int frames = 0;
		// Never returns if play does not resume, so callers use it only after an answer.
		while (game.status != game.STATUS_GAMEING) {
			frame();
			frames++;
		}
		return frames;
	}

	void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 40 times at 100 ms, about 4 s, because the game timer changes time on
		// another thread.
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	void openShop() {
		// Sets the status directly instead of waiting for time to run out, then draws one frame so
		// the shop shows before any tap.
		game.status = game.STATUS_SHOP;
		frame();
	}

	@After
	public void unpaid() {
		// The static field outlives a test, and the shop test sets it to paid, so it is reset to
		// unpaid after each test.
		ReflectionHelpers.setStaticField(GameInterface.class, "billingResult", 2);
	}

	@Test
	public void rightAndWrongAnswersScoreTimeSoundAndNextQuestion() {
		play();
		assertNull(view.menu);
		assertTrue(musicPlaying());
		// With the timer cancelled, time changes only through answers, so the +15 and -45 checks
		// are exact.
		game.timer.cancel();
		int question = game.questionNo;
		int time = game.time;
		tapOption(rightSlot());
		assertEquals(game.STATUS_RIGHT, game.status);
		assertEquals(100, game.score);
		assertEquals(time + 15, game.time);
		assertTrue(sounds().wasResourcePlayed(R.raw.right));
		// After the 24 verdict frames, one more frame draws the next question.
		assertEquals(24, framesUntilPlay());
		frame();
		assertNotEquals(question, game.questionNo);

		question = game.questionNo;
		// rightSlot() % 4 + 1 is the next slot around, never the right one: a right slot of 4
		// gives 1 and 2 gives 3.
		tapOption(rightSlot() % 4 + 1);
		assertEquals(game.STATUS_WRONG, game.status);
		assertEquals(100, game.score);
		// A wrong answer keeps the score: from 385, a right answer makes 400 and the wrong one
		// then 355.
		assertEquals(time + 15 - 45, game.time);
		assertTrue(sounds().wasResourcePlayed(R.raw.wrong));
		assertEquals(24, framesUntilPlay());
		frame();
		assertNotEquals(question, game.questionNo);
	}

	@Test
	public void barLosesFiveATickOnlyInPlayAndOpensShopAtZero() throws InterruptedException {
		play();
		int start = game.time;
		waitFor(() -> game.time < start);
		// The first tick takes exactly 5.
		assertEquals(start - 5, game.time);

		// While the quit dialog is open, time holds for 1.5 s, and Back closes it again.
		tap(QUIT_X, QUIT_Y);
		int time = game.time;
		Thread.sleep(1500);
		assertEquals(time, game.time);
		tap(BACK_X, DIALOG_Y);

		// Stopping the activity shows the pause screen, which also holds time; the center tap
		// leaves it.
		controller.pause().stop();
		time = game.time;
		Thread.sleep(1500);
		assertEquals(time, game.time);
		tap(400, 240);

		// A time of 5 leaves one tick, so the next tick brings it to 0 and opens the shop.
		game.time = 5;
		waitFor(() -> game.status == game.STATUS_SHOP);
		assertEquals(0, game.time);
	}

	@Test
	public void shopBillsEachCodeAndRefillsOnlyWhenPaid() {
		play();
		game.timer.cancel();
		openShop();
		String[] codes = { "001", "002", "003" };
		for (int i = 0; i < 3; i++) {
			// Shop rows are at x 620 and y 178, 262 and 346, billed as codes 001, 002 and 003.
			tap(620, 178 + 84 * i);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameInterface");
			assertEquals("doBilling " + codes[i], logs.get(logs.size() - 1).msg);
			// With billing unpaid, every row shows the same toast and the shop stays open.
			assertEquals("购买道具失败", ShadowToast.getTextOfLatestToast());
			assertEquals(game.STATUS_SHOP, game.status);
		}

		ReflectionHelpers.setStaticField(GameInterface.class, "billingResult", 1);
		int[] refills = { 50, 150, 250 };
		for (int i = 0; i < 3; i++) {
			int question = game.questionNo;
			tap(620, 178 + 84 * i);
			// A paid item sets the time to a fixed amount instead of adding to it: 50, 150 or 250.
			assertEquals(refills[i], game.time);
			assertEquals("购买道具成功", ShadowToast.getTextOfLatestToast());
			assertEquals(game.STATUS_GAMEING, game.status);
			frame();
			// The paid refill returns to play, and one frame brings a new question.
			assertNotEquals(question, game.questionNo);
			openShop();
		}
	}

	@Test
	public void leavingShopEndsRoundAndSavesNewRecord() {
		play();
		game.timer.cancel();
		// One right answer gives a score of 100, above the high of 0, so the round ends with a new
		// record.
		tapOption(rightSlot());
		openShop();
		tap(QUIT_X, QUIT_Y);
		assertEquals(game.STATUS_GAMEOVER, game.status);
		assertTrue(game.isNew);
		assertTrue(sounds().wasResourcePlayed(R.raw.clean));
		assertTrue(sounds().wasResourcePlayed(R.raw.news));
		frame();
		// The record is written to the "score" preferences under "high" by the frame after game
		// over.
		assertEquals(100, RuntimeEnvironment.getApplication().getSharedPreferences("score", 0).getInt("high", 0));

		controller.pause().stop().destroy();
		// Zeroing Device.high and launching again shows the record is reloaded from preferences.
		Device.high = 0;
		launch();
		assertEquals(100, Device.high);
	}

	@Test
	public void gameOverAgainStartsNewRoundAndExitOpensQuitDialog() {
		play();
		game.timer.cancel();
		tapOption(rightSlot());
		framesUntilPlay();
		tapOption(rightSlot() % 4 + 1);
		framesUntilPlay();
		openShop();
		tap(QUIT_X, QUIT_Y);
		frame();
		// On the game-over screen, Again is at (270,350) and exit at (530,350).
		tap(270, 350);
		assertEquals(0, game.score);
		// A new round starts with score 0 and time 385.
		assertEquals(385, game.time);
		frame();
		frame();
		assertEquals(game.STATUS_GAMEING, game.status);

		openShop();
		tap(QUIT_X, QUIT_Y);
		// This round scored 0, not above the saved 100, so it is not a new record.
		assertFalse(game.isNew);
		tap(530, 350);
		assertTrue(game.isQuitInfo);
	}

	@Test
	public void quitDialogBackGoesOnAndOkReturnsToTitle() {
		play();
		tap(QUIT_X, QUIT_Y);
		assertTrue(game.isQuitInfo);
		frame();
		tap(BACK_X, DIALOG_Y);
		assertFalse(game.isQuitInfo);
		// After Back, answers work again: the tap leaves playing for the verdict.
		tapOption(1);
		assertNotEquals(game.STATUS_GAMEING, game.status);
		framesUntilPlay();

		tap(QUIT_X, QUIT_Y);
		tap(OK_X, DIALOG_Y);
		frame();
		// OK drops the game and, after one frame, returns to the title menu with music still
		// playing.
		assertNull(view.game);
		assertEquals(view.STATUS_MENU, view.status);
		assertEquals(view.menu.STATUS_TIT, view.menu.status);
		assertTrue(musicPlaying());
	}

	@Test
	public void stopShowsPauseAndTapReturnsWithMusic() {
		launch();
		controller.pause().stop();
		assertEquals(view.STATUS_PAUSE, view.status);
		assertFalse(musicPlaying());
		// A second stop and restart cycle shows pausing more than once does not break resuming.
		controller.restart().start().resume();
		controller.pause().stop();
		controller.restart().start().resume();
		frame();
		// A tap on the pause screen returns to the screen that was showing, here the menu.
		tap(400, 240);
		assertEquals(view.STATUS_MENU, view.status);
		assertTrue(musicPlaying());

		tap(400, 270);
		frame();
		controller.pause().stop();
		assertEquals(view.STATUS_PAUSE, view.status);
		assertFalse(musicPlaying());
		frame();
		tap(400, 240);
		// Pausing during a round resumes the game, not the menu.
		assertEquals(view.STATUS_GAME, view.status);
		assertTrue(musicPlaying());
	}
}
