/*
 * Draws the current screen about 30 times a second. A thread started by the constructor posts
 * redraws, and onDraw paints the menu or the game into an 800x480 offscreen bitmap, then scales it
 * to the screen. The status field picks what is painted and which object receives touches.
 * goToMenu, goToGame and exitGame only record a request, which the next paint carries out.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.velraria.Device;
import com.main.jd.cmxhb.MainActivity;

public class GameView extends View implements Runnable {
	/**
	 * Frame period in milliseconds; integer division gives 33.
	 */
	public static final int UPDATA_SLEEP = 1000 / 30;

	/* 状态 */
	final int STATUS_GAME = 0;// 游戏
	final int STATUS_MENU = 1;// 菜单
	final int STATUS_MENU_TO_GAME = 2;// 准备开始
	final int STATUS_GAME_TO_MENU = 3;// 准备退出
	final int STATUS_EXIT = 4;// 退出
	final int STATUS_PAUSE = 5;// 暂停
	/* 画笔 */
	private Paint p;
	/* 缓存 */
	private Canvas buffercanvas;
	/* 缓存图片 */
	private Bitmap bufferBitmap;
	// 缩放比例
	public float scaleWidth;
	public float scaleHeight;
	// 暂停记录的状态
	int statusBeforePause;
	/* 当前要进行的状态 */
	int status;
	/* 活动 */
	MainActivity main;
	/* 线程是否继续 */
	boolean running;
	// 菜单界面
	Menu menu;
	// 游戏界面
	public Game game;
	/* 最大帧率 */
	private final static int MAX_FPS = 30;

	/* 上次更新时间 */
	private long updataStart;
	/* 驻留时间 */
	public long updataTime;
	//暂停

	Bitmap zt;
	public GameView(MainActivity main) {
		super(main);
		this.main = main;
		p = new Paint();
		buffercanvas = new Canvas();

		bufferBitmap = Bitmap.createBitmap(Device.GAME_WIDTH, Device.GAME_HEIGHT, Bitmap.Config.ARGB_8888);
		buffercanvas.setBitmap(bufferBitmap);

		// Device.screenWidth and screenHeight must be set before construction, or both scales are
		// 0. Example: a 1280x720 screen gives 1.6 and 1.5.
		scaleWidth = Device.screenWidth / (float) Device.GAME_WIDTH;
		scaleHeight = Device.screenHeight / (float) Device.GAME_HEIGHT;
		
		
		zt=main.initImage("zt");
		
		
		menu = new Menu(main, this);
		status = STATUS_MENU;
		// The loop starts here, so another start call runs a second loop.
		start();
	}
	public void goToMenu() {
		status=STATUS_GAME_TO_MENU;
		
	}
	public void goToGame() {
		status=STATUS_MENU_TO_GAME;
		
	}
	public void exitGame() {
		status=STATUS_EXIT;
		
	}
	//暂停
	public void OnStop() {
		// A second stop before the resuming tap keeps the screen saved by the first.
		if (status != STATUS_PAUSE)
			statusBeforePause=status;
		status=STATUS_PAUSE;
		main.pauseMusic();
	}
	//重新开启
	public void onRestart() {
		
	}
	
	public void start() {
		running = true;
		new Thread(this).start();
	}

	private void paint(Canvas g) {
		switch (status) {
		case STATUS_GAME:
			if (game != null)
				game.paint(g, p);
			break;
		case STATUS_MENU:
			if (menu != null)
				menu.paint(g, p);
			break;
		// Nothing is drawn in this frame, so the buffer keeps the previous frame's pixels. The
		// status becomes STATUS_MENU only when a new Menu is created.
		case STATUS_GAME_TO_MENU:
			if (game != null) {
				game.gc();
				game = null;
			}
			if (menu == null) {
				menu = new Menu(main, this);
				status = STATUS_MENU;
			}
			break;
		// The menu is released before the Game is built, and the status changes only when a Game
		// is created.
		case STATUS_MENU_TO_GAME:
			if (menu != null) {
				menu.gc();
				menu = null;
			}
			if (game == null) {
				game = new Game(main, this);
				status = STATUS_GAME;
			}
			break;
		case STATUS_EXIT:
			running = false;
			System.exit(0);
			break;
		case STATUS_PAUSE:	
			if (menu != null)
				menu.drawPause(g, p);
			else if (game != null)
				game.drawPause(g, p);	
			
			break;
		}
	}

	/**
	 * Coordinates are screen pixels and are not divided by the scale factors. Only down and up
	 * actions are consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handled = true;
			switch (status) {
			case STATUS_GAME:
				if (game != null)
					game.actionDown(x, y);
				break;
			case STATUS_MENU:
				if (menu != null)
					menu.actionDown(x, y);
				break;
			}

			break;
		case MotionEvent.ACTION_UP:
			handled = true;
			switch (status) {
			case STATUS_GAME:
				if (game != null)
					game.actionUp(x, y);
				
				break;
			case STATUS_MENU:
				if (menu != null)
					menu.actionUp(x, y);
				break;
			// Only the release ends a pause, so the down of the same tap is consumed without
			// effect.
			case STATUS_PAUSE:
				main.playMusic();
				status=statusBeforePause;
				break;
			}
			
			break;
		}

		return handled;
	}

	@Override
	protected void onDraw(Canvas g) {
		paint(buffercanvas);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap scaled = Bitmap.createBitmap(bufferBitmap, 0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, matrix, true);
		g.drawBitmap(scaled, 0, 0, p);
	}

	// 管理运行的线程
	public void run() {
		while (running) {
			updataStart = System.currentTimeMillis();
			// postInvalidate only queues a redraw, so updataTime measures just the posting.
			// Example: 1 ms spent gives a 32 ms sleep.
			postInvalidate();
			updataTime = System.currentTimeMillis() - updataStart;
			if (updataTime < UPDATA_SLEEP) {
				try {
					Thread.sleep(UPDATA_SLEEP - updataTime);
				} catch (Exception ex) {
				}
			}
		}
	}
}
