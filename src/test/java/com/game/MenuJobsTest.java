/*
 * Checks the title menu after launch: saved high score, music, settings panel toggles, the About
 * and Help panels, more games, the exit dialog and key handling. Settings taps change the static
 * Device flags, which control music and the button sound. More games and exit go through
 * GameInterface, which shows a toast or an AlertDialog that the tests close.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.main.jd.cmxhb.CmgameApplication;
import com.main.jd.cmxhb.MainActivity;
import com.main.jd.cmxhb.R;
import com.velraria.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, settings, more games, exit and keys on the title menu. */
public class MenuJobsTest extends AppTest {
	/**
	 * The settings button is at bottom left, and its panel items stack above it at the same x.
	 */
	static final float SET_X = 50, SET_Y = 430, ABOUT_Y = 360, HELP_Y = 300, MUSIC_Y = 230, SOUND_Y = 160;

	@Test
	public void startShowsTitleMenuWithMusicAndSavedHighScore() {
		// The high score is stored before launch so the test can see it loaded into Device.high.
		RuntimeEnvironment.getApplication().getSharedPreferences("score", 0).edit().putInt("high", 700).commit();
		Intent intent = launchIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		frame();
		assertEquals(view.STATUS_MENU, view.status);
		assertEquals(view.menu.STATUS_TIT, view.menu.status);
		assertTrue(musicPlaying());
		assertEquals(700, Device.high);
	}

	@Test
	public void settingsOpenToggleMusicAndSoundShowPanelsAndClose() {
		launch();
		Menu menu = view.menu;
		tap(SET_X, SET_Y);
		assertEquals(menu.STATUS_MENU, menu.status);
		// Opening settings plays the button sound.
		assertTrue(sounds().wasResourcePlayed(R.raw.button));

		tap(SET_X, MUSIC_Y);
		assertFalse(Device.isPlayMusic);
		assertFalse(musicPlaying());
		tap(SET_X, MUSIC_Y);
		assertTrue(Device.isPlayMusic);
		assertTrue(musicPlaying());

		tap(SET_X, SOUND_Y);
		assertFalse(Device.isPlaySound);
		// Clearing the recorded sounds means the next check sees only the About tap, which stays
		// silent with sound off.
		sounds().clearPlayed();
		tap(SET_X, ABOUT_Y);
		assertEquals(menu.STATUS_ABOUT, menu.status);
		assertFalse(sounds().wasResourcePlayed(R.raw.button));
		frame();
		// A center tap closes About, and a tap at (600,100) closes Help.
		tap(400, 240);
		assertEquals(menu.STATUS_MENU, menu.status);
		tap(SET_X, SOUND_Y);
		assertTrue(Device.isPlaySound);
		// Turning sound back on plays the button sound at once.
		assertTrue(sounds().wasResourcePlayed(R.raw.button));

		tap(SET_X, HELP_Y);
		assertEquals(menu.STATUS_HELP, menu.status);
		frame();
		tap(600, 100);
		assertEquals(menu.STATUS_MENU, menu.status);
		tap(SET_X, SET_Y);
		assertEquals(menu.STATUS_TIT, menu.status);
	}

	@Test
	public void moreAsksTheSdkForItsPage() {
		launch();
		// The more-games button at bottom right makes GameInterface show its toast.
		tap(730, 445);
		assertTrue(ShadowToast.showedToast("More games"));
	}

	@Test
	public void exitAsksTheSdkAndCancelStays() {
		launch();
		// The top-right exit button opens the exit dialog, both from the title screen and with
		// settings open.
		tap(760, 30);
		cancelExitDialog();
		tap(SET_X, SET_Y);
		tap(760, 30);
		cancelExitDialog();
		assertEquals(view.menu.STATUS_MENU, view.menu.status);
	}

	private void cancelExitDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// The negative button is Cancel, which calls onCancelExit.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dismissal is posted to the main looper, so it must run before isShowing is checked.
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backMenuAndSearchAreSwallowed() {
		launch();
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SEARCH }) {
			// True means the activity consumed the key, so Back does not finish it.
			assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		// Keys other than these three are not consumed.
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(main.isFinishing());
	}
}
