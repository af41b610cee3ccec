/*
 * Runs the title screen and its settings menu. The constructor loads the button images and starts
 * the menu music, paint draws the layout for the current status, and actionDown and actionUp turn
 * touches into pressed highlights and then actions. A touch down only sets isPress flags so paint
 * shows each button's pressed image. The matching touch up picks the action from where the finger
 * lifts, then clears the flags. When isExitInfo is set, an exit-confirmation overlay is drawn
 * above everything and takes every touch; after gc releases the bitmaps, the menu must not be
 * drawn or touched again.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.cmgame.billing.api.GameInterface;

import com.velraria.Device;
import com.main.jd.cmxhb.MainActivity;

public class Menu {
	
	/**
	 * Top-left corners of the buttons in unscaled game coordinates; they are drawn with LEFT_TOP
	 * anchoring and hit-tested by isInRect after scaling by gameView's factors.
	 */
	final int SET_X = 3;
	final int SET_Y = 408;
	final int ABOUT_X = 3;
	final int ABOUT_Y = 339;
	final int HELP_X = 3;
	final int HELP_Y = 270;
	final int MUSIC_X = 3;
	final int MUSIC_Y = 201;
	final int SOUND_X = 3;
	final int SOUND_Y = 132;
	final int EXIT_X = 718;
	final int EXIT_Y = 0;
	
	final int OK_X = 219;
	final int OK_Y = 360;
	
	final int BACK_X = 499;
	final int BACK_Y = 360;
	
	final int PLAY_X = 323;
	final int PLAY_Y = 236;
	
	final int EASY_X = 328;
	final int EASY_Y = 162;
	
	final int COMMON_X = 213;
	final int COMMON_Y = 262;
	
	final int HARD_X = 443;
	final int HARD_Y = 262;
	
	final int RETURN_X = 359;
	final int RETURN_Y = 360;
	
	//状态机
	final int STATUS_TIT = 0;
	/**
	 * STATUS_TIT is 0, which is also the default value of the status field, so a new Menu opens on
	 * the title layout.
	 */
	final int STATUS_MENU = 1;
	final int STATUS_ABOUT = 2;
	final int STATUS_HELP = 3;
	final int STATUS_HIGH = 4;
	
	/**
	 * MORE_X and MORE_Y are not constants because they depend on the loaded image's size and are
	 * set in the constructor.
	 */
	Bitmap more;
	int MORE_X;
	int MORE_Y;
	
	Bitmap menu;
	Bitmap bl;
	/**
	 * Each button array holds two images: index 0 is drawn normally and index 1 while its isPress
	 * flag is set; hit tests use the size of index 0.
	 */
	Bitmap[] set; //设置按键
	Bitmap[] about; //关于按键
	Bitmap[] help; //帮助按键
	Bitmap[] musicOn; //背景音乐开按键
	Bitmap[] soundOn; //音效开按键
	Bitmap[] musicOff; //背景音乐关按键
	Bitmap[] soundOff; //音效关按键
	Bitmap[] ok; //确定按键
	Bitmap[] exit; //退出按键
	Bitmap[] play; //开始游戏
	
	
	//相关信息
	Bitmap aboutInfo;
	Bitmap helpInfo;
	Bitmap exitInfo;
	
	//压下确认
	boolean isPressSet;
	/**
	 * Each flag is set by actionDown and cleared by actionUp, so a button shows its pressed image
	 * only while a finger is held on it.
	 */
	boolean isPressAbout;
	boolean isPressHelp;
	boolean isPressMusic;
	boolean isPressSound;
	boolean isPressExit;
	boolean isPressOk;
	boolean isPressBack;
	boolean isPressPlay;
	boolean isPressEasy;
	boolean isPressCommon;
	boolean isPressHard;
	boolean isPressReturn;
	boolean isPressHigh; //排行榜
	
	/**
	 * While true, paint adds the confirmation overlay and both touch handlers ignore every button
	 * except OK and back.
	 */
	boolean isExitInfo;
	
	boolean isDiffInfo;
	
	MainActivity main;
	GameView gameView;
	
	/**
	 * Every image must load here before the first paint, since the draw and hit-test code
	 * dereferences them without null checks.
	 */
	public Menu(MainActivity main, GameView gameView)
	{
		this.main = main;
		this.gameView = gameView;
		
		//加载图片
		more = main.initImage("pay/more");
		// Places the image 10 pixels in from the bottom-right corner; for example, a
		// 120-pixel-wide image in an 800-wide game gives MORE_X = 800 - 120 - 10 = 670.
		MORE_X = Device.GAME_WIDTH - more.getWidth() - 10;
		MORE_Y = Device.GAME_HEIGHT - more.getHeight() - 10;
		
		menu = main.initImage("menu/menu");
		bl = main.initImage("button/bl");
		set = new Bitmap[2];
		{
			set[0] = main.initImage("button/set1");
			set[1] = main.initImage("button/set2");
		}
		about = new Bitmap[2];
		{
			about[0] = main.initImage("button/about1");
			about[1] = main.initImage("button/about2");
		}
		help = new Bitmap[2];
		{
			help[0] = main.initImage("button/help1");
			help[1] = main.initImage("button/help2");
		}
		musicOn = new Bitmap[2];
		{
			musicOn[0] = main.initImage("button/musicon1");
			musicOn[1] = main.initImage("button/musicon2");
		}
		soundOn = new Bitmap[2];
		{
			soundOn[0] = main.initImage("button/soundon1");
			soundOn[1] = main.initImage("button/soundon2");
		}
		musicOff = new Bitmap[2];
		{
			musicOff[0] = main.initImage("button/musicoff1");
			musicOff[1] = main.initImage("button/musicoff2");
		}
		soundOff = new Bitmap[2];
		{
			soundOff[0] = main.initImage("button/soundoff1");
			soundOff[1] = main.initImage("button/soundoff2");
		}
		ok = new Bitmap[2];
		{
			ok[0] = main.initImage("button/ok1");
			ok[1] = main.initImage("button/ok2");
		}
		exit = new Bitmap[2];
		{
			exit[0] = main.initImage("button/exit1");
			exit[1] = main.initImage("button/exit2");
		}
		play = new Bitmap[2];
		{
			play[0] = main.initImage("button/play1");
			play[1] = main.initImage("button/play2");
		}
		
		//信息
		aboutInfo = main.initImage("menu/about");
		helpInfo = main.initImage("menu/help");
		exitInfo = main.initImage("menu/exit");
		
		// The track is set up before playMusic so that there is something to start.
		main.initMusic("menu.ogg");
		main.playMusic(); //播放音乐
		main.loadHigh(); //加载排行榜
	}
	
	/**
	 * Each non-recycled bitmap is recycled and its reference nulled. The null checks make a second
	 * call do nothing. The image drawn by drawPause belongs to gameView and is not released here.
	 */
	public void gc() {
		if (more != null) {
			if (!more.isRecycled()) {
				more.recycle();
			}
			more = null;
		}
		if (menu != null) {
			if (!menu.isRecycled()) {
				menu.recycle();
			}
			menu = null;
		}
		if (bl != null) {
			if (!bl.isRecycled()) {
				bl.recycle();
			}
			bl = null;
		}
		if (set != null) {
			for (int i=0; i<set.length; i++) {
				if (!set[i].isRecycled()) {
					set[i].recycle();
				}
				set[i] = null;
			}
			set = null;
		}
		if (about != null) {
			for (int i=0; i<about.length; i++) {
				if (!about[i].isRecycled()) {
					about[i].recycle();
				}
				about[i] = null;
			}
			about = null;
		}
		if (help != null) {
			for (int i=0; i<help.length; i++) {
				if (!help[i].isRecycled()) {
					help[i].recycle();
				}
				help[i] = null;
			}
			help = null;
		}
		if (musicOn != null) {
			for (int i=0; i<musicOn.length; i++) {
				if (!musicOn[i].isRecycled()) {
					musicOn[i].recycle();
				}
				musicOn[i] = null;
			}
			musicOn = null;
		}
		if (soundOn != null) {
			for (int i=0; i<soundOn.length; i++) {
				if (!soundOn[i].isRecycled()) {
					soundOn[i].recycle();
				}
				soundOn[i] = null;
			}
			soundOn = null;
		}
		if (musicOff != null) {
			for (int i=0; i<musicOff.length; i++) {
				if (!musicOff[i].isRecycled()) {
					musicOff[i].recycle();
				}
				musicOff[i] = null;
			}
			musicOff = null;
		}
		if (soundOff != null) {
			for (int i=0; i<soundOff.length; i++) {
				if (!soundOff[i].isRecycled()) {
					soundOff[i].recycle();
				}
				soundOff[i] = null;
			}
			soundOff = null;
		}
		if (ok != null) {
			for (int i=0; i<ok.length; i++) {
				if (!ok[i].isRecycled()) {
					ok[i].recycle();
				}
				ok[i] = null;
			}
			ok = null;
		}
		if (exit != null) {
			for (int i=0; i<exit.length; i++) {
				if (!exit[i].isRecycled()) {
					exit[i].recycle();
				}
				exit[i] = null;
			}
			exit = null;
		}
		if (play != null) {
			for (int i=0; i<play.length; i++) {
				if (!play[i].isRecycled()) {
					play[i].recycle();
				}
				play[i] = null;
			}
			play = null;
		}
		if (aboutInfo != null) {
			if (!aboutInfo.isRecycled()) {
				aboutInfo.recycle();
			}
			aboutInfo = null;
		}
		if (helpInfo != null) {
			if (!helpInfo.isRecycled()) {
				helpInfo.recycle();
			}
			helpInfo = null;
		}
		if (exitInfo != null) {
			if (!exitInfo.isRecycled()) {
				exitInfo.recycle();
			}
			exitInfo = null;
		}
	}
	
	/**
	 * 当前状态
	 */
	int status;
	private void setStatus(int status) { //设置状态机
		this.status = status;
	}
	
	
	/**
	 * 绘制设置按键
	 */
	private void drawSet(Canvas g, Paint p) {
		if (isPressSet) {
			Device.drawImage(g, p, set[1], SET_X, SET_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, set[0], SET_X, SET_Y, Device.LEFT_TOP);
		}
	}
	/**
	 * 绘制关于按键
	 */
	private void drawAbout(Canvas g, Paint p) {
		if (isPressAbout) {
			Device.drawImage(g, p, about[1], ABOUT_X, ABOUT_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, about[0], ABOUT_X, ABOUT_Y, Device.LEFT_TOP);
		}
	}
	/**
	 * 绘制帮助按键
	 */
	private void drawHelp(Canvas g, Paint p) {
		if (isPressHelp) {
			Device.drawImage(g, p, help[1], HELP_X, HELP_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, help[0], HELP_X, HELP_Y, Device.LEFT_TOP);
		}
	}
	/**
	 * 绘制背景音乐开按键
	 */
	private void drawMusicOn(Canvas g, Paint p) {
		if (isPressMusic) {
			Device.drawImage(g, p, musicOn[1], MUSIC_X, MUSIC_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, musicOn[0], MUSIC_X, MUSIC_Y, Device.LEFT_TOP);
		}
	}
	
	/**
	 * Shares isPressMusic with drawMusicOn, since both images occupy the same spot and only one is
	 * drawn per frame.
	 */
	private void drawMusicOff(Canvas g, Paint p) {
		if (isPressMusic) {
			Device.drawImage(g, p, musicOff[1], MUSIC_X, MUSIC_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, musicOff[0], MUSIC_X, MUSIC_Y, Device.LEFT_TOP);
		}
	}
	
	/**
	 * 绘制音效开按键
	 */
	private void drawSoundOn(Canvas g, Paint p) {
		if (isPressSound) {
			Device.drawImage(g, p, soundOn[1], SOUND_X, SOUND_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, soundOn[0], SOUND_X, SOUND_Y, Device.LEFT_TOP);
		}
	}
	
	private void drawSoundOff(Canvas g, Paint p) {
		if (isPressSound) {
			Device.drawImage(g, p, soundOff[1], SOUND_X, SOUND_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, soundOff[0], SOUND_X, SOUND_Y, Device.LEFT_TOP);
		}
	}
	/**
	 * 绘制退出按键
	 */
	private void drawExit(Canvas g, Paint p) {
		if (isPressExit) {
			Device.drawImage(g, p, exit[1], EXIT_X, EXIT_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, exit[0], EXIT_X, EXIT_Y, Device.LEFT_TOP);
		}
	}
	/**
	 * 绘制ok按键
	 */
	private void drawOk(Canvas g, Paint p) {
		if (isPressOk) {
			Device.drawImage(g, p, ok[1], OK_X, OK_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, ok[0], OK_X, OK_Y, Device.LEFT_TOP);
		}
	}
	
	/**
	 * The back button reuses the exit images at a different position, and actionDown and actionUp
	 * test it with exit[0]'s size.
	 */
	private void drawBack(Canvas g, Paint p) {
		if (isPressBack) {
			Device.drawImage(g, p, exit[1], BACK_X, BACK_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, exit[0], BACK_X, BACK_Y, Device.LEFT_TOP);
		}
	}
	
	/**
	 * 绘制开始游戏按键
	 */
	private void drawPlay(Canvas g, Paint p) {
		if (isPressPlay) {
			Device.drawImage(g, p, play[1], PLAY_X, PLAY_Y, Device.LEFT_TOP);
		} else {
			Device.drawImage(g, p, play[0], PLAY_X, PLAY_Y, Device.LEFT_TOP);
		}
	}
	
	/**
	 * 绘制暂停
	 */
	public void drawPause(Canvas g , Paint p) {
		// An opaque black fill covers the whole frame, then the pause image is centred; the paint
		// is left black.
		p.setColor(Color.BLACK);
		g.drawRect(0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, p);
		Device.drawImage(g, p, gameView.zt, 400, 240, Device.HCENTER_VCENTER);
	}

	/**
	 * 绘制画面
	 */
	public void paint(Canvas g, Paint p) {
		// The background is drawn first at the centre point (400, 240), so every button and
		// overlay lands on top of it.
		Device.drawImage(g, p, menu, 400, 240, Device.HCENTER_VCENTER);
		switch(status) {
		case STATUS_TIT:
			drawSet(g, p);
			drawExit(g, p);
			drawPlay(g, p);
			Device.drawImage(g, p, more, MORE_X, MORE_Y, Device.LEFT_TOP);
			
			break;
		// STATUS_MENU falls through: the menu and the about, help and high panels share one button
		// layout and differ only in the dimming and info image below.
		case STATUS_MENU:
			
		case STATUS_ABOUT:
		case STATUS_HELP:
		case STATUS_HIGH:
			drawExit(g, p);
			drawPlay(g, p);
			// The strip is drawn before the left-hand column of buttons so they sit on top of it.
			Device.drawImage(g, p, bl, 2, 61, Device.LEFT_TOP);
			drawSet(g, p);
			drawAbout(g, p);
			drawHelp(g, p);
			if (Device.isPlayMusic) {
				drawMusicOn(g, p);
			} else {
				drawMusicOff(g, p);
			}
			if (Device.isPlaySound) {
				drawSoundOn(g, p);
			} else {
				drawSoundOff(g, p);
			}
			// The panel states dim the buttons with a translucent black layer (alpha 120 of 255);
			// the plain menu stays undimmed.
			if (status != STATUS_MENU) {
				p.setColor(Color.BLACK);
				p.setAlpha(120);
				g.drawRect(0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, p); //背景变灰
				// Alpha is restored so later images draw opaque; the colour stays black.
				p.setAlpha(255);
			}
			// The more button is drawn after the dimming layer, so it stays at full brightness in
			// every panel state.
			Device.drawImage(g, p, more, MORE_X, MORE_Y, Device.LEFT_TOP);
			if (status == STATUS_ABOUT) {
				Device.drawImage(g, p, aboutInfo, 400, 240, Device.HCENTER_VCENTER);
			} else if (status == STATUS_HELP) {
				Device.drawImage(g, p, helpInfo, 400, 240, Device.HCENTER_VCENTER);
			}
			break;
		}
		
		// Drawn after the switch so the confirmation covers whatever status is showing.
		if (isExitInfo) { //退出信息绘制
			p.setColor(Color.BLACK);
			p.setAlpha(120);
			g.drawRect(0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, p); //背景变灰
			p.setAlpha(255);
			Device.drawImage(g, p, exitInfo, 400, 240, Device.HCENTER_VCENTER);
			drawOk(g, p);
			drawBack(g, p);
		}
	}

	
	/**
	 * 触屏按下算法
	 */
	public void actionDown(float x, float y) {
		if (isExitInfo) { //退出信息
			if (isInRect(x, y, OK_X, OK_Y, ok[0].getWidth(), ok[0].getHeight())) {
				isPressOk = true;
			} else if (isInRect(x, y, BACK_X, BACK_Y, exit[0].getWidth(), exit[0].getHeight())) {
				isPressBack = true;
			}
		} else {
			switch (status) {
			case STATUS_TIT:
				// This is a separate if, not part of the else-if chain, so the more-games screen
				// opens on touch down and a button under the same point can still be flagged.
				if (isInRect(x, y, MORE_X, MORE_Y, more.getWidth(), more.getHeight())) {
					GameInterface.viewMoreGames(main);
				}
				// The else-if chain flags at most one button per press, checked in the order
				// listed.
				if (isInRect(x, y, SET_X, SET_Y, set[0].getWidth(), set[0].getHeight())) {
					isPressSet = true;
				} else if (isInRect(x, y, EXIT_X, EXIT_Y, exit[0].getWidth(), exit[0].getHeight())) {
					isPressExit = true;
				} else if (isInRect(x, y, PLAY_X, PLAY_Y, play[0].getWidth(), play[0].getHeight())) {
					isPressPlay = true;
				}
				break;
			case STATUS_MENU:
				if (isInRect(x, y, MORE_X, MORE_Y, more.getWidth(), more.getHeight())) {
					GameInterface.viewMoreGames(main);
				}
				if (isInRect(x, y, SET_X, SET_Y, set[0].getWidth(), set[0].getHeight())) {
					isPressSet = true;
				} else if (isInRect(x, y, ABOUT_X, ABOUT_Y, about[0].getWidth(), about[0].getHeight())) {
					isPressAbout = true;
				} else if (isInRect(x, y, HELP_X, HELP_Y, help[0].getWidth(), help[0].getHeight())) {
					isPressHelp = true;
				} else if (isInRect(x, y, MUSIC_X, MUSIC_Y, musicOn[0].getWidth(), musicOn[0].getHeight())) {
					isPressMusic = true;
				} else if (isInRect(x, y, SOUND_X, SOUND_Y, soundOn[0].getWidth(), soundOn[0].getHeight())) {
					isPressSound = true;
				} else if (isInRect(x, y, EXIT_X, EXIT_Y, exit[0].getWidth(), exit[0].getHeight())) {
					isPressExit = true;
				} else if (isInRect(x, y, PLAY_X, PLAY_Y, play[0].getWidth(), play[0].getHeight())) {
					isPressPlay = true;
				}
				break;
			}
		}
	}
	
	/**
	 * 触屏抬起算法
	 */
	public void actionUp(float x, float y) {
		if (isExitInfo) { //退出信息
			// Only the lift position counts: a press that started elsewhere and ends on OK still
			// exits.
			if (isInRect(x, y, OK_X, OK_Y, ok[0].getWidth(), ok[0].getHeight())) {
				main.playSound(MainActivity.BUTTON);
				gameView.exitGame();
			} else if (isInRect(x, y, BACK_X, BACK_Y, exit[0].getWidth(), exit[0].getHeight())) {
				main.playSound(MainActivity.BUTTON);
				isExitInfo = false;
			}
			// Both flags clear whatever the release point, so sliding off a button cancels it
			// without leaving it highlighted.
			isPressOk = false;
			isPressBack = false;
		} else {
			switch (status) {
			case STATUS_TIT:
				if (isInRect(x, y, SET_X, SET_Y, set[0].getWidth(), set[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					// The set button toggles between the title and menu layouts; the STATUS_MENU
					// branch below sends it back to STATUS_TIT.
					setStatus(STATUS_MENU);
				} else if (isInRect(x, y, EXIT_X, EXIT_Y, exit[0].getWidth(), exit[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					main.exitGame();
				} else if (isInRect(x, y, PLAY_X, PLAY_Y, play[0].getWidth(), play[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					// The game view takes over first, then the menu track is released; the track
					// is only loaded again by a new Menu's constructor.
					gameView.goToGame();
					main.releaseMusic();
				}
				break;
			case STATUS_MENU:
				if (isInRect(x, y, SET_X, SET_Y, set[0].getWidth(), set[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					setStatus(STATUS_TIT);
				} else if (isInRect(x, y, ABOUT_X, ABOUT_Y, about[0].getWidth(), about[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					setStatus(STATUS_ABOUT);
				} else if (isInRect(x, y, HELP_X, HELP_Y, help[0].getWidth(), help[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					setStatus(STATUS_HELP);
				} else if (isInRect(x, y, MUSIC_X, MUSIC_Y, musicOn[0].getWidth(), musicOn[0].getHeight())) {
					// The stored flag flips and playback is paused or resumed to match; the click
					// plays in both cases.
					if (Device.isPlayMusic) {
						Device.isPlayMusic = false;
						main.pauseMusic();
						main.playSound(MainActivity.BUTTON);
					} else {
						Device.isPlayMusic = true;
						main.playMusic();
						main.playSound(MainActivity.BUTTON);
					}
				} else if (isInRect(x, y, SOUND_X, SOUND_Y, soundOn[0].getWidth(), soundOn[0].getHeight())) {
					// Turning sound off plays no click; turning it on sets the flag first and then
					// plays one as feedback.
					if (Device.isPlaySound) {
						Device.isPlaySound = false;
					} else {
						Device.isPlaySound = true;
						main.playSound(MainActivity.BUTTON);
					}
				} else if (isInRect(x, y, EXIT_X, EXIT_Y, exit[0].getWidth(), exit[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					main.exitGame();
				} else if (isInRect(x, y, PLAY_X, PLAY_Y, play[0].getWidth(), play[0].getHeight())) {
					main.playSound(MainActivity.BUTTON);
					gameView.goToGame();
					main.releaseMusic();
				}
				break;
			case STATUS_ABOUT:
			case STATUS_HELP:
			case STATUS_HIGH:
				// Any release at positive coordinates closes the panel and returns to the menu;
				// this check is the only way out of these states.
				if (x > 0 && y > 0) {
					setStatus(STATUS_MENU);
				}
				break;
			}
			// Clears every menu flag after any release. The OK and back flags are cleared only in
			// the exit branch above.
			isPressSet = false;
			isPressAbout = false;
			isPressHelp = false;
			isPressHigh = false;
			isPressMusic = false;
			isPressSound = false;
			isPressExit = false;
			isPressPlay = false;
		}
		
		
	}
	
	/**
	 * 绘制数字
	 */
	private void drawNum(Canvas g, Paint p, int num, int x, int y, int t, Bitmap[] digits) { //用作绘制数字
		// Writes num in decimal and draws digits[d] for each digit d, stepping 25 pixels right per
		// character. For example, 305 draws digits[3] at x, digits[0] at x+25 and digits[5] at
		// x+50. num must not be negative, because Integer.parseInt throws NumberFormatException on
		// a '-' character.
		String number = num + "";
		char[] nums = number.toCharArray();
		for (int i=0; i<nums.length; i++) {
			for (int j=0; j<10; j++) {
				if (Integer.parseInt(nums[i] + "") == j) {
					if (i > 0) {
						Device.drawImage(g, p, digits[j], x + i*25, y, t);
					} else {
						Device.drawImage(g, p, digits[j], x, y, t);
					}
				}
			}
		}
	}
	
	/**
	 * Scales the design-space rectangle into screen space and tests the touch point inclusively on
	 * all four edges. For example, with scaleWidth 1.5, rx 323 and w 150, x passes from 484.5 to
	 * 709.5.
	 */
	private boolean isInRect(float x, float y, int rx, int ry, int w, int h) {
		return x >= rx * gameView.scaleWidth && x <= rx * gameView.scaleWidth + w * gameView.scaleWidth
				&& y >= ry * gameView.scaleHeight && y <= ry * gameView.scaleHeight + h * gameView.scaleHeight;
	}

}
