/*
 * Draws a screen transition as a grid of 6 columns by 8 rows of black 40-pixel squares. After
 * setLTR the squares shrink column by column; after setRTL they grow. Call setLTR or setRTL first
 * to reset the per-column state. Then call move once per frame before paint, which reads alpha and
 * nowRectW. While painting, Data.islevellock is left holding whether the last column is still
 * visible.
 */
package data;

import javax.microedition.lcdui.Graphics;

public class GameTexiao {

	private final static int rectW = 40;
	private final static int rectNum = 6;
	private final static int disInv = 1;

	private final static int Hnum = 8;
	private final static int alphaInv = 28;
	private final static int color = 0xff;

	private static int [] nowRectW = new int[rectNum];
	private static int [] disCount = new int[rectNum];

    private static int [] alpha= new int[rectNum];
    private static boolean isLTR = true;
    GameTexiao(){}
    public static void setLTR(){
    	isLTR = true;
    	for (int i = 0; i < rectNum; i++) {
			alpha[i] = color;
			// Column i starts changing i frames after column 0, so the squares shrink from left to
			// right.
			disCount[i] = -i*disInv;

			nowRectW[i] = rectW;

    	}
    }
    public static void setRTL(){
    	isLTR = false;
    	for (int i = 0; i < rectNum; i++) {
			alpha[i] = 0;
			// Column 0 waits 6 frames and column 5 waits only 1, so the squares grow from right to
			// left.
			disCount[i] =-(rectNum-i)*disInv;
			nowRectW[i] = 0;
    	}
    }

	public static void move() {
		if (isLTR) {
			for (int i = 0; i < rectNum; i++) {
				disCount[i]++;
				if (disCount[i] > 0) {
					// Example: on the first active frame alpha is 255 - 28 = 227 and the width is
					// 40 * 227 / 255 = 35. After 9 frames alpha is 3; on the 10th it falls below 0
					// and is clamped to 0.
					alpha[i] = color - disCount[i] * alphaInv;
					if (alpha[i] < 0) {
						alpha[i] = 0;
					}
					nowRectW[i] = rectW * alpha[i] / color;
				}
			}
		} else {
			for (int i = 0; i < rectNum; i++) {
				disCount[i]++;
				if (disCount[i] > 0) {
					alpha[i] =  disCount[i] * alphaInv;
					if (alpha[i] > color) {
						alpha[i] = color;
					}
					nowRectW[i] = rectW * alpha[i] / color;
				}
			}
		}
	}

	public static void paint(Graphics g) {
		g.setClip(0, 0, Data.screen_width, Data.screen_height);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		for (int j = 0; j < Hnum; j++) {
			for (int i = 0; i < rectNum; i++) {
				if (alpha[i]==0) {
					// The flag is overwritten for every cell, so only the last cell's value
					// remains after the loop.
					Data.islevellock =false;
					g.translate(rectW, 0);
					continue;
				}
				Data.islevellock =true;
				// Centres a square of side nowRectW inside the 40-pixel cell. The fill below
				// covers the whole column, but the clip limits it to that square.
				g.setClip((rectW-nowRectW[i])/2, (rectW-nowRectW[i])/2, nowRectW[i], nowRectW[i]);
				g.setColor(0);
				g.fillRect(0, 0, rectW, Data.screen_height);
				g.translate(rectW, 0);
            //加载下一块
			}

			// 移到下一行并回到行首
			g.translate(0, rectW);
			g.translate(-g.getTranslateX(), 0);
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}
}
