/*
 * Keeps a fixed set of snowflakes that drift with a randomly changing wind and fall at a constant
 * speed. Each draw call first moves them, then paints either animated actors or one of six small
 * images per flake. Flakes that leave the area are respawned at a random spot.
 */
package Default;

import animation.Actor;
import animation.Animation;

import data.MathTool;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Snow的构造函数控制下雪范围即iGameWidth、iGameHeight,
//同时控制雪花的数量。
public class Snow {
	private final int ChangeDirectTime = 500; // 风向改变的频率关系到雪花飘动时的摆动幅度
	private final int STARTPOSITION = -30; // 雪花出现的位置在Game范围外的距离（上方）

	private int iGameWidth = 0; // 画面宽度
	private int iGameHeight = 0; // 画面高度
	private int iTimes = 0;
	private int winddirect = 0; // 当前风向,为0时右倾斜
	private int downspeed = 0; // 下飘速度

	private int SnowNum = 0;

	private int snowX[] = null; // 记录雪花的x坐标
	private int snowY[] = null; // 记录雪花的y坐标
	private int snowR[] = null; // 记录雪花的半径

	private int type[] = null;

	private Actor actor[];

	Image snow_img;
	Animation snow_animation;

	Image small_snow_img[];
	boolean issnow=true;
	/** Creates a new instance of Snow */
	public Snow(int sw, int sh,int t) {
		setSnowScrenn(sw, sh);
		// Flakes fall one pixel per update for every 300 pixels of height; a height under 300
		// gives 0, so flakes then only drift sideways.
		downspeed = sh / 300;
	    if(t==1){
	    	// The flake count scales with area: a 240 by 320 screen gives 12 large flakes or 76
	    	// small ones, and any t other than 1 or 2 gives none.
	    	SnowNum=sw*sh/6000;
	    	initsnow();
	    }
		if(t==2){
	    	SnowNum=sw*sh/1000;
	    	initsmallsnow();
	    }
		// The init methods must run first, because reset fills actor or type, which they allocate.
		snowX=new int[SnowNum];
		snowY=new int[SnowNum];
		snowR=new int[SnowNum];
		for (int i = 0; i < SnowNum; i++) {
			reset(i);
		}
	}
	// 大雪花
	public void initsnow(){
		issnow=true;
		actor=new Actor[SnowNum];
		try {
			snow_img = Image.createImage("/snow.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		snow_animation=Animation.initAnimation("snow", snow_img);
		
	}
	//小雪花
	public void initsmallsnow(){
		issnow=false;
		type=new int[SnowNum];
		small_snow_img=new Image[6];
		
		for(int i=0;i<6;i++){
			try {
				small_snow_img[i]=Image.createImage("/"+i+".png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 设置同步的画面的长和宽度
	 */
	public void setSnowScrenn(int sw, int sh) {
		iGameWidth = sw;
		iGameHeight = sh;
	}

	/**
	 * 绘制雪花的控制函数
	 */
	public void draw(Graphics g) {
		update();
		if(issnow){
			for (int i = 0; i < SnowNum; i++) {
				actor[i].nextFrame_Cyc();
				actor[i].set_x(snowX[i]);
				actor[i].set_y(snowY[i]);
				actor[i].draw(g, 0, 0);
			}
		}else{
			for (int i = 0; i < SnowNum; i++) {
				g.drawImage(small_snow_img[type[i]], snowX[i], snowY[i], Graphics.HCENTER | Graphics.VCENTER);
				
			}
		}
	}
	
	/**
	 * 定期改变风向并移动雪花
	 */
	public void update() {
		iTimes ++;
		// The wind direction is drawn again only on every 500th update.
		if (iTimes % ChangeDirectTime == 0) {
			winddirect = MathTool.GetRandomNum(0,2);
		}
		snowMove();
	}
	
	/**
	 * 移动雪花
	 */
	private void snowMove() {
		// Direction 0 pushes flakes mostly right and 1 mostly left, while 2 shifts them by a range
		// from -2 to 2.
		for (int i = 0; i < SnowNum; i++) {
			switch (winddirect) {
			case 0:
				snowX[i] += MathTool.GetRandomNum(-1,3);// 向右飘动
				break;
			case 1:
				snowX[i] -= MathTool.GetRandomNum(-1,3);// 向左飘动
				break;
			case 2:
				snowX[i] -= MathTool.GetRandomNum(-2,2);
				break;
			default:
				break;
			}
			// 更新y坐标（下坠）
			snowY[i] += downspeed;

			// 检查雪花是否在屏幕以外
			if (snowX[i] < STARTPOSITION || snowX[i] > iGameWidth + 10 || snowY[i] > iGameHeight+5)
				reset(i);
		}
	}

	/**
	 * 初始化雪花的位置
	 */
	private void reset(int id) {
		if(issnow){
			actor[id]=new Actor(snow_animation);
			actor[id].set_indexAnimate(MathTool.GetRandomNum(1,3));
		}else{
			type[id]=MathTool.GetRandomNum(0,5);
		}
		// Respawned flakes may land anywhere from 30 pixels above or left of the area down to its
		// far edges, not only at the top.
		snowX[id] = MathTool.GetRandomNum(STARTPOSITION, iGameWidth);
		snowY[id] = MathTool.GetRandomNum(STARTPOSITION, iGameHeight);
		snowR[id] = MathTool.GetRandomNum(1,4);
	}

	/**
	 * 销毁雪花数据
	 */
	public void destroy() {
		// Clears the position arrays; the actor and image arrays are kept.
		snowX = null;
		snowY = null;
		snowR = null;
	}
}
