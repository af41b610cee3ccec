/*
 * Holds the screen size, the fixed 800x480 game size and anchor codes. It draws a bitmap so that
 * the chosen anchor point of the image lands on a given position.
 */
package com.velraria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Device {
	/**
	 * 屏幕高度
	 */
	public static int screenHeight;
	/**
	 * 屏幕宽度
	 */
	public static int screenWidth;

	/**
	 * 游戏界面宽度
	 */
	public static final int GAME_WIDTH = 800;
	/**
	 * 游戏界面高度
	 */
	public static final int GAME_HEIGHT = 480;
	public static int high;
	
	/**
	 * 音乐声音
	 */
	public static boolean isPlayMusic=true;
	/**
	 * 音效声音
	 */
	public static boolean isPlaySound=true;
	


	/**
	 * 左上对齐
	 */
	public static final int LEFT_TOP = 2;

	/**
	 * 右上对齐
	 */
	public static final int RIGHT_TOP = 3;

	/**
	 * 横向居中，顶部对齐
	 */
	public static final int HCENTER_TOP = 1;

	/**
	 * 横向、纵向居中
	 */
	public static final int HCENTER_VCENTER = 5;

	/**
	 * 横向居中，底部对齐
	 */

	public static final int HCENTER_BOTTOM = 4;
	/**
	 * 左对齐，纵向居中
	 */
	public static final int LEFT_VCENTER = 6;
	/**
	 * 右对齐，纵向居中
	 */
	public static final int RIGHT_VCENTER = 7;
	/**
	 * Converts the anchor point into the top-left corner that drawBitmap expects. Example: a
	 * 100x40 image drawn with HCENTER_VCENTER at (400,240) lands at (350,220). Halving uses
	 * integer division, so a 101-wide image shifts by 50. An unknown code, such as 0, draws
	 * nothing.
	 */
	public static void drawImage(Canvas buffercanvas, Paint p, Bitmap image, int x, int y, int t) {
		switch (t) {
		case HCENTER_TOP:
			buffercanvas.drawBitmap(image, x - image.getWidth() / 2, y, p);
			break;
		case LEFT_TOP:
			buffercanvas.drawBitmap(image, x, y, p);
			break;
		case RIGHT_TOP:
			buffercanvas.drawBitmap(image, x - image.getWidth(), y, p);
			break;
		case HCENTER_BOTTOM:
			// Bottom anchors subtract the full height, so y names the image's lower edge.
			buffercanvas.drawBitmap(image, x - image.getWidth() / 2, y - image.getHeight(), p);
			break;
		case HCENTER_VCENTER:
			buffercanvas.drawBitmap(image, x - image.getWidth() / 2, y - image.getHeight() / 2, p);
			break;
		case LEFT_VCENTER:
			buffercanvas.drawBitmap(image, x, y - image.getHeight() / 2, p);
			break;
		case RIGHT_VCENTER:
			buffercanvas.drawBitmap(image, x - image.getWidth(), y - image.getHeight() / 2, p);
			break;
		default:
			break;
		}
	}
}
