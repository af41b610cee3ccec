/*
 * Shared base for Robolectric tests that start MainActivity through the package's launch intent
 * and then drive its GameView directly. A tap is a DOWN and UP pair sent to the view, and a frame
 * is one draw onto a fresh 800x480 canvas. Subclasses must call launch or play first, since main,
 * view and game are set only there. The helpers also reach the activity's private SoundPool and
 * its music player so tests can check sounds and music.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.main.jd.cmxhb.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as the launcher does and drives it by taps and frames on the 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<MainActivity> controller;
	MainActivity main;
	GameView view;
	Game game;

	@Before
	public void hostKnowsTheMedia() {
		// Runs before each test and gives every media source a 3000 ms length with no prepare
		// delay, so the activity's MediaPlayer can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	Intent launchIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.main.jd.cmxhb");
	}

	void launch() {
		// setup() carries the activity through create, start and resume, so gameSurfaceView exists
		// before the first tap.
		controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
		main = controller.get();
		view = main.gameSurfaceView;
	}

	/** Taps Play on the title menu and draws frames until the first question shows. */
	void play() {
		launch();
		tap(400, 270);
		// The first frame after the Play tap creates view.game, so game is read only after it.
		frame();
		game = view.game;
		frame();
		frame();
	}

	void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Both events share one timestamp and point, so the view sees a tap with no movement.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	void frame() {
		view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	void idle() {
		// Runs work queued on the main looper, such as a dialog dismissal posted by a button
		// click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	ShadowSoundPool sounds() {
		// soundPool is a private field of MainActivity, so it is read by reflection.
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(main, "soundPool"));
	}

	boolean musicPlaying() {
		// False while the activity has no player yet, not only when playback is stopped.
		return main.mp3 != null && main.mp3.isPlaying();
	}
}
