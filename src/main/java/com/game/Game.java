/*
 * Runs one timed picture-quiz round on a Canvas. A one-second Timer drains a time bar, while paint
 * is called each frame and touches arrive through actionDown and actionUp. The status field drives
 * the round: READY becomes GAMEING on the next paint, and a tapped option moves it to RIGHT or
 * WRONG until paint finishes the mark animation and loads another question. An empty bar moves it
 * to SHOP, where buySuccess refills the bar and backing out ends in GAMEOVER. isQuitInfo lays a
 * confirm dialog over any state, stops the bar and takes all touches. gc nulls the bitmap arrays
 * that paint and the touch handlers dereference, so it has to come after their last use.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.velraria.Device;
import com.main.jd.cmxhb.MainActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Game
{

	/**
	 * Images of the current question: an holds its four option pictures and qu the question
	 * picture, both replaced by initOneQuestion.
	 */
	Bitmap[] an;
	Bitmap qu;

	/**
	 * Index 0 is never used because questionNo is always 1 to 50; each other entry is the 1-based
	 * slot (1 to 4) of the correct option for that question.
	 */
	private static final int[] ANSWER =
	{ -1, 3, 4, 3, 4, 4, 1, 2, 1, 2, 1, 2, 1, 3, 1, 2, 4, 3, 3, 2, 3, 4, 2, 2, 1, 4, 2, 4, 1, 1, 3, 2, 3, 3, 4, 3, 1, 3, 2, 1, 4, 1, 3, 4, 3, 1, 4, 4, 3, 3, 1 };

	// 结果图的缩放比例，以 0 结束
	private static final int[] PER =
	{ 200, 160, 120, 130, 140, 120, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 130, 150, 130, 120, 80, 50, 20, 0 };

	/**
	 * questionNo is 1 to 50 once a question is loaded and indexes ANSWER; lastQuestionNo keeps the
	 * question just shown so the next draw can differ from it.
	 */
	int questionNo;
	int lastQuestionNo;

	final int STATUS_READY = 0;
	final int STATUS_GAMEING = 1;
	final int STATUS_RIGHT = 2;
	final int STATUS_WRONG = 3;
	final int STATUS_GAMEOVER = 4;
	final int STATUS_SHOP = 5;
	int status;

	/**
	 * isGetOne asks the next paint to load a new question. isNew marks that this round's score has
	 * passed the stored high score.
	 */
	boolean isGetOne;
	boolean isNew;

	GameView gameView;

	Random random = new Random();

	// 选项
	final int anX = 47, anY = 366;
	/**
	 * Horizontal step between option slots: slot i starts at anX + anW * i, so the fourth slot
	 * starts at 47 + 390 = 437.
	 */
	final int anW = 130;
	boolean isPressAnswer1, isPressAnswer2, isPressAnswer3, isPressAnswer4;
	Bitmap[] choice;

	// 退出
	boolean isPressExit;
	Bitmap exitInfo;

	// 选择后的图形
	Bitmap right;
	Bitmap wrong;

	Bitmap shop, buy;
	/**
	 * Which shop offer (1 to 3) was tapped last, read by buySuccess to pick the refill; stays 0
	 * until an offer is tapped.
	 */
	private int type = 0;

	// 确认
	boolean isPressOk;
	final int OK_X = 219, OK_Y = 360;

	boolean isPressBack;
	final int BACK_X = 499, BACK_Y = 360;

	// 暂停
	boolean isPressPause;
	final int QUIT_X = 718, QUIT_Y = 0;

	// 背景图
	Bitmap bei;

	// 进入商城
	private final int BUY1_X = 563, BUY1_Y = 143;
	private final int BUY2_X = 563, BUY2_Y = 227;
	private final int BUY3_X = 563, BUY3_Y = 311;

	/**
	 * A right answer adds TIME_ONE pixels to the bar and SCORE_ONE points; a wrong one removes
	 * three times as much bar, 45 pixels.
	 */
	final int TIME_ONE = 15;
	final int SCORE_ONE = 100;

	// 分数 最高分
	Bitmap[] num1, num2;
	// 时间
	Bitmap timeImg;

	private final int TIME_X = 101, TIME_Y = 19;
	/**
	 * time is the visible width of the bar in pixels; at the start value 385 the timer's 5 per
	 * second empties it in 77 seconds if nothing is answered.
	 */
	int time;
	int score;
	boolean isQuitInfo;
	Timer timer = new Timer();

	MainActivity main;

	Bitmap gameOver, newScore, pingjia;
	Bitmap[] ok, quit;

	// 再玩一次
	private final int AGAIN_X = 206, AGAIN_Y = 320;
	boolean isPressAgain;
	Bitmap[] again;

	// 退出
	private final int EXIT_X = 466, EXIT_Y = 320;
	Bitmap[] exit;

	/**
	 * The timer starts at once, before any bitmap is loaded, but timeUse changes nothing until
	 * status becomes GAMEING, which needs init and a first paint.
	 */
	public Game(final MainActivity main, final GameView gameView)
	{
		super();
		this.main = main;
		this.gameView = gameView;

		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				timeUse();
			}
		}, 0, 1000);

		shop = main.initImage("pay/shop");
		buy = main.initImage("pay/bu");
		bei = main.initImage("ui/bei");
		right = main.initImage("ui/right");
		wrong = main.initImage("ui/wrong");
		timeImg = main.initImage("ui/time");

		choice = new Bitmap[2];
		choice[0] = main.initImage("ui/choice1");
		choice[1] = main.initImage("ui/choice2");

		num1 = new Bitmap[10];
		for (int i = 0; i < num1.length; i++)
		{
			num1[i] = main.initImage("num1/" + i);
		}
		num2 = new Bitmap[10];
		for (int i = 0; i < num2.length; i++)
		{
			num2[i] = main.initImage("num2/" + i);
		}

		gameOver = main.initImage("ui/guan");
		newScore = main.initImage("ui/new");
		pingjia = main.initImage("ui/p1");

		again = new Bitmap[2];
		again[0] = main.initImage("ui/again1");
		again[1] = main.initImage("ui/again2");

		exit = new Bitmap[2];
		exit[0] = main.initImage("ui/exit1");
		exit[1] = main.initImage("ui/exit2");

		ok = new Bitmap[2];
		ok[0] = main.initImage("button/ok1");
		ok[1] = main.initImage("button/ok2");

		quit = new Bitmap[2];
		quit[0] = main.initImage("button/exit1");
		quit[1] = main.initImage("button/exit2");

		exitInfo = main.initImage("menu/exit");

		init();

		main.initMusic("game.ogg");
		main.playMusic();
	}

	/**
	 * Stops the timer and recycles and nulls every bitmap; each single field is checked for null
	 * first, so a repeated call skips what is already released.
	 */
	public void gc()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		if (random != null)
		{
			random = null;
		}
		if (buy != null)
		{
			if (!buy.isRecycled())
				buy.recycle();
			buy = null;
		}
		if (shop != null)
		{
			if (!shop.isRecycled())
				shop.recycle();
			shop = null;
		}
		if (bei != null)
		{
			if (!bei.isRecycled())
				bei.recycle();
			bei = null;
		}
		if (right != null)
		{
			if (!right.isRecycled())
				right.recycle();
			right = null;
		}
		if (wrong != null)
		{
			if (!wrong.isRecycled())
				wrong.recycle();
			wrong = null;
		}
		if (timeImg != null)
		{
			if (!timeImg.isRecycled())
				timeImg.recycle();
			timeImg = null;
		}
		if (qu != null)
		{
			if (!qu.isRecycled())
				qu.recycle();
			qu = null;
		}
		if (an != null)
		{
			for (int i = 0; i < an.length; i++)
			{
				if (!an[i].isRecycled())
					an[i].recycle();
				an[i] = null;
			}
			an = null;
		}
		if (choice != null)
		{
			for (int i = 0; i < choice.length; i++)
			{
				if (!choice[i].isRecycled())
					choice[i].recycle();
				choice[i] = null;
			}
			choice = null;
		}
		if (num1 != null)
		{
			for (int i = 0; i < num1.length; i++)
			{
				if (!num1[i].isRecycled())
					num1[i].recycle();
				num1[i] = null;
			}
			num1 = null;
		}
		if (num2 != null)
		{
			for (int i = 0; i < num2.length; i++)
			{
				if (!num2[i].isRecycled())
					num2[i].recycle();
				num2[i] = null;
			}
			num2 = null;
		}
		if (gameOver != null)
		{
			if (!gameOver.isRecycled())
				gameOver.recycle();
			gameOver = null;
		}
		if (newScore != null)
		{
			if (!newScore.isRecycled())
				newScore.recycle();
			newScore = null;
		}
		if (pingjia != null)
		{
			if (!pingjia.isRecycled())
				pingjia.recycle();
			pingjia = null;
		}
		if (again != null)
		{
			for (int i = 0; i < again.length; i++)
			{
				if (!again[i].isRecycled())
					again[i].recycle();
				again[i] = null;
			}
			again = null;
		}
		if (exit != null)
		{
			for (int i = 0; i < exit.length; i++)
			{
				if (!exit[i].isRecycled())
					exit[i].recycle();
				exit[i] = null;
			}
			exit = null;
		}
		if (ok != null)
		{
			for (int i = 0; i < ok.length; i++)
			{
				if (!ok[i].isRecycled())
					ok[i].recycle();
				ok[i] = null;
			}
			ok = null;
		}
		if (quit != null)
		{
			for (int i = 0; i < quit.length; i++)
			{
				if (!quit[i].isRecycled())
					quit[i].recycle();
				quit[i] = null;
			}
			quit = null;
		}
		if (exitInfo != null)
		{
			if (!exitInfo.isRecycled())
				exitInfo.recycle();
			exitInfo = null;
		}
	}

	private void setStatus(final int st)
	{
		status = st;
	}

	/**
	 * Resets the round (bar 7 * 55 = 385 pixels, score 0, no new record) after asking main to load
	 * the high score; status and the question numbers are left to the caller.
	 */
	private void init()
	{
		main.loadHigh();
		time = 7 * 55;
		score = 0;
		isNew = false;
	}

	/**
	 * Runs on the Timer's thread; it shares the object lock with right and wrong so their changes
	 * to time cannot interleave. Example: at time 5 one tick gives 0, which clamps and opens the
	 * shop.
	 */
	private synchronized void timeUse()
	{
		// The bar stands still while GameView shows its pause screen.
		if (gameView.status != gameView.STATUS_PAUSE && status == STATUS_GAMEING && !isQuitInfo)
		{
			time -= 5;
			if (time <= 0)
			{
				time = 0;// 时间为零 购买
				setStatus(STATUS_SHOP);
			}
		}
	}

	/**
	 * Device.high is raised as soon as the score passes it, so the high-score row follows the
	 * score live. Example: high 200, score 200 becomes 300, isNew is set and high becomes 300.
	 */
	private synchronized void right()
	{
		time += TIME_ONE;
		score += SCORE_ONE;

		if (score > Device.high)
		{
			isNew = true;
			Device.high = score;
		}
		setStatus(STATUS_RIGHT);
	}

	/**
	 * time can drop below zero here, e.g. 30 becomes -15; the next timer tick brings it to 0 and
	 * switches to the shop.
	 */
	private synchronized void wrong()
	{
		time -= (TIME_ONE * 3);
		setStatus(STATUS_WRONG);
	}

	/**
	 * Picks a random question and swaps in its five images, recycling the previous ones first.
	 */
	private void initOneQuestion()
	{
		// questionNo and lastQuestionNo both start at 0, so the first call always draws; after that
		// the loop rerolls until the question differs from the one just shown.
		while (questionNo == lastQuestionNo)
			questionNo = (int) (Math.random() * 50) + 1;
		// Recorded before loading so the next call rerolls against this question.
		lastQuestionNo = questionNo;
		if (qu != null)
		{
			if (!qu.isRecycled())
				qu.recycle();
			qu = null;
		}
		if (an != null)
		{
			for (int i = 0; i < an.length; i++)
			{
				if (!an[i].isRecycled())
					an[i].recycle();
				an[i] = null;
			}
			an = null;
		}
		an = new Bitmap[4];
		// Folder names are two digits: questionNo 7 loads "kk/07/0" and questionNo 23 loads
		// "kk/23/0"; slot 0 is the question and 1 to 4 are the options.
		if (questionNo < 10)
		{
			qu = main.initImage("kk/0" + questionNo + "/0");
			an[0] = main.initImage("kk/0" + questionNo + "/1");
			an[1] = main.initImage("kk/0" + questionNo + "/2");
			an[2] = main.initImage("kk/0" + questionNo + "/3");
			an[3] = main.initImage("kk/0" + questionNo + "/4");
		}
		else
		{
			qu = main.initImage("kk/" + questionNo + "/0");
			an[0] = main.initImage("kk/" + questionNo + "/1");
			an[1] = main.initImage("kk/" + questionNo + "/2");
			an[2] = main.initImage("kk/" + questionNo + "/3");
			an[3] = main.initImage("kk/" + questionNo + "/4");
		}
		Log.v("star", questionNo + "");
	}

	/**
	 * Covers the whole game area in black and centres the pause image taken from gameView at (400,
	 * 240).
	 */
	public void drawPause(final Canvas g, final Paint p)
	{
		p.setColor(Color.BLACK);
		g.drawRect(0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, p);
		Device.drawImage(g, p, gameView.zt, 400, 240, Device.HCENTER_VCENTER);
	}

	/**
	 * Draws background, pause button, time bar and both score rows, then the layer for the current
	 * status, and the quit dialog last so it covers everything. It also moves state forward (READY
	 * to GAMEING, question loading, end of the mark animation), so those steps happen only as
	 * frames are drawn.
	 */
	public void paint(final Canvas g, final Paint p)
	{
		Device.drawImage(g, p, bei, 400, 240, Device.HCENTER_VCENTER);

		if (isPressPause)
		{
			Device.drawImage(g, p, quit[1], QUIT_X, QUIT_Y, Device.LEFT_TOP);
		}
		else
		{
			Device.drawImage(g, p, quit[0], QUIT_X, QUIT_Y, Device.LEFT_TOP);
		}

		g.save();
		// Only the left time pixels of the bar image show; at 385 the bar shows 385 pixels of its
		// width.
		g.clipRect(TIME_X, TIME_Y, TIME_X + time, TIME_Y + timeImg.getHeight());
		Device.drawImage(g, p, timeImg, TIME_X, TIME_Y, Device.LEFT_TOP);
		g.restore();

		// 最高分
		if (Device.high == 0)
		{
			drawNum(g, p, 0, 657, 16 * 21 + 8, Device.LEFT_TOP, num2);
			drawNum(g, p, 0, 657 + DIGIT_SPACING, 16 * 21 + 8, Device.LEFT_TOP, num2);
			drawNum(g, p, 0, 657 + DIGIT_SPACING + DIGIT_SPACING, 16 * 21 + 8, Device.LEFT_TOP, num2);
		}
		else if (Device.high > 0 && Device.high < 1000)
			drawNum(g, p, Device.high, 657, 16 * 21 + 8, Device.LEFT_TOP, num2);
		else if (Device.high >= 1000 && Device.high < 10000)
			drawNum(g, p, Device.high, 657 - 15, 16 * 21 + 8, Device.LEFT_TOP, num2);
		else if (Device.high >= 10000 && Device.high < 100000)
			drawNum(g, p, Device.high, 657 - 30, 16 * 21 + 8, Device.LEFT_TOP, num2);

		// 分数
		if (score == 0)
		{
			drawNum(g, p, 0, 657, 438, Device.LEFT_TOP, num1);
			drawNum(g, p, 0, 657 + DIGIT_SPACING, 438, Device.LEFT_TOP, num1);
			drawNum(g, p, 0, 657 + DIGIT_SPACING + DIGIT_SPACING, 438, Device.LEFT_TOP, num1);
		}
		else if (score > 0 && score < 1000)
			drawNum(g, p, score, 657, 438, Device.LEFT_TOP, num1);
		else if (score >= 1000 && score < 10000)
			drawNum(g, p, score, 657 - 15, 438, Device.LEFT_TOP, num1);
		else if (score >= 10000 && score < 100000)
			drawNum(g, p, score, 657 - 30, 438, Device.LEFT_TOP, num1);

		switch (status)
		{
		// Only switches state and requests a question; the question itself first appears on the
		// next frame.
		case STATUS_READY:
			setStatus(STATUS_GAMEING);
			isGetOne = true;
			break;
		case STATUS_GAMEING:
		case STATUS_RIGHT:
		case STATUS_WRONG:
			// The question is loaded here rather than in the touch handlers, so the new one
			// appears on the frame after the flag is set.
			if (isGetOne)
			{
				initOneQuestion();
				isGetOne = false;
			}

			// 问题题目
			Device.drawImage(g, p, qu, 109, 82, Device.LEFT_TOP);
			// 选项背景
			if (isPressAnswer1)
				Device.drawImage(g, p, choice[1], anX, anY, Device.LEFT_TOP);
			else
				Device.drawImage(g, p, choice[0], anX, anY, Device.LEFT_TOP);

			if (isPressAnswer2)
				Device.drawImage(g, p, choice[1], anX + anW, anY, Device.LEFT_TOP);
			else
				Device.drawImage(g, p, choice[0], anX + anW, anY, Device.LEFT_TOP);

			if (isPressAnswer3)
				Device.drawImage(g, p, choice[1], anX + anW * 2, anY, Device.LEFT_TOP);
			else
				Device.drawImage(g, p, choice[0], anX + anW * 2, anY, Device.LEFT_TOP);

			if (isPressAnswer4)
				Device.drawImage(g, p, choice[1], anX + anW * 3, anY, Device.LEFT_TOP);
			else
				Device.drawImage(g, p, choice[0], anX + anW * 3, anY, Device.LEFT_TOP);

			// 选项
			for (int i = 0; i < 4; i++)
			{
				// Each option picture sits 13 pixels right and 10 down inside its slot background.
				Device.drawImage(g, p, an[i], anX + 13 + anW * i, anY + 10, Device.LEFT_TOP);
			}
			// 选择后
			if (status != STATUS_GAMEING)
			{
				if (drawRightAndWrong(g, p, status == STATUS_RIGHT))
				{
					isGetOne = true;
					setStatus(STATUS_GAMEING);
				}
			}
			break;
		case STATUS_GAMEOVER:
			p.setColor(Color.BLACK);
			p.setAlpha(120);
			g.drawRect(0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, p);
			p.setAlpha(255);
			Device.drawImage(g, p, gameOver, 400, 240, Device.HCENTER_VCENTER);

			if (isNew)
				Device.drawImage(g, p, newScore, 400, 115, Device.HCENTER_TOP);
			Device.drawImage(g, p, pingjia, 400, 245, Device.HCENTER_TOP);

			// A zero score is drawn as three zeros 31 pixels apart at 398, 429 and 460; any other
			// score starts at 398.
			if (score == 0)
			{
				drawNum(g, p, score, 398, 190, Device.LEFT_TOP, num2);
				drawNum(g, p, score, 429, 190, Device.LEFT_TOP, num2);
				drawNum(g, p, score, 460, 190, Device.LEFT_TOP, num2);
			}
			else
			{
				drawNum(g, p, score, 398, 190, Device.LEFT_TOP, num2);
			}

			// 再玩一次
			if (isPressAgain)
				Device.drawImage(g, p, again[1], AGAIN_X, AGAIN_Y, Device.LEFT_TOP);
			else
				Device.drawImage(g, p, again[0], AGAIN_X, AGAIN_Y, Device.LEFT_TOP);
			// 退出
			if (isPressExit)
				Device.drawImage(g, p, exit[1], EXIT_X, EXIT_Y, Device.LEFT_TOP);
			else
				Device.drawImage(g, p, exit[0], EXIT_X, EXIT_Y, Device.LEFT_TOP);
			break;
		// The pause button image is drawn at the same place as during play; in this state
		// actionDown treats it as declining to buy.
		case STATUS_SHOP:
			Device.drawImage(g, p, shop, 400, 240, Device.HCENTER_VCENTER);
			Device.drawImage(g, p, buy, BUY1_X, BUY1_Y, Device.LEFT_TOP);
			Device.drawImage(g, p, buy, BUY2_X, BUY2_Y, Device.LEFT_TOP);
			Device.drawImage(g, p, buy, BUY3_X, BUY3_Y, Device.LEFT_TOP);
			Device.drawImage(g, p, quit[0], QUIT_X, QUIT_Y, Device.LEFT_TOP);

			break;
		}

		if (isQuitInfo)
		{
			p.setColor(Color.BLACK);
			p.setAlpha(120);
			g.drawRect(0, 0, Device.GAME_WIDTH, Device.GAME_HEIGHT, p);
			p.setAlpha(255);
			Device.drawImage(g, p, exitInfo, 400, 240, Device.HCENTER_VCENTER);
			drawOk(g, p);
			drawBack(g, p);
		}
	}

	private void drawOk(final Canvas g, final Paint p)
	{
		if (isPressOk)
			Device.drawImage(g, p, ok[1], OK_X, OK_Y, Device.LEFT_TOP);
		else
			Device.drawImage(g, p, ok[0], OK_X, OK_Y, Device.LEFT_TOP);
	}

	private void drawBack(final Canvas g, final Paint p)
	{
		if (isPressBack)
			Device.drawImage(g, p, quit[1], BACK_X, BACK_Y, Device.LEFT_TOP);
		else
			Device.drawImage(g, p, quit[0], BACK_X, BACK_Y, Device.LEFT_TOP);
	}

	/**
	 * Press only sets highlight flags, and answers are judged on release; the shop offers are the
	 * exception and act on the press. While the dialog is shown only its two buttons are
	 * hit-tested.
	 */
	public void actionDown(final float x, final float y)
	{
		if (isQuitInfo)
		{
			if (isInRect(x, y, OK_X, OK_Y, ok[0].getWidth(), ok[0].getHeight()))
			{
				isPressOk = true;
			}
			else if (isInRect(x, y, BACK_X, BACK_Y, quit[0].getWidth(), quit[0].getHeight()))
			{
				isPressBack = true;
			}
		}
		else
		{
			switch (status)
			{
			case STATUS_GAMEING:
				if (isInRect(x, y, anX, anY, choice[0].getWidth(), choice[0].getHeight()))
					isPressAnswer1 = true;
				else if (isInRect(x, y, anX + anW, anY, choice[0].getWidth(), choice[0].getHeight()))
					isPressAnswer2 = true;
				else if (isInRect(x, y, anX + anW * 2, anY, choice[0].getWidth(), choice[0].getHeight()))
					isPressAnswer3 = true;
				else if (isInRect(x, y, anX + anW * 3, anY, choice[0].getWidth(), choice[0].getHeight()))
					isPressAnswer4 = true;
				else if (isInRect(x, y, QUIT_X, QUIT_Y, quit[0].getWidth(), quit[0].getHeight()))
					isPressPause = true;
				break;
			case STATUS_GAMEOVER:
				if (isInRect(x, y, AGAIN_X, AGAIN_Y, again[0].getWidth(), again[0].getHeight()))
					isPressAgain = true;
				else if (isInRect(x, y, EXIT_X, EXIT_Y, exit[0].getWidth(), exit[0].getHeight()))
					isPressExit = true;
				break;
			case STATUS_SHOP:
				// type is 1-based while MainActivity.pay gets the 0-based offer index; buySuccess
				// reads type to decide the refill.
				if (isInRect(x, y, BUY1_X, BUY1_Y, buy.getWidth(), buy.getHeight()))
				{
					type = 1;
					MainActivity.pay(0);
				}
				else if (isInRect(x, y, BUY2_X, BUY2_Y, buy.getWidth(), buy.getHeight()))
				{
					type = 2;
					MainActivity.pay(1);
				}
				else if (isInRect(x, y, BUY3_X, BUY3_Y, buy.getWidth(), buy.getHeight()))
				{
					type = 3;
					MainActivity.pay(2);
				}
				else if (isInRect(x, y, QUIT_X, QUIT_Y, quit[0].getWidth(), quit[0].getHeight()))
				{
					buyFail();
				}
				break;
			}
		}

	}

	/**
	 * Ends the round. Because right already raised Device.high whenever the score passed it, a new
	 * record usually arrives here with score equal to high and isNew already set. Example: high
	 * 200, round ends at 400: high is already 400, isNew is true, the record sound plays and 400
	 * is saved. A lower score clears isNew.
	 */
	private void buyFail()
	{
		main.playSound(MainActivity.CLEAN);
		setStatus(STATUS_GAMEOVER);

		if (score >= Device.high)
		{
			if (score > Device.high)
				isNew = true;
			if (isNew)
				main.playSound(MainActivity.NEW);
			main.saveHigh(score);
			Log.v("star", "写入" + score);
		}
		else
			isNew = false;

	}

	/**
	 * Offers 1, 2 and 3 refill the bar to 50, 150 and 250 pixels, i.e. 10, 30 and 50 timer ticks;
	 * with type 0 time is left as it is. A fresh question is requested as play resumes.
	 */
	public void buySuccess()
	{
		if (type == 1)
			time = 50;
		else if (type == 2)
			time = 150;
		else if (type == 3)
			time = 250;

		status = STATUS_GAMEING;
		isGetOne = true;

	}

	/**
	 * The result is chosen by where the finger is lifted, not by where it went down. Pressing the
	 * pause button in play or exit after game over opens the confirm dialog; OK there goes to the
	 * menu and back closes it.
	 */
	public void actionUp(final float x, final float y)
	{
		if (isQuitInfo)
		{
			if (isInRect(x, y, OK_X, OK_Y, ok[0].getWidth(), ok[0].getHeight()))
			{
				main.playSound(MainActivity.BUTTON);
				gameView.goToMenu();
			}
			else if (isInRect(x, y, BACK_X, BACK_Y, quit[0].getWidth(), quit[0].getHeight()))
			{
				main.playSound(MainActivity.BUTTON);
				isQuitInfo = false;
			}
			isPressOk = false;
			isPressBack = false;
		}
		else
		{
			switch (status)
			{
			case STATUS_GAMEING:
				if (isInRect(x, y, anX, anY, choice[0].getWidth(), choice[0].getHeight()))
				{
					// ANSWER holds the 1-based slot of the right option; e.g. question 2 has
					// ANSWER 4, so only the fourth slot counts as right.
					if (ANSWER[questionNo] == 1)
					{
						main.playSound(MainActivity.RIGHT);
						right();
						setStatus(STATUS_RIGHT);
					}
					else
					{
						main.playSound(MainActivity.WRONG);
						wrong();
						setStatus(STATUS_WRONG);
					}
				}
				else if (isInRect(x, y, anX + anW, anY, choice[0].getWidth(), choice[0].getHeight()))
				{
					if (ANSWER[questionNo] == 2)
					{
						main.playSound(MainActivity.RIGHT);
						right();
						setStatus(STATUS_RIGHT);
					}
					else
					{
						main.playSound(MainActivity.WRONG);
						wrong();
						setStatus(STATUS_WRONG);
					}
				}
				else if (isInRect(x, y, anX + anW * 2, anY, choice[0].getWidth(), choice[0].getHeight()))
				{
					if (ANSWER[questionNo] == 3)
					{
						main.playSound(MainActivity.RIGHT);
						right();
						setStatus(STATUS_RIGHT);
					}
					else
					{
						main.playSound(MainActivity.WRONG);
						wrong();
						setStatus(STATUS_WRONG);
					}
				}
				else if (isInRect(x, y, anX + anW * 3, anY, choice[0].getWidth(), choice[0].getHeight()))
				{
					if (ANSWER[questionNo] == 4)
					{
						main.playSound(MainActivity.RIGHT);
						right();
						setStatus(STATUS_RIGHT);
					}
					else
					{
						main.playSound(MainActivity.WRONG);
						wrong();
						setStatus(STATUS_WRONG);
					}
				}
				else if (isInRect(x, y, QUIT_X, QUIT_Y, quit[0].getWidth(), quit[0].getHeight()))
				{
					main.playSound(MainActivity.BUTTON);
					isQuitInfo = true;
				}
				break;
			case STATUS_GAMEOVER:
				// Restarting keeps questionNo, so the first question of the new round still
				// differs from the last one shown.
				if (isInRect(x, y, AGAIN_X, AGAIN_Y, again[0].getWidth(), again[0].getHeight()))
				{
					main.playSound(MainActivity.BUTTON);
					setStatus(STATUS_READY);
					init();
				}
				else if (isInRect(x, y, EXIT_X, EXIT_Y, exit[0].getWidth(), exit[0].getHeight()))
				{
					main.playSound(MainActivity.BUTTON);
					isQuitInfo = true;
				}
				break;
			}

			// Cleared after every release so a highlight does not stick when the finger slid off
			// its button.
			isPressAnswer1 = false;
			isPressAnswer2 = false;
			isPressAnswer3 = false;
			isPressAnswer4 = false;
			isPressAgain = false;
			isPressExit = false;
			isPressPause = false;
		}
	}

	/**
	 * Index into PER for the current frame of the mark animation, advanced once per paint and
	 * shared by the right and wrong marks.
	 */
	int perCh = 0;

	/**
	 * Returns true on the frame that reaches PER's 0 terminator, drawing nothing on that frame and
	 * rewinding perCh; PER has 23 non-zero steps, so a mark lasts 23 frames before the finishing
	 * one.
	 */
	private boolean drawRightAndWrong(final Canvas g, final Paint p, final boolean isTrue)
	{
		boolean finished = false;
		if (isTrue)
		{
			if (PER[perCh] != 0)
			{
				drawPerImg(g, p, right, PER[perCh]);
				perCh++;
			}
			else
			{
				finished = true;
				perCh = 0;
			}
		}
		else
		{
			if (PER[perCh] != 0)
			{
				drawPerImg(g, p, wrong, PER[perCh]);
				perCh++;
			}
			else
			{
				finished = true;
				perCh = 0;
			}
		}
		return finished;
	}

	/**
	 * The percentage is cut to tens and the size to multiples of ten pixels. Example: per 130 and
	 * width 205 give i = 13 and newWidth 20 * 13 = 260, a scale of about 1.27. A new scaled bitmap
	 * is built on every call and drawn centred at (289, 197).
	 */
	private void drawPerImg(final Canvas g, final Paint p, final Bitmap img, final int per)
	{
		int i = per / 10;
		int width = img.getWidth();
		int height = img.getHeight();
		int newWidth = width / 10 * i;
		int newHeight = height / 10 * i;
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
		Device.drawImage(g, p, resizedBitmap, 289, 197, Device.HCENTER_VCENTER);
	}

	/**
	 * Distance in pixels between the left edges of neighbouring digits.
	 */
	final int DIGIT_SPACING = 31;

	/**
	 * Writes n in decimal and draws each character's digit image at x + 31 * i, finding it by
	 * comparing it with 0 to 9. n must not be negative, since Integer.parseInt throws on a lone
	 * minus sign.
	 */
	private void drawNum(final Canvas g, final Paint p, final int n, final int x, final int y, final int t,
			final Bitmap[] digits)
	{
		String num = n + "";
		char[] nums = num.toCharArray();
		for (int i = 0; i < nums.length; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				if (Integer.parseInt(nums[i] + "") == j)
				{
					if (i > 0)
						Device.drawImage(g, p, digits[j], x + (DIGIT_SPACING * i), y, t);
					else
						Device.drawImage(g, p, digits[j], x, y, t);
				}
			}
		}
	}

	/**
	 * The button rectangle is in game coordinates and is scaled by gameView's factors into touch
	 * coordinates, edges included. Example: at scaleWidth 1.5 a slot at x 47 starts at 70.5.
	 */
	private boolean isInRect(final float x1, final float y1, final int x, final int y, final int w, final int h)
	{
		return x1 >= (x * gameView.scaleWidth) && x1 <= (x * gameView.scaleWidth) + w * gameView.scaleWidth && y1 >= (y * gameView.scaleHeight)
				&& y1 <= (y * gameView.scaleHeight) + h * gameView.scaleHeight;
	}
}
