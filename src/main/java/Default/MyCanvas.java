/*
 * Runs the whole game screen as a state machine driven by the static fields of Data. A background
 * thread calls repaint roughly every 60 ms, and paint dispatches on Data.status_all and then
 * Data.status_game to one draw method per screen. keyPressed changes the same fields to move
 * between the sound prompt, loading, menu, level select, play, pause, tutorial and exit screens.
 * Images are loaded and released one step per frame by drawAllLoading, drawgameloading,
 * nextgameloading and drawexitloading, each advancing its own counter. Play itself is handled by
 * Map, Star and the genius, article and button vectors, while this class draws the status bar,
 * timer, dialogs and result screens and handles every key.
 */
package Default;

import animation.Actor;
import animation.Animation;
import animation.splashCanvas;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import data.Data;
import data.GameTexiao;
import data.Rms;
import data.Sound;
import data.Text;
import data.Tool;
import data.YTFont;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas that is both the Runnable repaint loop and the input handler. Most
 * fields are images and animations that exist only while the screen needing them is loaded; the
 * loaders set them to null on the way out.
 */
public class MyCanvas extends FullCanvas implements Runnable {
	// 挂起
	boolean guaqi=false;
	/**
	 * Set when the player accepts the tutorial on the level-start screen. drawGameStart then shows
	 * the quxiao image instead of the back image on the right soft key, and the next key on that
	 * screen clears it.
	 */
	boolean quxiaode= false;
	Image quxiao;
	MyMIDlet mid;
	Graphics g;
	Image start_img;
	Animation start_animation;
	Image thunder_img;
	Animation thunder_animation;
	Image shadow_img;
	Animation shadow_animation;
	Image article_img;
	Animation article_animation;
	Animation jump_animation;
	Image jump_img;
	Star star;
	Map map;
	 
	/**
	 * Holds the Genius objects of the current level. nextgameloading and drawexitloading empty it,
	 * getDeadNum scans it, and every entry is frozen (speed 0, no random move) while the
	 * level-clear screen shows.
	 */
	Vector genius = new Vector();

	/**
	 * Article objects of the current level, emptied whenever a level is rebuilt or play is left.
	 */
	Vector article = new Vector();
	/**
	 * Cleared on every restart, retry, next level and exit, so no entry outlives its level.
	 */
	Vector button = new Vector();
	long start_article_time;
	// ------------logo
	Image logo1;
	Image logo2;

	Image button_img;
	Animation button_animation;
	// 开启
	public Image sound_open_img;
	// 关闭
	public Image sound_close_img;
	// 确定图标
	Image ok_img;
	// back图标
	Image back_img;
	Sound sound;
	public Image bunny_img;

	public Animation bunny_animation;

	public Animation mouse_animation;

	public Image owl_img;

	public Animation owl_animation;
	public Image rhinoceros_img;

	public Animation rhinoceros_animation;
	public Image sheep_img;

	public Animation sheep_animation;

	public Image snake_img;

	public Animation snake_animation;
	public Image tiger_img;

	public Animation tiger_animation;
	// 星星
	public Image star_img;
	Image star_img1;
	public Animation star_animation;
	Image main_menu_font_arrow_img;
	Animation main_menu_font_arrow_animation;
	Actor main_menu_font_arrowup_actor;
	Actor main_menu_font_arrowdown_actor;
	Image main_menu_font_arrow1_img;
	Animation main_menu_font_arrow1_animation;
	Actor main_menu_font_arrowup1_actor;
	Actor main_menu_font_arrowdown1_actor;
	// -------------------------加载
	// 待载入图标1
	public Image loading_loading_img;
	// 待载入图标2
	public Image loading_loading1_img;

	int[] loadingdata = { 2, 5, 1, 4, 3, 0 };
	// --------------游戏
	int selected = 0;
	// 主菜单上的文字
	public Image[] main_menu_font_img = new Image[8];
	// 主菜单背景
	public Image main_menu_item_img;

	/**
	 * Used twice. On the main menu it raises the quit dialog. Once the left soft key confirms, the
	 * state becomes STATUS_ALL_URL with the flag still set, and paint uses it to load the closing
	 * image a single time.
	 */
	public boolean exit = false;
	// next图标
	Image text_next_img;
	// 锁
	Image gamestart_lock_img;
	Animation gamestart_lock_animation;
	Actor gamestart_lock_actor;
	// 铃铛
	Image gamestart_bell_img;
	// 选中的图标
	Image gamestart_tile_img;
	// 未选中的图标
	Image gamestart_tile_gray_img;
	Animation gamestart_tile_animation;
	Actor gamestart_tile_actor;

	Actor gamestart_lock_start_actor;

	// ---------------光
	Image light_img;
	Animation light_animation;
	// ----------------游戏界面上的数字
	private Image background_time_img;

	private Image background_life_img;

	private Image background_life_item_img;

	private Image list_all_account_img;

	private Image list_ranking_img;
	// 计算刷新积分的整数
	int now_account;
	// 时间差
	long now_time;
	// ----------------标记和精灵下落
	Image find_img;
	Animation find_animation;
	private Image tiledrop_img;
	Animation tiledrop_animation;

	Image caution_img;
	Animation caution_animation;
	// -------------
	public boolean ispause = false;
	Image game_success_img;
	Image game_gameover_img;

	private boolean start_game = false;
	// 评价
	Image grade_img;
	Image grade_null_img;
	Image grade_yellow_img;

	Image pause_tile_pink;
	Image pause_tile_blue;

	Image[] pause_font_blue;
	Image[] floor1_pink;
	Image[] floor1_blue;
	Image[] floor2_blue;
	Image[] floor2_pink;

	// 关卡评价图标
	Image account_grate_img;
	Animation account_grate_animation;
	Actor account_grate_actor;

	Image background_x_img;

	Image background_lock_img;
	// 时间背景
	Image background_time1_img;
	// 暂停菜单操作图标
	Image key_left_ok_img;
	/**
	 * Set after an endless-mode score beats the fifth entry of Data.max_account_list and is saved.
	 * The menu state then draws the ranking instead of the menu until either soft key clears it.
	 */
	boolean ismax = false;

	// --------------------
	private boolean help_up;
	private boolean help_down;
	// --------------------
	public boolean isdialoghelp;

	/**
	 * One of three loader flags, with nextgame and exitgame. paint tests startgame first, then
	 * nextgame, then exitgame, so every transition clears all three, sets the one it wants and
	 * resets loading_lcount to 0.
	 */
	boolean startgame;
	// ------------------
	private boolean isurl = false;
	
	
	Image exit_img; 
	/**
	 * Draws the help page and scrolls it one line per frame while help_up or help_down is held;
	 * keyPressed sets them and keyReleased clears both. renderHelp runs first because it computes
	 * helplast, the largest first line. Setting addtime makes run sleep an extra 100 ms, which
	 * slows the scroll. Only a down arrow shows on the first page, only an up arrow on the last,
	 * and both in between.
	 */
	public void drawHelp(Graphics gg) {
		gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP | Graphics.LEFT);
		renderHelp(gg);
		if (help_up) {
			addtime=true;
			helpstart--;
			if (helpstart <= 0) {
				helpstart = 0;
			}
		}
		if (help_down) {
			addtime=true;
			helpstart++;
			if (helpstart >=helplast) {
				helpstart =helplast;
			}
		}
		if (helpstart==0) {
			drawArrowDown(gg, Data.screen_width / 2, 200);
		} else if (helpstart==helplast) {
			drawArrowUp(gg, Data.screen_width / 2, 20);
		} else {
			drawArrowUp(gg, Data.screen_width / 2, 20);
			drawArrowDown(gg, Data.screen_width / 2, 200);
		}
		draw_ok_back(gg);
	}

	/**
	 * Counts the Genius entries whose isappear is 0 and whose isdead is set; an empty vector gives
	 * 0.
	 */
	public int getDeadNum() {
		int count = 0;
		for (int i = 0; i < genius.size(); i++) {
			Genius gg = ((Genius) genius.elementAt(i));
			if (gg.isappear == 0 && gg.isdead) {
				count++;
			}

		}
		return count;
	}

	/**
	 * Highlighted row of the pause menu, an index into Data.pause_font and pause_font_blue.
	 */
	int pause_selected = 0;
	/**
	 * These are the three stages of the normal level-clear screen. win_control shows the success
	 * image, account_control shows the score tally, and last_control is acted on only for level
	 * 25. The first level-clear frame (count 0) sets win_control and clears the other two.
	 */
	boolean win_control = false;
	boolean account_control = false;
	boolean last_control = false;
	/**
	 * Index into Text.dialog for the tutorial; keyPressed accepts each direction key only for the
	 * indices listed there.
	 */
	int dialog_index;

	/**
	 * Draws one frame of normal or endless play. The map and star are drawn only while not paused.
	 * Then come the status bar, the level timer, the pause menu and its sub-dialogs, the game-over
	 * screen, the level-clear screens and the help prompt. GameTexiao effects are painted last,
	 * over everything.
	 */
	private void drawGameMoving(Graphics gg) {
		gg.setColor(0x000000);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		if (!ispause) {
			map.updateMap(gg);
			star.updata(gg);
		}
		// Every 5000 points of life_account buy one life, at most one per frame; for example 5300
		// becomes 300 and life goes up by 1.
		if (Data.life_account >= 5000) {
			Data.life_account -= 5000;
			Data.life++;
		}
		gg.drawImage(background_life_item_img, 4, 18, Graphics.LEFT
				| Graphics.VCENTER);
		gg.drawImage(background_x_img, 32, 18, Graphics.LEFT
				| Graphics.VCENTER);
		m_font
				.drawSingleLine(gg, Tool.num(Data.life, 2), 46, 18,
						Graphics.LEFT | Graphics.VCENTER, 0xdd0c60,
						-1);
		gg.drawImage(background_lock_img, 145, 18, Graphics.HCENTER
				| Graphics.VCENTER);

		if (Data.iswuxian) {
			m_font.drawSingleLine(gg, Data.wuxian_level + "", 161, 18,
					Graphics.LEFT | Graphics.VCENTER, 0xdd0c60,
					-1);
		} else {
			m_font.drawSingleLine(gg, Data.nowlevel + "", 161, 18,
					Graphics.LEFT | Graphics.VCENTER, 0xdd0c60,
					-1);
		}

		 
		// The shown score climbs toward Data.account by 10 a frame and can pass it by up to 9 for
		// one frame. With account 125 and now_account 120 the bar shows 130; the difference is
		// then negative, so it shows 125 from the next frame on.
		if (Data.account - now_account > 0) {
			now_account += 10;
			m_font.drawSingleLine(gg, Tool.num(now_account, 6), 98,
					18, Graphics.HCENTER | Graphics.VCENTER,
					0xdd0c60, -1);
		} else {
			m_font.drawSingleLine(gg, Tool.num(Data.account, 6),
					98, 18, Graphics.HCENTER | Graphics.VCENTER,
					0xdd0c60, -1);
		}

		gg.drawImage(background_time1_img, 130, Data.screen_height,
				Graphics.LEFT | Graphics.BOTTOM);
		m_font.drawSingleLine(gg, Data.time + "", 152,
				Data.screen_height, Graphics.LEFT | Graphics.BOTTOM,
				0xffffff, -1);

		if (!ispause) {
			if (Data.star_status != Data.STATUS_GENIUS_STOP) {
				if (map.isnextgame()) {
				} else {
					// The level timer drops by one each full second while playing and not frozen
					// by the level-clear state. When it reaches 0, the star dies and the
					// time resets before the decrement, so the next value is 319 in endless mode
					// or 239 otherwise.
					if (System.currentTimeMillis() - now_time >= 1000) {
						if (Data.time <= 0) {
							Data.star_status = Data.STATUS_GENIUS_DEAD;
							if (Data.iswuxian) {
								Data.time = 320;
							} else {
								Data.time = 240;
							}

						}
						Data.time--;
						now_time = System.currentTimeMillis();
					}
				}
			}
		}
		// The pause screen covers the whole frame. Rows sit 40 pixels apart starting 77 pixels
		// above the centre, and the pink tile marks pause_selected. Any open sub-screen (help,
		// sound, restart or exit confirmation) is painted over the rows.
		if (ispause) {
			gg.setColor(0x77e8fc);
			gg.fillRect(0, 0, Data.screen_width, Data.screen_height);

			for (int i = 0; i < Data.pause_font.length; i++) {
				gg
						.drawImage(pause_tile_blue, Data.screen_width / 2,
								Data.screen_height / 2 - 80 + i * 40 + 3,
								Graphics.HCENTER | Graphics.VCENTER);
				if (pause_selected == i) {
					gg.drawImage(pause_tile_pink, Data.screen_width / 2,
							Data.screen_height / 2 - 80 + i * 40 + 3,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				gg.drawImage(pause_font_blue[i], Data.screen_width / 2,
						Data.screen_height / 2 - 80 + i * 40 + 3,
						Graphics.HCENTER | Graphics.VCENTER);
			}

			if (pause_help_disable) {
				drawHelp(gg);
			}
			if (pause_selected_disable) {
				drawSelected(gg);
			}
			if (pause_restart_disable) {
				Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
				gg.setColor(0xdd0c60);
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_SMALL);
				gg.setFont(font);
				int yy = font.getHeight();
				gg.drawString("是否重新开始?", Data.screen_width / 2,
						Data.screen_height - yy * 3 + 8, Graphics.HCENTER
								| Graphics.TOP);
				gg.setColor(0xffffff);
				gg.setFont(Font.getDefaultFont());
				draw_ok_back(gg);
			}
			if (pause_exit_disable) {
				Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
				gg.setColor(0xdd0c60);
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_SMALL);
				gg.setFont(font);
				int yy = font.getHeight();
				gg.drawString("是否返回主菜单?", Data.screen_width / 2,
						Data.screen_height - yy * 3 + 8, Graphics.HCENTER
								| Graphics.TOP);
				gg.setColor(0xffffff);
				gg.setFont(Font.getDefaultFont());
				draw_ok_back(gg);
			}
		}

		// 游戏失败
		if (Data.life == 0) {

			// With no lives left, the game-over image slides down 12 pixels a frame and stops at
			// the first multiple of 12 not below half the screen height. On a 220-pixel screen it
			// stops at 120 after 10 frames, and the retry dialog appears once the position passes
			// 110.
			if (gamesuccess < Data.screen_height / 2) {
				gamesuccess += 12;
			} 
			if (game_gameover_img == null) {
				try {
					game_gameover_img = Image.createImage("/gameover.png");
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
			}
			gg
					.drawImage(game_gameover_img, Data.screen_width / 2,
							gamesuccess, Graphics.HCENTER
									| Graphics.VCENTER);
			// 过关失败
			 
			if (gamesuccess > Data.screen_height / 2) {
				Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
				gg.setColor(0xdd0c60);
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_SMALL);
				gg.setFont(font);
				int yy = font.getHeight();
				if (Data.iswuxian) {
					gg.drawString("是否重新挑战?", Data.screen_width / 2,
							Data.screen_height - yy * 3 + 8,
							Graphics.HCENTER | Graphics.TOP);
				} else {
					gg.drawString("是否继续游戏?", Data.screen_width / 2,
							Data.screen_height - yy * 3 + 8,
							Graphics.HCENTER | Graphics.TOP);
				}
				gg.drawImage(ok_img, 0, Data.screen_height,
						Graphics.LEFT | Graphics.BOTTOM);
				gg.drawImage(back_img, Data.screen_width, Data.screen_height,
						Graphics.RIGHT | Graphics.BOTTOM);
			}

		}
		// 游戏菜单操作栏
		if (!ispause) {
			if (Data.life != 0) {
				if (!isdialoghelp) {
					if (!map.isnextgame()) {
						gg.drawImage(key_left_ok_img, 0, Data.screen_height,
								Graphics.LEFT | Graphics.BOTTOM);
					}
				}
			}
		}
		// 判断下一关
		if (map.isnextgame()) {
			// count numbers the frames spent on the level-clear screen. Only its first frame
			// resets the result stages, so the stage that keyPressed moves to is not overwritten
			// on later frames.
			if (count == 0) {
				win_control = true;
				last_control = false;
				account_control = false;
			}
			if (gamesuccess < Data.screen_height / 2) {
				gamesuccess += 12;
			} 
			// 停止所有小宠物和圣诞老人以及时间的跳动
			star.bigfoot = false;
			// Stops the star and every genius so nothing moves behind the result screens; the
			// timer is already skipped while isnextgame holds.
			for (int i = 0; i < genius.size(); i++) {
				((Genius) genius.elementAt(i)).speed = 0;
				((Genius) genius.elementAt(i)).israndommove = false;
			}
			count++;
			star.speed = 0;

			if (Data.iswuxian) {
				Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
				gg.setColor(0xdd0c60);
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_SMALL);
				gg.setFont(font);
				int yy = font.getHeight();
				gg.drawString("是否继续挑战?", Data.screen_width / 2, Data.screen_height
						- yy * 3 + 8, Graphics.HCENTER | Graphics.TOP);
				gg.setColor(0xffffff);
				gg.setFont(Font.getDefaultFont());
				gg.drawImage(ok_img, 0, Data.screen_height, Graphics.LEFT
						| Graphics.BOTTOM);
				gg.drawImage(back_img, Data.screen_width, Data.screen_height,
						Graphics.RIGHT | Graphics.BOTTOM);
			} else {

				// 过关成功
				if (win_control) {

					// The success image is loaded only on demand and dropped again when the player
					// confirms, which keeps it out of memory during play.
					if (game_success_img == null) {
						try {
							game_success_img = Image.createImage("/success.png");
						} catch (Exception ex) {
							ex.printStackTrace();
						} 
					}
					gg.drawImage(game_success_img, Data.screen_width / 2,
							gamesuccess, Graphics.HCENTER
									| Graphics.VCENTER);
					gg.drawImage(ok_img, 0, Data.screen_height,
							Graphics.LEFT | Graphics.BOTTOM);
				}
				// 获得积分
				if (account_control) {
					// 绘制边框
					gg.setColor(0x09a7f1);
					// Draws a blue frame 20 pixels in from each edge, with a lighter fill 3 pixels
					// inside it.
					gg.fillRect(20, 20, Data.screen_width - 40,
							Data.screen_height - 40);
					gg.setColor(0x77e8fc);
					gg.fillRect(23, 23, Data.screen_width - 46,
							Data.screen_height - 46);

					gg.drawImage(background_time_img, Data.screen_width / 3,
							Data.screen_height / 5, Graphics.HCENTER
									| Graphics.VCENTER);
					// The tally shows the two bonuses that keyPressed added when win_control was
					// confirmed: 10 points per remaining second and 100 per life.
					m_font.drawSingleLine(gg, Data.time * 10 + "",
							2 * Data.screen_width / 3, Data.screen_height / 5,
							Graphics.HCENTER | Graphics.VCENTER, 0xdd0c60,
							-1);

					gg.drawImage(background_life_img,
							Data.screen_width / 3, Data.screen_height / 5
									* 2, Graphics.HCENTER
									| Graphics.VCENTER);

					m_font.drawSingleLine(gg, Data.life * 100 + "",
							Data.screen_width / 3 * 2, Data.screen_height
									/ 5 * 2, Graphics.HCENTER
									| Graphics.VCENTER, 0xdd0c60,
							-1);

					gg.drawImage(list_all_account_img,
							Data.screen_width / 3, Data.screen_height / 5
									* 3, Graphics.HCENTER
									| Graphics.VCENTER);

					 
					m_font.drawSingleLine(gg, Data.account + "",
							Data.screen_width / 3 * 2, Data.screen_height
									/ 5 * 3, Graphics.HCENTER
									| Graphics.VCENTER, 0xdd0c60,
							-1);

					account_grate_actor.nextFrame_Cyc();
					// Five star slots are spaced (width - 68) / 5 apart, starting at x 50; on a
					// 176-pixel screen that is 21, giving 50, 71, 92, 113 and 134. Filled stars
					// come from Data.grade for the level in normal mode and from 5 - regametime in
					// endless mode. The actor is placed 9 pixels up and left of each slot centre.
					for (int i = 0; i < 5; i++) {
						gg.drawImage(grade_img, (Data.screen_width - 70 + 2)
								/ 5
								* i + 50, Data.screen_height / 5 * 4,
								Graphics.HCENTER | Graphics.VCENTER);

						if (Data.iswuxian) {
							if (i < 5 - Data.regametime) {
								account_grate_actor.set_x((Data.screen_width
										- 70 + 2)
										/ 5
										* i + 50 - 9);
								account_grate_actor
										.set_y(Data.screen_height / 5 * 4 - 9);
								account_grate_actor.draw(gg, 0, 0);
							}

						} else {
							if (i < Data.grade[Data.nowlevel - 1]) {
								account_grate_actor.set_x((Data.screen_width
										- 70 + 2)
										/ 5
										* i + 50 - 9);
								account_grate_actor
										.set_y(Data.screen_height / 5 * 4 - 9);
								account_grate_actor.draw(gg, 0, 0);
							}

						}

					}
					gg.drawImage(ok_img, 0, Data.screen_height,
							Graphics.LEFT | Graphics.BOTTOM);
				}
			}

			// drawlast has an empty body, so this draws nothing.
			if (last_control) {
				if (Data.nowlevel == 25) {
					drawlast(gg);
				}

			}
		}
		// 显示帮助
		if (isdialoghelp) {
			Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
			gg.setColor(0xdd0c60);
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			gg.setFont(font);
			int yy = font.getHeight();
			gg.drawString("按方向键开始游戏", Data.screen_width / 2,
					Data.screen_height - yy * 3 + 8, Graphics.HCENTER
							| Graphics.TOP);
		}
		// Effects are moved and painted after every other layer, in all states of this screen.
		GameTexiao.move();
		GameTexiao.paint(gg);
	}

	boolean dialog_is = true;
	boolean keylock = true;

	Article bb;

	/**
	 * Tutorial version of the play frame. The map is always updated, bb is updated only on dialog
	 * steps 1, 9, 10 and 14, the status bar sits slightly lower than in drawGameMoving, and the
	 * dialog box is drawn while dialog_is is set. Unlike normal play, the timer here always resets
	 * to 240 when it runs out, and there is no pause menu or game-over screen.
	 */
	private void drawDialogMoving(Graphics gg) {
		gg.setColor(0x000000);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		map.updateMap(gg);
		switch (dialog_index) {
		case 1:
			bb.updata(gg);
			break;
		case 9:
			bb.updata(gg);
			break;
		case 10:
			bb.updata(gg);
			break;
		case 14:
			bb.updata(gg);
			break;
		}
		star.updata(gg);
		gg.drawImage(background_life_item_img, 8, 23, Graphics.LEFT
				| Graphics.VCENTER);
		gg.drawImage(background_x_img, 37, 23, Graphics.LEFT | Graphics.VCENTER);
		m_font.drawSingleLine(gg, Data.life + "", 51, 23, Graphics.LEFT
				| Graphics.VCENTER, 0xdd0c60,
				-1);

		gg.drawImage(background_lock_img, 179, 23,
				Graphics.LEFT | Graphics.VCENTER);

		if (Data.account - now_account > 0) {
			now_account += 10;
			m_font.drawSingleLine(gg, Tool.num(now_account, 6),
					Data.screen_width / 2 + 10, 23, Graphics.HCENTER
							| Graphics.VCENTER, 0xdd0c60,
					-1);

		} else {
			m_font.drawSingleLine(gg, Tool.num(Data.account, 6),
					Data.screen_width / 2 + 10, 23, Graphics.HCENTER
							| Graphics.VCENTER, 0xdd0c60,
					-1);

		}

		gg.drawImage(background_time1_img, 130, Data.screen_height,
				Graphics.LEFT | Graphics.BOTTOM);
		m_font.drawSingleLine(gg, Data.time + "", 153, Data.screen_height,
				Graphics.LEFT | Graphics.BOTTOM,
				0xdd0c60, -1);

		// 对话框
		if (dialog_is) {
			// renderDialog also sets dialog_last and may clear keylock, both of which keyPressed
			// relies on.
			renderDialog(gg, dialog_index);
		}

		if (!ispause) {
			if (Data.star_status != Data.STATUS_GENIUS_STOP) {
				if (map.isnextgame()) {
				} else {
					// Same one-second timer as drawGameMoving; the star dies when it reaches 0.
					if (System.currentTimeMillis() - now_time >= 1000) {
						if (Data.time <= 0) {
							Data.star_status = Data.STATUS_GENIUS_DEAD;
							Data.time = 240;
						}
						Data.time--;

						now_time = System.currentTimeMillis();
					}
				}
			}
		}
		
		GameTexiao.move();
		GameTexiao.paint(gg);
	}

	int gamesuccess = 0;
	int nowlevel;
	Font font;

	/**
	 * Draws the level list as a window of five rows, each with a lock, bell, grade stars and a
	 * two-digit number. Data.nowlevel is highlighted with the animated tile. Scroll arrows are
	 * shown, plus the tutorial question while Data.isstudy is set.
	 */
	private void drawGameStart(Graphics gg) {
		// The window starts at level 1 until level 5, then follows the selection so that it stays
		// on the bottom row; with Data.nowlevel 7 the rows show levels 3 to 7.
		if (Data.nowlevel < 5) {
			nowlevel = 1;
		} else {
			nowlevel = Data.nowlevel - 4;
		}
		clearscreen(gg);

		gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP | Graphics.LEFT);
		gamestart_tile_actor.nextFrame_Cyc();
		for (int i = 0; i < 5; i++) {
			// The number is drawn as two single digits at x 9 and 18, with a leading 0 below 10,
			// so 7 reads 07 and 12 reads 1 then 2.
			if (nowlevel < 10) {
				m_font.drawSingleLine(gg, 0 + "", 9, 32 + 32 * i,
						Graphics.TOP | Graphics.LEFT, 0xdd0c60, -1);
				m_font.drawSingleLine(gg, nowlevel + "", 18, 32 + 32 * i,
						Graphics.TOP | Graphics.LEFT, 0xdd0c60, -1);
			} else {
				m_font.drawSingleLine(gg, nowlevel / 10 + "", 9, 32 + 32 * i,
						Graphics.TOP | Graphics.LEFT, 0xdd0c60, -1);
				m_font.drawSingleLine(gg, nowlevel % 10 + "", 18, 32 + 32 * i,
						Graphics.TOP | Graphics.LEFT, 0xdd0c60, -1);
			}

			gg.drawImage(gamestart_tile_gray_img, 32, 28 + 32 * i,
					Graphics.TOP | Graphics.LEFT);

			gamestart_lock_actor.set_indexFrame(0);
			gamestart_lock_actor.set_x(35);
			gamestart_lock_actor.set_y(31 + i * 32);
			gamestart_lock_actor.draw(gg, 0, 0);
			// Every row first gets the still lock. Levels below Data.level are covered with the
			// bell. Data.level itself gets the animated lock on top, unless the selection is level
			// 25 and that level already has a grade, in which case it also gets the bell.
			if (Data.level > nowlevel) {
				gg.drawImage(gamestart_bell_img, 32, 28 + 32 * i,
						Graphics.TOP | Graphics.LEFT);
			}

			if (Data.level == nowlevel) {
				if (Data.nowlevel == 25 && Data.grade[24] > 0) {
					gg.drawImage(gamestart_bell_img, 32, 28 + 32 * i,
							Graphics.TOP | Graphics.LEFT);
				} else {
					gamestart_lock_start_actor.nextFrame_Cyc();
					gamestart_lock_start_actor.set_x(35);
					gamestart_lock_start_actor.set_y(32 + i * 32);
					gamestart_lock_start_actor.draw(gg, 0, 0);
					gamestart_lock_start_actor.draw(gg, 0, 0);
				}
			}

			// All five grade slots start empty. Unlocked levels get the grade frame, and the first
			// Data.grade[level - 1] of those slots are filled yellow.
			for (int j = 0; j < 5; j++) {
				gg.drawImage(grade_null_img, 68 + j * 21, 32 + i * 32,
						Graphics.TOP | Graphics.LEFT);
				if (Data.level >= nowlevel) {
					gg.drawImage(grade_img, 68 + j * 21, 32 + i * 32,
							Graphics.TOP | Graphics.LEFT);
				}
				if (Data.level >= nowlevel) {
					if (j < Data.grade[nowlevel - 1]) {
						gg.drawImage(grade_yellow_img, 68 + j * 21, 32 + i * 32,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			}
			if (nowlevel == Data.nowlevel) {
				gamestart_tile_actor.set_x(32);
				gamestart_tile_actor.set_y(28 + i * 32);
				gamestart_tile_actor.draw(gg, 0, 0);
			}
			nowlevel++;
		}
		// Arrows show only when more than one level is unlocked: just the down arrow on level 1,
		// just the up arrow on the highest unlocked level, and both otherwise.
		if (Data.level != 1) {
			if (Data.nowlevel <= 1) {
				drawArrowDown(gg, Data.screen_width / 2, 188);
			} else if (Data.nowlevel >= Data.level) {
				drawArrowUp(gg, Data.screen_width / 2, 14);
			} else {
				drawArrowUp(gg, Data.screen_width / 2, 14);
				drawArrowDown(gg, Data.screen_width / 2, 188);
			}
		}

		if (Data.isstudy) {
			Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
			gg.setColor(0xdd0c60);
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			gg.setFont(font);
			int yy = font.getHeight();
			gg.drawString("是否进入教学模式?", Data.screen_width / 2,
					Data.screen_height - yy * 3 + 8, Graphics.HCENTER
							| Graphics.TOP);
			gg.setColor(0xffffff);
		}
 
		
		if (quxiaode) { 

			gg.drawImage(ok_img, 2, Data.screen_height-2,
					Graphics.LEFT | Graphics.BOTTOM); 
			gg.drawImage(quxiao, Data.screen_width-2,Data.screen_height-2,
					Graphics.RIGHT | Graphics.BOTTOM);
		} else {
			draw_ok_back(gg);
		}
	}

	/**
	 * The up and down arrows are two Actors over the same arrow animation, using animation 0 for
	 * up and 1 for down. Each call advances the actor one frame, so the arrow animates only while
	 * it is drawn every frame.
	 */
	public void drawArrowUp(Graphics gg, int x, int y) {
		main_menu_font_arrowup_actor.set_indexAnimate(0);
		main_menu_font_arrowup_actor.nextFrame_Cyc();

		main_menu_font_arrowup_actor.set_x(x);
		main_menu_font_arrowup_actor.set_y(y);
		main_menu_font_arrowup_actor.draw(gg, 0, 0);
	}

	public void drawArrowDown(Graphics gg, int x, int y) {
		main_menu_font_arrowdown_actor.set_indexAnimate(1);
		main_menu_font_arrowdown_actor.nextFrame_Cyc();

		main_menu_font_arrowdown_actor.set_x(x);
		main_menu_font_arrowdown_actor.set_y(y);
		main_menu_font_arrowdown_actor.draw(gg, 0, 0);
	}

	/**
	 * Ranking screen. Rank numbers and the five scores of Data.max_account_list are laid out in
	 * rows (height - 60) / 6 apart, starting two rows down; on a 208-pixel screen the rows fall at
	 * y 58, 82, 106, 130 and 154.
	 */
	public void drawMaxCount(Graphics gg) {
		gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP | Graphics.LEFT);
		gg.drawImage(list_ranking_img, Data.screen_width / 3 - 8, 20,
				Graphics.TOP | Graphics.HCENTER);
		gg.drawImage(list_all_account_img, Data.screen_width / 3 * 2, 20,
				Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < 5; i++) {
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_MEDIUM);
			gg.setFont(font);
			m_font.drawSingleLine(gg, i + 1 + "", Data.screen_width / 3 - 12,
					10 + (Data.screen_height - 60) / 6 * (i + 2), Graphics.HCENTER
							| Graphics.VCENTER, 0xdd0c60, -1);
			m_font.drawSingleLine(gg, Data.max_account_list[i] + "",
					Data.screen_width / 3 * 2 - 2, 10 + (Data.screen_height - 60) / 6
							* (i + 2), Graphics.HCENTER | Graphics.VCENTER,
					0xdd0c60, -1);
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			gg.setFont(font);
		}
		draw_ok_back(gg);
	}

	YTFont m_font = null;
	splashCanvas splash;

	/**
	 * Puts every pause sub-dialog and loader flag in its idle state and starts the splash. It
	 * loads the loading-bar images that drawloading needs before anything else. It then starts the
	 * repaint thread and records the screen size in Data for all other drawing. Any failing
	 * resource is printed and skipped.
	 */
	public MyCanvas(MyMIDlet _mid) {
		FRAME_PER = 60;
		pause_selected_disable = false;
		pause_help_disable = false;
		pause_exit_disable = false;
		pause_restart_disable = false;
		floorIndex1 = 0;
		floorIndex2 = 0;
		addtime = false;
		addloadingtime = false;
		helpstart=0;
		helpPending=true;  
		dialog_start = 0;
		dialog_last = 0;
		m_orginalrgbdata = null;
		m_width = 0;
		m_height = 0; 
		m_rgbdata = null;
		nextgame = false;
		mid = _mid;
		setFullScreenMode(true);
		try {
			sound =new  Sound();
			 splash=new splashCanvas(_mid, this, Data.screen_width,
					Data.screen_height);
			splash.Logicrun();
			quxiao=Image.createImage("/quxiao.png");
			// 载入图标
			loading_loading_img = Image.createImage("/loading.png");
			// 等待图标
			loading_loading1_img = Image.createImage("/loading1.png");
			 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		new Thread(this).start();
		Data.screen_width = getWidth();
		Data.screen_height = getHeight();

	}

	/**
	 * Starts track 0 and sets issound when the splash reports that sound is on; drawAllLoading
	 * calls it once, at step 12.
	 */
	public void initsound() {
		 
		if (splash.issound()
				) {
			sound.playSound(0);
			issound = true;
		} else {
			issound = false;
		}
	}

	/**
	 * Frames spent on the level-clear screen; reset to 0 whenever a level is restarted or left.
	 */
	int count = 0;
	boolean issound;
	// 定义FPS（帧数 值越小，游戏的速度就越快）
	final int FRAME_PER;
	// 暂停中的声音设置界面
	boolean pause_selected_disable;
	// 暂停中的帮助界面
	boolean pause_help_disable;
	// 暂停中的返回主菜单确认
	boolean pause_exit_disable;
	// 暂停中的重新开始确认
	boolean pause_restart_disable;
	/**
	 * Highlighted rows of the two-item menus of STATUS_GAME_TFLOOR1 and TFLOOR2; each wraps
	 * between 0 and 1.
	 */
	int floorIndex1;
	int floorIndex2;
	int counter;
	// 菜单背景图片
	public Image main_img;

	/**
	 * Frame counter shared by drawAllLoading (steps 0 to 12 and beyond) and drawAllMenu. The
	 * loading key handler resets it to 0 on entering the menu. The menu ignores keys while it is 0
	 * or 1 and omits its item until it passes 2.
	 */
	int lcount;
	boolean addtime;
	boolean addloadingtime;
	/**
	 * First help line drawn, kept between 0 and helplast. renderHelp sets helplast to the line
	 * count minus the lines that fit.
	 */
	int helpstart;
	int helplast;
	boolean helpPending;
	int[][] helpLines;
	/**
	 * Tutorial dialog paging. dialog_start is the first line shown and moves by 3 on each OK
	 * press. dialog_last is the line count of the current dialog, set by renderDialog.
	 */
	int dialog_start;
	int dialog_last;
    /**
     * Alpha bits for fadein and fadeout, stepped by 0x09000000; starting from 0, it reaches
     * 0xfc000000 after 28 steps.
     */
    private int curAlpha;
    private int[] m_orginalrgbdata;
    private int m_width;
    private int m_height;
    private int[] m_rgbdata;
	boolean exitgame;
	boolean nextgame;

	/**
	 * Dispatches a frame. While suspended, only the resume prompt is drawn. Otherwise the pair
	 * Data.status_all and Data.status_game picks the screen, and within STATUS_GAME_LOADING the
	 * loader is the first set flag in the order startgame, nextgame, exitgame.
	 */
	protected void paint(Graphics gg) {
		if (guaqi) {
			gg.setColor(0);
			gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
			gg.setColor(0xFFFFFF);
			gg.drawString("按中心键继续", Data.screen_width / 2,
					Data.screen_height / 2, Graphics.HCENTER | Graphics.TOP);
		} else {
			switch (Data.status_all) {
			case Data.STATUS_ALL_MENU:
				if (ismax) {
					drawMaxCount(gg);
				} else {
				drawAllMenu(gg);
				}
				break;
			case Data.STATUS_ALL_MOVING:
				switch (Data.status_game) {
				case Data.STATUS_GAME_LOADING:
					if (startgame) {
						drawgameloading(gg);
					} else if (nextgame) {
						nextgameloading(gg);
					} else if (exitgame) {
						drawexitloading(gg);
					}
					break;
				case Data.STATUS_GAME_MOVING:
					if (Data.isstudy) {
						drawDialogMoving(gg);
					} else {

						drawGameMoving(gg);
					}
					break;
				case Data.STATUS_GAME_START:
					drawGameStart(gg);
					break;
				// The two TFLOOR menus draw each blue row a fifth of the height apart, starting
				// two fifths down, and lay the pink row over the highlighted one.
				case Data.STATUS_GAME_TFLOOR1:
					gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP
							| Graphics.LEFT);
					for (int i = 0; i < floor1_blue.length; i++) {
						gg.drawImage(floor1_blue[i], Data.screen_width / 2,
								Data.screen_height / 5 * (i + 2), Graphics.HCENTER
										| Graphics.VCENTER);
						if (floorIndex1 == i) {
							gg.drawImage(floor1_pink[i], Data.screen_width / 2,
									Data.screen_height / 5 * (i + 2),
									Graphics.HCENTER | Graphics.VCENTER);
						}
					}
					draw_ok_back(gg);
					break;
				case Data.STATUS_GAME_TFLOOR2:
					gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP
							| Graphics.LEFT);
					for (int i = 0; i < floor2_blue.length; i++) {
						gg.drawImage(floor2_blue[i], Data.screen_width / 2,
								Data.screen_height / 5 * (i + 2), Graphics.HCENTER
										| Graphics.VCENTER);
						if (floorIndex2 == i) {
							gg.drawImage(floor2_pink[i], Data.screen_width / 2,
									Data.screen_height / 5 * (i + 2),
									Graphics.HCENTER | Graphics.VCENTER);
						}
					}
					if (start_game) {
						Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
						gg.setColor(0xdd0c60);
						font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
								Font.SIZE_SMALL);
						gg.setFont(font);
						int yy = font.getHeight();
						gg.drawString("是否清除记录?", Data.screen_width / 2,
								Data.screen_height - yy * 3 + 8, Graphics.HCENTER
										| Graphics.TOP);
						gg.setColor(0xffffff);
						gg.setFont(Font.getDefaultFont());
					}
					draw_ok_back(gg);
					break;
				}
				break;
			case Data.STATUS_ALL_LOADING:
				drawAllLoading(gg);
				break;
			// The logo state passes straight on to the sound prompt.
			case Data.STATUS_ALL_LOGO:
				Data.status_all = Data.STATUS_ALL_SOUND;
				break;
			case Data.STATUS_ALL_SOUND:
				drawSound(gg);
				break;
			case Data.STATUS_ALL_SELECTED:
				drawSelected(gg);
				break;
			case Data.STATUS_ALL_HELP:
				drawHelp(gg);
				break;
			case Data.STATUS_ALL_ABOUT:
				gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				font = Font
						.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
				gg.setColor(0x13009f);
				gg.setFont(font);

				gg.drawString("版本号:1.0.0", Data.screen_width / 2,
						Data.screen_height / 10,
						Graphics.HCENTER | Graphics.TOP);
				gg.drawString("示例游戏工作室", Data.screen_width / 2,
						Data.screen_height / 10 * 2, Graphics.HCENTER
								| Graphics.TOP);
				gg.drawString("出品", Data.screen_width / 2,
						Data.screen_height / 10 * 3,Graphics.HCENTER
						| Graphics.TOP);
				
				gg.drawString("客服电话:12345678", Data.screen_width / 2,
						Data.screen_height / 10 * 4, Graphics.HCENTER
								| Graphics.TOP);
				gg.drawString("客服邮箱:service@mail", Data.screen_width / 2,
						Data.screen_height / 10 * 5, Graphics.HCENTER
								| Graphics.TOP);
				gg.drawString(".example", Data.screen_width / 2,
						Data.screen_height / 10 * 6, Graphics.HCENTER
								| Graphics.TOP);
				 
				gg.drawString("游戏制作:样例互动", Data.screen_width / 2,
						Data.screen_height / 10 * 7, Graphics.HCENTER
								| Graphics.TOP);
				gg.drawString("娱乐工作室", Data.screen_width / 2,
						Data.screen_height / 10 * 8, Graphics.HCENTER
								| Graphics.TOP);
 
				draw_ok_back(gg);
				break;
			case Data.STATUS_ALL_MAXCOUNT:
				drawMaxCount(gg);
				break;
			case Data.STATUS_ALL_URL:
				// The closing image is loaded on the first frame of this state only; the exit flag
				// is then cleared.
				if(exit){
					try {
						main_menu_item_img = null;
						main_menu_item_img = Image.createImage("/logo/last.png");
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					exit=false;
					gg.setColor(0x0);
					gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
					gg.drawImage(main_menu_item_img, Data.screen_width / 2,
							Data.screen_height /  2, Graphics.HCENTER
									| Graphics.VCENTER);
				} 
				gg.setColor(0xffffff);
				m_font.drawSingleLine(gg, "更多精彩游戏", Data.screen_width / 2, 
						Data.screen_height / 2 - m_font.getLineHeight() - 1, Graphics.HCENTER | Graphics.VCENTER, 0xffffff, -1);


						m_font.drawSingleLine(gg, "尽在游戏频道", Data.screen_width / 2, 
						Data.screen_height / 2, Graphics.HCENTER | Graphics.VCENTER, 0xffffff, -1);


						m_font.drawSingleLine(gg, "games.example", Data.screen_width / 2, 
						Data.screen_height / 2 + m_font.getLineHeight() + 1, Graphics.HCENTER | Graphics.VCENTER, 0xffffff, -1);
						gg.drawImage(ok_img, 2, Data.screen_height - 2, Graphics.LEFT
								| Graphics.BOTTOM);
						gg.drawImage(exit_img, Data.screen_width - 2,
								Data.screen_height-2, Graphics.RIGHT
										| Graphics.BOTTOM);
				
				break;
			}
		}
	}

	/**
	 * Sound setting screen: the up arrow points under the open icon when issound is set and under
	 * the closed icon otherwise.
	 */
	public void drawSelected(Graphics gg) {
		gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP | Graphics.LEFT);
		gg.drawImage(sound_open_img, Data.screen_width / 3,
				Data.screen_height / 2, Graphics.HCENTER | Graphics.VCENTER);
		gg.drawImage(sound_close_img, Data.screen_width / 3 * 2,
				Data.screen_height / 2, Graphics.HCENTER | Graphics.VCENTER);
		if (issound) {
			drawArrowUp(gg, Data.screen_width / 3, Data.screen_height / 2 + 26);
		} else {
			drawArrowUp(gg, Data.screen_width / 3 * 2, Data.screen_height / 2
					+ 26);
		}
		draw_ok_back(gg);
	}

	/**
	 * Left and right soft key labels, inset 2 pixels from the bottom corners; most screens end
	 * with this call.
	 */
	public void draw_ok_back(Graphics gg) { 
		gg.drawImage(ok_img, 2, Data.screen_height-2,
				Graphics.LEFT | Graphics.BOTTOM);

		gg.drawImage(back_img, Data.screen_width-2, Data.screen_height-2, Graphics.RIGHT
				| Graphics.BOTTOM);
	}

	public void clearscreen(Graphics gg) {
		gg.setColor(0xffffff);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		gg.setColor(0);
	}

	/**
	 * Fills a width-by-height rectangle with the single ARGB value passed as alpha. The one-row
	 * array is drawn with a scan length of 0, so drawRGB repeats that row for every line.
	 */
	public void renderAlphaRect(Graphics g, int x, int y, int width, int height,
			int alpha) {
		int[] colorArray = new int[width];
		for (int i = 0; i < colorArray.length; i++) {
			colorArray[i] = alpha;
		}
		g.drawRGB(colorArray, 0, 0, x, y, width, height, true);
	}

	/**
	 * Repaint loop. After any one-off pause requested by a draw method, it asks for a repaint and
	 * sleeps the rest of FRAME_PER, or 5 ms if the call used the whole budget. A call taking 20 ms
	 * is followed by 40 ms of sleep.
	 */
	public void run() {
		while (true) {
			try {
				// Draw methods set addtime and addloadingtime, and this loop consumes them, adding
				// 100 ms and 400 ms once each. drawloading sets both, so each loading step lasts
				// about half a second longer.
				if (addtime) {
					Thread.currentThread().sleep(100);
					addtime = false;
				}
				if (addloadingtime) {
					Thread.currentThread().sleep(400);
					addloadingtime = false;
				}
				long start = System.currentTimeMillis();
				repaint();
				int spend = (int) (System.currentTimeMillis() - start);
				if (spend >= FRAME_PER) {
					Thread.currentThread().sleep(5);
				} else {
					Thread.currentThread().sleep(FRAME_PER - spend);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Suspension blanks the screen until the centre key is pressed. The game auto-pauses only
	 * during active play, not on the level-clear screen, after losing all lives, or in the
	 * tutorial.
	 */
	public void hideNotify() {
		guaqi=true;
		if(issound){
		sound.stopSound();
		}
		if (Data.status_game == Data.STATUS_GAME_MOVING) {
			 
			 
			if (!map.isnextgame()) {
				if (Data.life !=0) {
					if(!Data.isstudy){
					ispause = true;
					isdialoghelp=false;
					}
				}
			} 
		}
	}

	/**
	 * Music resumes here only when the game is neither paused nor in the tutorial. After an
	 * automatic pause, music resumes when the player picks the first pause item.
	 */
	public void showNotify() {
		if (!ispause) {
			 
			 
			if(issound){
				if(!Data.isstudy){
				sound.playSound(0);
				}
			}
		}
	}
 

	/**
	 * Routes each key by the same state pair that paint uses. Each branch acts on a few keys and
	 * ignores the rest. During play, the paused, out-of-lives and level-clear cases return or end
	 * before any movement key is handled.
	 */
	public void keyPressed(int keyCode) {
		// While suspended, only the centre key counts, and it only resumes; the key is not passed
		// on.
		if (guaqi) {
			if (keyCode == Data.KEY_OK) {
				guaqi = false;
			}
		} else {

			// Keys are dropped entirely while Data.islevellock is set.
			if (!Data.islevellock) { 
				switch (Data.status_all) {
				case Data.STATUS_ALL_MENU:
					if(ismax){
						if (keyCode == Data.KEY_LEFT_OK) {
							ismax=false; 
						}
						if (keyCode == Data.KEY_RIGHT_BACK) {
					 
								ismax=false; 
						}
						
					}else{
					// Quit confirmation: the left soft key goes to the closing screen with exit
					// still set, and the right soft key cancels.
					if (exit) {
						if (keyCode == Data.KEY_LEFT_OK) {
							Data.status_all=Data.STATUS_ALL_URL;
						}
						if (keyCode == Data.KEY_RIGHT_BACK) {
							exit=false;
						}

					} else {
						// Clear-records confirmation, raised from item 0 when progress exists. The
						// left soft key resets Data.level to 1, the score and every grade, saves,
						// and opens the level list. The right soft key cancels and resets the
						// score and lives to 4.
						if (start_game) {
							if (keyCode == Data.KEY_LEFT_OK) {
								Data.status_all = Data.STATUS_ALL_MOVING;
								Data.status_game = Data.STATUS_GAME_START;
								Data.level = 1;
								Data.account = 0;
								for (int i = 0; i < Data.grade.length; i++) {
									Data.grade[i] = 0;
								} 
								new Rms().saveRms();
								Data.nowlevel = Data.level;
								start_game = false;
							} 
							if (keyCode == Data.KEY_RIGHT_BACK) {
								start_game = false;
								Data.account=0;
								Data.life=4;
							} 
						} else {
							// Network prompt, raised by the right soft key on the menu: the left
							// soft key calls the MIDlet's url method, and the right soft key
							// closes the prompt.
							if(isurl){
								if (keyCode == Data.KEY_LEFT_OK) {
									mid.url();
								}
								if (keyCode == Data.KEY_RIGHT_BACK) {
									isurl=false;
							 
								}
							}else{
							
							// Keys are ignored for the first two menu frames after loading, while
							// lcount is 0 or 1.
							if(lcount>=0&&lcount<2){
								 
							}else{
							
							if (keyCode == Data.KEY_RIGHT_BACK) {
								isurl=true;
							}
							// The selection wraps over the eight main_menu_font_img entries: up
							// from 0 goes to 7, and down from 7 goes to 0.
							if (keyCode == Data.KEY_UP || keyCode == Data.KEY_NUM_2) {
								if (selected == 0) {
									selected = 7;
								} else {
									selected--;
								}
							}
							if (keyCode == Data.KEY_DOWN || keyCode == Data.KEY_NUM_8) {
								if (selected == 7) {
									selected = 0;
								} else {
									selected++;
								}
							}
							if (keyCode == Data.KEY_OK || keyCode == Data.KEY_NUM_5) {
								switch (selected) {
								// Item 0 starts from level 1, first asking to clear records when a
								// later level is unlocked. Item 1 continues at the highest
								// unlocked level with a fresh score and no restart snapshot. Item
								// 2 starts endless mode straight into the game loader. Items 3 to
								// 6 open the ranking, sound, help and about screens, and item 7
								// asks to quit.
								case 0:
									if (Data.level == 1) {
										Data.status_all = Data.STATUS_ALL_MOVING;
										Data.status_game = Data.STATUS_GAME_START;
										Data.nowlevel = Data.level;
									} else {
										start_game = true;
									}
									Data.time = 240;
									break;
								case 1:
									Data.time = 240;
									Data.account = 0;
									Data.reacount = 0;
									Data.relife = 0;
									Data.relife_account = 0;
									Data.nowlevel = Data.level;
									Data.status_all = Data.STATUS_ALL_MOVING;
									Data.status_game = Data.STATUS_GAME_START;
									 
									break;
								case 2:
									Data.iswuxian = true;
									Data.status_all = Data.STATUS_ALL_MOVING;
									Data.time = 320;
									Data.wuxian_level = 1;
									Data.account = 0;
									GameTexiao.setLTR();
									Data.status_game = Data.STATUS_GAME_LOADING;
									sound.stopSound();
									exitgame = false;
									nextgame = false;
									startgame = false;
									startgame = true;
									loading_lcount = 0;
									break;
								case 3:
									Data.status_all = Data.STATUS_ALL_MAXCOUNT;

									break;
								case 4:
									Data.status_all = Data.STATUS_ALL_SELECTED;

									break;
								case 5:
									Data.status_all = Data.STATUS_ALL_HELP;
									helpstart = 0;
									break;
								case 6:
									Data.status_all = Data.STATUS_ALL_ABOUT;
									break;
								case 7:
									exit=true;
									break;
								}
							}

							}
							}
					}
				 
				}
				}
					break;
				case Data.STATUS_ALL_MOVING:
					switch (Data.status_game) {
					case Data.STATUS_GAME_MOVING:
					// Pause input goes to the open sub-dialog, if any. Because of the order of the
					// checks, a confirmation dialog takes priority over help and sound.
					if (ispause) {
						if (pause_exit_disable) {
							if (keyCode == Data.KEY_LEFT_OK) {
								pause_exit_disable = false;
								Data.isstudy = false;
								Data.life = 4;
								// Leaving from pause saves progress. In endless mode it saves only
								// when the score beats the fifth ranking entry, and ismax then
								// shows the ranking once the menu returns.
								if (Data.iswuxian) {
									Data.time = 320;
									if (Data.account > Data.max_account_list[4]) {
										new Rms().saveRms();
										ismax = true;
									}
								} else {
									Data.time = 240;
									new Rms().saveRms();
								}
								Data.regametime = 0;
								gamesuccess = 0;
								ispause = false;
								pause_selected = 0;
								Data.account = 0;
								Data.life_account = 0;
								Data.reacount = 0;
								Data.relife = 0;
								Data.relife_account = 0;

								button.removeAllElements();
								if (Data.iswuxian) {
									Data.iswuxian = false;
								}
								exitgame = false;
								nextgame = false;
								startgame = false;
								loading_lcount = 0;
								exitgame = true;

								Data.status_game = Data.STATUS_GAME_LOADING;

							}
							if (keyCode == Data.KEY_RIGHT_BACK) {
								pause_exit_disable = false;
							}
						} else {
							// Restart. Endless mode starts again with 320 seconds and 4 lives.
							// Normal mode reloads the score, lives and life_account saved when the
							// level began; a relife of 0 means there is no snapshot, giving 4
							// lives and no score.
							if (pause_restart_disable) {
								if (keyCode == Data.KEY_LEFT_OK) {
									nextgame = true;
									GameTexiao.setLTR();
									gamesuccess = 0;
									button.removeAllElements();
									star.initstart();
									count = 0;
									Data.life_account = 0;
									ispause = false;
									pause_restart_disable = false;

									if (Data.iswuxian) {
										Data.time = 320;
										Data.life = 4;
										new Rms().saveRms();
										Data.account = 0;
									} else {
										if (Data.relife == 0) {
											Data.relife = 4;
											Data.reacount = 0;
											Data.relife_account = 0;
										}
										Data.time = 240;
										Data.account = Data.reacount;
										Data.life = Data.relife;
										Data.life_account = Data.relife_account;
									}
									Data.status_game = Data.STATUS_GAME_LOADING;
									sound.stopSound();
									exitgame = false;
									nextgame = false;
									startgame = false;
									nextgame = true;
									loading_lcount = 0;
								}
								if (keyCode == Data.KEY_RIGHT_BACK) {
									pause_restart_disable = false;
								}
							} else {
								// In the help view, both soft keys close it; the right soft key
								// falls through to the left soft key's case, which is what lets
								// back close it too.
								if (pause_help_disable) {
									switch (keyCode) {
									case Data.KEY_RIGHT_BACK:

									case Data.KEY_LEFT_OK:
										pause_help_disable = false;
										break;
									case Data.KEY_UP:
									case Data.KEY_NUM_2:
										help_up = true;

										break;
									case Data.KEY_DOWN:
									case Data.KEY_NUM_8:
										help_down = true;
										break;
									}
								} else {
									if (pause_exit_disable) {
										if (keyCode == Data.KEY_LEFT_OK) {
											pause_exit_disable = false;
										}
										if (keyCode == Data.KEY_RIGHT_BACK) {
											pause_exit_disable = false;
										}
									} else {
										// Any direction toggles issound; the music itself restarts
										// only when the pause is left through item 0.
										if (pause_selected_disable) {
											if (keyCode == Data.KEY_UP || keyCode == Data.KEY_NUM_2) {
												issound = !issound;
											}
											if (keyCode == Data.KEY_DOWN || keyCode == Data.KEY_NUM_8) {
												issound = !issound;
											}
											if (keyCode == Data.KEY_LEFT || keyCode == Data.KEY_NUM_4) {
												issound = !issound;
											}
											if (keyCode == Data.KEY_RIGHT || keyCode == Data.KEY_NUM_6) {
												issound = !issound;
											}
											if (keyCode == Data.KEY_LEFT_OK) {
												pause_selected_disable = false;
											}
											if (keyCode == Data.KEY_RIGHT_BACK) {
												pause_selected_disable = false;
											}

										} else {
											switch (keyCode) {
											case Data.KEY_RIGHT_BACK:
												break;
											case Data.KEY_OK:
											case Data.KEY_NUM_5:
												// 确定
												switch (pause_selected) {
												// Item 0 resumes; items 1, 2, 3 and 4 open the
												// restart, sound, help and exit sub-dialogs.
												case 0:
													ispause = false;
													if (issound) {
														sound.playSound(0);
													}
													break;
												case 1:
													pause_restart_disable = true;
													break;
												case 2:
													pause_selected_disable = true;
													break;
												case 3:
													pause_help_disable = true;
													helpstart = 0;
													break;
												case 4:
													pause_exit_disable = true;
													break;
												}
												break;
											case Data.KEY_LEFT_OK:
												break;
											case Data.KEY_UP:
											case Data.KEY_NUM_2:
												// The highlight wraps over Data.pause_font.length
												// rows.
												if (pause_selected > 0) {
													pause_selected--;
												} else {
													pause_selected = Data.pause_font.length - 1;
												}
												break;
											case Data.KEY_DOWN:
											case Data.KEY_NUM_8:
												if (pause_selected < Data.pause_font.length - 1) {
													pause_selected++;
												} else {
													pause_selected = 0;
												}
												break;
											case Data.KEY_RIGHT:
											case Data.KEY_NUM_6:
												break;
											case Data.KEY_LEFT:
											case Data.KEY_NUM_4:
												break;
											}
										}
									}
								}
							}
						}
						// Pause consumes the key, so no play movement reaches the star.
						return;
					} else {

						// Out of lives: the left soft key retries and the right soft key leaves.
						// Each retry adds 1 to regametime, which lowers the grade earned on the
						// next clear.
						if (Data.life == 0) {
							if (keyCode == Data.KEY_LEFT_OK) {
								// An endless retry saves first, then goes back to wave 1 with no
								// score, 4 lives and 320 seconds. The game-over image is dropped
								// so it is reloaded when next needed.
								if (Data.iswuxian) {
									new Rms().saveRms();

									Data.time = 320;
									Data.wuxian_level = 1;
									Data.account = 0;
									gamesuccess = 0;
									button.removeAllElements();
									star.initstart();
									count = 0;
									Data.life = 4;
									Data.time = 320;
									gamesuccess = 0;
									button.removeAllElements();
									star.initstart();
									count = 0;
									Data.life = 4;
									Data.time = 320;
									Data.account = 0;
									Data.life_account = 0;
									Data.relife = 4;
									Data.relife = 4;
									Data.regametime++;
									Data.status_game = Data.STATUS_GAME_LOADING;
									sound.stopSound();
									exitgame = false;
									nextgame = false;
									startgame = false;
									nextgame = true;
									loading_lcount = 0;
									game_gameover_img = null;
								} else {
									// A normal retry keeps the score the level started with
									// (reacount), sets 4 lives and 240 seconds, and reloads the
									// same level.
									if (keyCode == Data.KEY_LEFT_OK) {
										gamesuccess = 0;
										button.removeAllElements();
										star.initstart();
										count = 0;
										Data.account = Data.reacount;
										Data.life = 4;
										Data.time = 240;
										Data.regametime++;
										Data.status_game = Data.STATUS_GAME_LOADING;
										sound.stopSound();
										exitgame = false;
										nextgame = false;
										startgame = false;
										nextgame = true;
										loading_lcount = 0;
										game_gameover_img = null;
									}
								}
							}
							// Leaving after game over goes to the menu through drawexitloading
							// with every counter reset; endless mode first checks the ranking.
							if (keyCode == Data.KEY_RIGHT_BACK) {
								if (Data.iswuxian) {
									// 判断最高分
									if (Data.account > Data.max_account_list[4]) {
										new Rms().saveRms();
										ismax = true;
									}

									Data.life = 4;
									Data.iswuxian = false;
									Data.regametime = 0;
									gamesuccess = 0;
									button.removeAllElements();
									Data.status_game = Data.STATUS_GAME_LOADING;
									sound.stopSound();
									exitgame = false;
									nextgame = false;
									startgame = false;
									exitgame = true;
									loading_lcount = 0;
									Data.account = 0;
									Data.life_account = 0;
								} else {
									Data.status_game = Data.STATUS_GAME_LOADING;
									sound.stopSound();
									exitgame = false;
									nextgame = false;
									startgame = false;
									exitgame = true;
									loading_lcount = 0;
									Data.life = 4;
									Data.time = 240;
									Data.regametime = 0;
									gamesuccess = 0;
									button.removeAllElements();
									Data.account = 0;
									Data.life_account = 0;
								}
							}
							return;
						} else {

							// Level cleared: endless mode asks whether to continue, while normal
							// mode walks through the success, tally and, for level 25, last
							// stages.
							if (map.isnextgame()) {
								if (Data.iswuxian) {
									if (keyCode == Data.KEY_LEFT_OK) {
										GameTexiao.setLTR();
										Data.wuxian_level++;
										gamesuccess = 0;
										button.removeAllElements();
										star.initstart();
										Data.regametime = 0;
										new Rms().saveRms();
										Data.regametime = 0;
										if (Data.iswuxian) {
											Data.time = 320;
										} else {
											Data.time = 240;
										}

										count = 0;
										Data.status_game = Data.STATUS_GAME_LOADING;
										sound.stopSound();
										exitgame = false;
										nextgame = false;
										startgame = false;
										nextgame = true;
										loading_lcount = 0;
									}
									// The right soft key resets and saves but leaves status_game
									// unchanged, and count returns to 0.
									if (keyCode == Data.KEY_RIGHT_BACK) {
										gamesuccess = 0;
										button.removeAllElements();
										star.initstart();
										Data.regametime = 0;
										new Rms().saveRms();
										Data.regametime = 0;
										if (Data.iswuxian) {
											Data.time = 320;
										} else {
											Data.time = 240;
										}
										count = 0;
									}
								} else {
									if (last_control) {
										if (keyCode == Data.KEY_LEFT_OK) {
											GameTexiao.setLTR();
											Data.relife = Data.life;
											Data.reacount = Data.account;
											Data.relife_account = Data.life_account;
											gamesuccess = 0;
											button.removeAllElements();
											star.initstart();
											Data.regametime = 0;
											new Rms().saveRms();
											Data.regametime = 0;
											Data.time = 240;

											count = 0;
											// Writes the raw value 1 to status_game rather than a
											// named constant.
											Data.status_game = 1;
											Data.status_all = Data.STATUS_ALL_MENU;

										}
									}
									// Confirming the tally stores the current life, score and
									// life_account as the snapshot a restart uses. It then moves
									// to the next level unless already at 25, and raises
									// Data.level when that level was not yet unlocked.
									if (account_control) {
										if (keyCode == Data.KEY_LEFT_OK) {
											GameTexiao.setLTR();
											Data.relife = Data.life;
											Data.reacount = Data.account;
											Data.relife_account = Data.life_account;
											gamesuccess = 0;
											button.removeAllElements();
											star.initstart();
											boolean lastlevel = Data.nowlevel == 25;
											if (Data.nowlevel == 25) {

											} else {
												Data.nowlevel++;
												if (Data.nowlevel > Data.level) {
													Data.level++;
												}
											}

											Data.regametime = 0;
											new Rms().saveRms();
											Data.regametime = 0;
											if (Data.iswuxian) {
												Data.time = 320;
											} else {
												Data.time = 240;
											}

											count = 0;
											Data.status_game = Data.STATUS_GAME_LOADING;
											sound.stopSound();
											exitgame = false;
											nextgame = false;
											startgame = false;
											nextgame = true;
											loading_lcount = 0;
											now_account = Data.account;
											Data.status_game = Data.STATUS_GAME_LOADING;
											sound.stopSound();
											exitgame = false;
											nextgame = false;
											startgame = false;
											nextgame = true;
											loading_lcount = 0;
											now_account = Data.account;

											// After level 25's own result (taken before nowlevel
											// moved on), progress values return to their starting
											// amounts and the exit loader runs back to the menu.
											if (lastlevel) {
												// 游戏结束
												Data.regametime = 0;
												gamesuccess = 0;
												pause_selected = 0;
												Data.account = 0;
												Data.life_account = 0;
												Data.reacount = 0;
												Data.relife = 4;
												Data.life = 4;
												Data.relife_account = 0;
												Data.status_game = Data.STATUS_GAME_LOADING;
												sound.stopSound();
												exitgame = false;
												nextgame = false;
												startgame = false;
												loading_lcount = 0;
												exitgame = true;

											}
										}
									}
									// This block comes after the account_control block, so the
									// press that moves win_control on to account_control is not
									// also taken as confirming the tally. Each remaining second
									// adds 10 points and each life 100, to both the score and
									// life_account; with 100 seconds and 3 lives, that is 1300.
									if (win_control) {
										if (keyCode == Data.KEY_LEFT_OK) {
											// 确定
											Data.account += Data.time * 10;
											Data.life_account += Data.time * 10;
											Data.account += Data.life * 100;
											Data.life_account += Data.life * 100;
											// The grade is 5 minus the retries, and 1 from 5
											// retries on: 0 retries give 5 stars, and 2 give 3.
											if (Data.regametime <= 4) {
												Data.grade[Data.nowlevel - 1] = 5
														- Data.regametime;
											} else {
												Data.grade[Data.nowlevel - 1] = 1;
											}
											win_control = false;
											account_control = true;
											game_success_img = null;
										}
									}
								}
							}
							// 如果在游戏操控的过程中
							else {
									// Tutorial input only counts while a dialog is showing. Its
									// keys start a move and hide the dialog, handing control to
									// the scripted step.
									if (Data.isstudy) {
										if (dialog_is) {
											switch (keyCode) {
											case Data.KEY_RIGHT_BACK:
												// The right soft key ends the tutorial only on
												// dialog 15 and only after keylock is cleared. It
												// then loads the real level through the next-game
												// loader with a fresh score.
												if (dialog_index == 15) {
													if (!keylock) {
														Data.isstudy = false;
														dialog_index = 0;
														 Data.account=0;
														Data.life_account=0;
														if (issound) {
															sound.playSound(0);
														}
														Data.status_game = Data.STATUS_GAME_LOADING;
														sound.stopSound();
														exitgame = false;
														nextgame = false;
														startgame = false;
														nextgame = true;
														loading_lcount = 0;
														GameTexiao.setLTR();
													}
												}
												break;
											case Data.KEY_OK:
											case Data.KEY_NUM_5:
												if (dialog_is) {
													// OK pages the dialog 3 lines at a time while more
													// than 3 lines remain from dialog_start; with 8
													// lines it moves from 0 to 3 to 6, then stops. On
													// dialog 7, OK on the last page starts a jump to the
													// left instead.
													if (dialog_last > dialog_start + 3) {
														dialog_start += 3;
													} else {
														if (dialog_index == 7) {
															if (Data.star_status == Data.STATUS_GENIUS_STOP) {
																Data.star_status = Data.STATUS_GENIUS_MOVING;
															}
															star.moveLeft();
															star.startjump = true;
															dialog_is = false;
														}
													}
												}
												break;
											case Data.KEY_DOWN:
											case Data.KEY_NUM_8:
												// keylock stays set until renderDialog reaches the
												// last page, so a direction key cannot skip text.
												// Each index accepts only the one direction it
												// teaches.
												if (!keylock) {
													if (dialog_index == 3
															|| dialog_index == 4
															|| dialog_index == 5
															|| dialog_index == 12) {
														if (Data.star_status == Data.STATUS_GENIUS_STOP) {
															Data.star_status = Data.STATUS_GENIUS_MOVING;
														}
														star.moveDown();
														dialog_is = false;
													}
												}
												break;
											case Data.KEY_UP:
											case Data.KEY_NUM_2:
												if (!keylock) {
													if (dialog_index == 8
															|| dialog_index == 9
															|| dialog_index == 10) {
														if (Data.star_status == Data.STATUS_GENIUS_STOP) {
															Data.star_status = Data.STATUS_GENIUS_MOVING;
														}
														star.moveUp();
														dialog_is = false;
													}
												}
												break;
											case Data.KEY_LEFT:
											case Data.KEY_NUM_4:
												if (!keylock) {
													if (dialog_index == 6
															|| dialog_index == 14
															|| dialog_index == 13) {
														if (Data.star_status == Data.STATUS_GENIUS_STOP) {
															Data.star_status = Data.STATUS_GENIUS_MOVING;
														}
														star.moveLeft();
														dialog_is = false;
													}
												}
												break;
											case Data.KEY_RIGHT:
											case Data.KEY_NUM_6:
												if (!keylock) {
													if (dialog_index == 0
															|| dialog_index == 1
															|| dialog_index == 2
															|| dialog_index == 11) {
														if (Data.star_status == Data.STATUS_GENIUS_STOP) {
															Data.star_status = Data.STATUS_GENIUS_MOVING;
														}
														star.moveRight();
														dialog_is = false;
													}
												}
												break;
											}
										}
									} else {
										// 暂停
										if (!isdialoghelp && keyCode == Data.KEY_LEFT_OK) {

											// The left soft key pauses normal play and stops the
											// music, except while the start-of-level help prompt
											// is shown.
											ispause = true;
											isdialoghelp=false;
											if(issound){
											sound.stopSound();
											}
										}
										switch (keyCode) {
										case Data.KEY_RIGHT_BACK:
											break;
										case Data.KEY_LEFT_OK:
											break;
										case Data.KEY_OK:
										case Data.KEY_NUM_5:
											// Jump is ignored while the star stops. Otherwise a press
											// during a big jump requests a double jump, and a
											// press during a double jump requests a big jump.
											if (Data.star_status == Data.STATUS_GENIUS_STOP) {
												return;
											}
											if (star.bigjump) {
												star.doublejump = true;
											} else {
												if (star.doublejump) {
													star.bigjump = true;
												} else {
													star.startjump = true;

												}
											}
											break;
										// A direction key wakes a stopped star, moves it, and
										// dismisses the start-of-level help prompt.
										case Data.KEY_DOWN:
										case Data.KEY_NUM_8:
											if (Data.star_status == Data.STATUS_GENIUS_STOP) {
												Data.star_status = Data.STATUS_GENIUS_MOVING;
											}
											star.moveDown();
											isdialoghelp = false;
											break;
										case Data.KEY_UP:
										case Data.KEY_NUM_2:
											if (Data.star_status == Data.STATUS_GENIUS_STOP) {
												Data.star_status = Data.STATUS_GENIUS_MOVING;
											}
											star.moveUp();
											isdialoghelp = false;
											break;
										case Data.KEY_LEFT:
										case Data.KEY_NUM_4:
											if (Data.star_status == Data.STATUS_GENIUS_STOP) {
												Data.star_status = Data.STATUS_GENIUS_MOVING;
											}
											star.moveLeft();
											isdialoghelp = false;
											break;
										case Data.KEY_RIGHT:
										case Data.KEY_NUM_6:
											if (Data.star_status == Data.STATUS_GENIUS_STOP) {
												Data.star_status = Data.STATUS_GENIUS_MOVING;
											}
											star.moveRight();
											isdialoghelp = false;
											break;
										}
									}
							}

						}
					}
					break;
					case Data.STATUS_GAME_START:
						// With more than one level unlocked, up and down move Data.nowlevel
						// between 1 and Data.level, and OK or the left soft key loads that level.
						// Back returns to the menu and drops the restart snapshot.
						if (Data.level != 1) {
							switch (keyCode) {
							case Data.KEY_RIGHT_BACK:
								// 取消
								Data.reacount=0;
								Data.relife_account=0;
								Data.relife = 0;
								Data.status_all = Data.STATUS_ALL_MENU;
								break;
							case Data.KEY_LEFT_OK:
							case Data.KEY_OK:
							case Data.KEY_NUM_5:
								GameTexiao.setLTR();
								Data.status_game = Data.STATUS_GAME_LOADING;
								sound.stopSound();
								exitgame = false;
								nextgame = false;
								startgame = false;
								loading_lcount = 0;
								startgame = true;
								break;
							case Data.KEY_UP:
							case Data.KEY_NUM_2:
								if (Data.nowlevel <= 1) {
									return;
								}
								Data.nowlevel--;
								break;

							case Data.KEY_DOWN:
							case Data.KEY_NUM_8:
								if (Data.nowlevel >= Data.level) {
									return;
								}
								Data.nowlevel++;
								break;
							}
						} else if (Data.isstudy) {
							// Second stage of the tutorial question: the left soft key loads the
							// tutorial, and the right soft key clears isstudy and loads a normal
							// game.
							quxiaode = false;
							if (keyCode == Data.KEY_LEFT_OK) {
								if (issound) {
									sound.stopSound();
								}
								GameTexiao.setLTR();
								Data.status_game = Data.STATUS_GAME_LOADING;
								sound.stopSound();
								exitgame = false;
								nextgame = false;
								startgame = false;
								startgame = true;
								loading_lcount = 0;
							}
							if (keyCode == Data.KEY_RIGHT_BACK) {
								Data.isstudy = false;
								GameTexiao.setLTR();
								Data.status_game = Data.STATUS_GAME_LOADING;
								sound.stopSound();
								exitgame = false;
								nextgame = false;
								startgame = false;
								loading_lcount = 0;
								startgame = true;
							}
						} else {
							// First stage, reached when only level 1 is unlocked: the left soft
							// key accepts the tutorial and switches the right-hand label, and the
							// right soft key returns to the menu.
							if (keyCode == Data.KEY_LEFT_OK) {
								Data.isstudy = true;
								quxiaode = true;
							}
							if (keyCode == Data.KEY_RIGHT_BACK) {
								Data.reacount=0;
								Data.relife_account=0;
								Data.relife = 0;
								Data.status_all = Data.STATUS_ALL_MENU;
							}
						}
						break;
					case Data.STATUS_GAME_TFLOOR1:
						switch (keyCode) {
						case Data.KEY_RIGHT_BACK:
							// back
							Data.status_all = Data.STATUS_ALL_MENU;
							break;
						case Data.KEY_LEFT_OK:
						case Data.KEY_OK:
						case Data.KEY_NUM_5:
							// Row 0 opens the second menu, and row 1 starts endless mode.
							if (floorIndex1 == 0) {
								Data.status_game = Data.STATUS_GAME_TFLOOR2;
								floorIndex2 = 0;
							}
							if (floorIndex1 == 1) {
								// 无限模式
								Data.iswuxian = true;
								Data.status_all = Data.STATUS_ALL_MOVING;
								Data.time = 320;
								Data.wuxian_level = 1;
								Data.account = 0;
								GameTexiao.setLTR();
								Data.status_game = Data.STATUS_GAME_LOADING;
								sound.stopSound();
								exitgame = false;
								nextgame = false;
								startgame = false;
								startgame = true;
								loading_lcount = 0;
							}
							break;
						case Data.KEY_UP:
						case Data.KEY_NUM_2:
							if (floorIndex1 == 0) {
								floorIndex1 = 1;
							} else {
								floorIndex1--;
							}
							break;
						case Data.KEY_DOWN:
						case Data.KEY_NUM_8:
							if (floorIndex1 == 1) {
								floorIndex1 = 0;
							} else {
								floorIndex1++;
							}
							break;
						}
						break;
					// Row 0 starts from level 1, first asking to clear records if later levels are
					// unlocked; row 1 continues at Data.level. The confirmation works as on the
					// main menu, except that it leaves the grades as they are.
					case Data.STATUS_GAME_TFLOOR2:
						if (start_game) {
							if (keyCode == Data.KEY_LEFT_OK) {
								Data.status_all = Data.STATUS_ALL_MOVING;
								Data.status_game = Data.STATUS_GAME_START;
								Data.level = 1;
								Data.account = 0;
								new Rms().saveRms();
								Data.nowlevel = Data.level;
								start_game = false;
							}
							if (keyCode == Data.KEY_RIGHT_BACK) {
								start_game = false;
								Data.account=0;
								Data.life=4;
							}
						} else {
							switch (keyCode) {
							case Data.KEY_RIGHT_BACK:
								// back
								Data.status_game = Data.STATUS_GAME_TFLOOR1;
								floorIndex1 = 0;
								break;
							case Data.KEY_LEFT_OK:
							case Data.KEY_OK:
							case Data.KEY_NUM_5:
								if (floorIndex2 == 0) {
									if (Data.level == 1) {
										Data.status_all = Data.STATUS_ALL_MOVING;
										Data.status_game = Data.STATUS_GAME_START;
										Data.nowlevel = Data.level;
									} else {
										start_game = true;
									}
									Data.time = 240;
								}
								if (floorIndex2 == 1) {
									Data.time = 240;
									Data.account = 0;
									Data.reacount = 0;
									Data.relife = 0;
									Data.relife_account = 0;
									Data.nowlevel = Data.level;
									Data.status_all = Data.STATUS_ALL_MOVING;
									Data.status_game = Data.STATUS_GAME_START;
									 
								}
								break;
							case Data.KEY_UP:
							case Data.KEY_NUM_2:
								if (floorIndex2 == 0) {
									floorIndex2 = 1;
								} else {
									floorIndex2--;
								}
								break;
							case Data.KEY_DOWN:
							case Data.KEY_NUM_8:
								if (floorIndex2 == 1) {
									floorIndex2 = 0;
								} else {
									floorIndex2++;
								}
								break;
							}
						}
						break;
					}
					break;
				case Data.STATUS_ALL_LOADING:

					// Any key after loading step 12 opens the menu. It replaces the logo in
					// main_menu_item_img with the background image and restarts lcount for the
					// menu.
					if (lcount > 12) {

						lcount = 0;
						Data.status_all = Data.STATUS_ALL_MENU;
						main_menu_item_img = null;
						text_next_img = null;
						try {
							// ----------背景图片
							main_menu_item_img = Image
									.createImage("/background.png");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					break;
				case Data.STATUS_ALL_SOUND:

					// The answer to the sound question sets issound, starts or stops track 0, and
					// begins loading.
					switch (keyCode) {
					case Data.KEY_RIGHT_BACK:
						sound.stopSound();
						issound = false;
						Data.status_all = Data.STATUS_ALL_LOADING;
						break;
					case Data.KEY_LEFT_OK:
						sound.playSound(0);
						issound = true;
						Data.status_all = Data.STATUS_ALL_LOADING;
						break;
					}
					break;
				case Data.STATUS_ALL_SELECTED:
					// Every direction press toggles the setting, and any key press here starts or
					// stops the music to match it.
					if (keyCode == Data.KEY_UP || keyCode == Data.KEY_NUM_2) {
						issound = !issound;
					}
					if (keyCode == Data.KEY_DOWN || keyCode == Data.KEY_NUM_8) {
						issound = !issound;
					}
					if (keyCode == Data.KEY_LEFT || keyCode == Data.KEY_NUM_4) {
						issound = !issound;
					}
					if (keyCode == Data.KEY_RIGHT || keyCode == Data.KEY_NUM_6) {
						issound = !issound;
					}
					// 是否有声音
					if (issound) {
						sound.playSound(0);
					} else {
						sound.stopSound();
					}

					if (keyCode == Data.KEY_LEFT_OK) {
						Data.status_all = Data.STATUS_ALL_MENU;
					}
					if (keyCode == Data.KEY_RIGHT_BACK) {
						Data.status_all = Data.STATUS_ALL_MENU;
					}
					break;
				case Data.STATUS_ALL_HELP:
					switch (keyCode) {
					case Data.KEY_RIGHT_BACK:
						Data.status_all = Data.STATUS_ALL_MENU;
						break;
					case Data.KEY_LEFT_OK:
						Data.status_all = Data.STATUS_ALL_MENU;
						break;
					case Data.KEY_UP:
					case Data.KEY_NUM_2:
						help_up = true;
						break;
					case Data.KEY_DOWN:
					case Data.KEY_NUM_8:
						help_down = true;
						break;
					}

					break;
				case Data.STATUS_ALL_ABOUT:
					if (keyCode == Data.KEY_LEFT_OK) {
						Data.status_all = Data.STATUS_ALL_MENU;
					}
					if (keyCode == Data.KEY_RIGHT_BACK) {
						Data.status_all = Data.STATUS_ALL_MENU;
					}
					break;
				case Data.STATUS_ALL_MAXCOUNT:
					if (keyCode == Data.KEY_LEFT_OK) {
						Data.status_all = Data.STATUS_ALL_MENU;
					}
					if (keyCode == Data.KEY_RIGHT_BACK) {
						Data.status_all = Data.STATUS_ALL_MENU;
					}
					break;
				// On the closing screen, the left soft key calls url and the right soft key
				// destroys the MIDlet.
				case Data.STATUS_ALL_URL:
					if (keyCode == Data.KEY_LEFT_OK) {
						mid.url();
					}
					if (keyCode == Data.KEY_RIGHT_BACK) {
						mid.destroyApp(true);
					}
					break;
				}
			}
		}
	}
	/**
	 * Both cases are empty, so this method has no effect.
	 */
	public void key(int keyCode){
		switch(keyCode){
		case Data.KEY_RIGHT_BACK:
			
			       break;
			case Data.KEY_LEFT_OK:
				break;
		
	}

   
	}
	

	/**
	 * Releasing any key stops help scrolling.
	 */
	public void keyReleased(int keyCode) {
		help_up = false;
		help_down = false;

	}

	public void keyRepeated(int keyCode) {
	}

	/**
	 * Logo sequence by frame: logo1 on white for counter 0 to 24, logo2 on light grey for 26 to
	 * 49, then the sound prompt once counter passes 50. Frames 25 and 50 show white only.
	 */
	public void drawLogo(Graphics gg) {

		gg.setColor(0xFFFFFF);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		if (counter < 25) {
			gg.drawImage(logo1, Data.screen_width >> 1,
					Data.screen_height / 3, Graphics.HCENTER | Graphics.TOP);
		}
		if (counter > 25 && counter < 50) {
			gg.setColor(0xf1f1f1);
			gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
			gg.drawImage(logo2, Data.screen_width >> 1,
					Data.screen_height / 3, Graphics.HCENTER | Graphics.TOP);
		}
		if (counter > 50) {
			Data.status_all = Data.STATUS_ALL_SOUND;
			counter = 0;
		}
		counter++;
	}

	 
	/**
	 * Sound question screen, with the open and closed icons in the bottom corners as the two soft
	 * key choices.
	 */
	private void drawSound(Graphics gg) {
		gg.setColor(0xFFFFFF);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		
		gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP
				| Graphics.LEFT);
		gg.setColor(0);
		gg.setFont(font);

	 
		 m_font.drawStringsAtXY(gg,	"是否开启声音？", 0, Data.screen_height / 5 * 3, Data.screen_width,Graphics.HCENTER| Graphics.VCENTER,0xffffff,0x000000);
		gg.setFont(font);

		gg.setFont(Font.getDefaultFont());
	 
			gg.drawImage(sound_open_img, 0, Data.screen_height - 33,
					Graphics.TOP | Graphics.LEFT);
			gg.drawImage(sound_close_img, Data.screen_width - 33,
					Data.screen_height - 33, Graphics.TOP | Graphics.LEFT);
		 
	}

	/**
	 * Draws the loading icon with i dots 15 pixels apart to its right; callers pass a counter
	 * modulo 4, so 0 to 3 dots cycle. It also asks run for about 500 ms extra, which paces the
	 * loaders.
	 */
	public void drawloading(Graphics gg, int i) {
		addtime = true;
		addloadingtime = true;
		gg.drawImage(loading_loading_img, Data.screen_width / 2 + 9 - 25,
				Data.screen_height / 2 - 15, Graphics.HCENTER
						| Graphics.VCENTER);
		for (int j = 0; j < i; j++) {
			gg.drawImage(loading_loading1_img, Data.screen_width / 2 + 9 + 4
					+ 15 * j + 20, Data.screen_height / 2 - 15 + 10,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Start-up loader. Each paint runs one step chosen by lcount, so the first resources are
	 * spread over twelve frames. lcount rises only at the end of the try block, so a step that
	 * throws is printed and run again on the next frame.
	 */
	public void drawAllLoading(Graphics gg) {
		try {

			clearscreen(gg);
			gg.setColor(0xe2f8ff);
			gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
			// Step 0 reads the saved records and creates m_font, which every later screen draws
			// with, so it must come first.
			if (lcount == 0) {
				// 加载进度
				drawloading(gg, lcount % 4);
				// 读取Rms
				new Rms().RmsStart();
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_SMALL);
				m_font = new YTFont(font);
				g=gg;
				gg.setFont(font);
			} else if (lcount == 1) {
				drawloading(gg, lcount % 4);
				main_menu_font_arrow_img = Image.createImage("/arrow.png");

				main_menu_font_arrow_animation = Animation
						.initAnimation("arrow",
								main_menu_font_arrow_img);

				main_menu_font_arrowup_actor = new Actor(
						main_menu_font_arrow_animation);

				main_menu_font_arrowdown_actor = new Actor(
						main_menu_font_arrow_animation);

				main_menu_font_arrow1_img = Image
						.createImage("/arrow1.png");

				main_menu_font_arrow1_animation = Animation
						.initAnimation("arrow1",
								main_menu_font_arrow1_img);

			} else if (lcount == 2) {

				drawloading(gg, lcount % 4);
				list_all_account_img = Image
						.createImage("/all_account.png");
				list_ranking_img = Image.createImage("/ranking.png");

				main_menu_font_arrowup1_actor = new Actor(
						main_menu_font_arrow1_animation);

				main_menu_font_arrowdown1_actor = new Actor(
						main_menu_font_arrow1_animation);

			} else if (lcount == 3) {
				drawloading(gg, lcount % 4);
				// 背景图片
				main_img = Image.createImage("/main.png");

			} else if (lcount == 4) {
				drawloading(gg, lcount % 4);

			} else if (lcount == 5) {
				drawloading(gg, lcount % 4);
				// next图标
				text_next_img = Image.createImage("/next.png");

			} else if (lcount == 6) {
				drawloading(gg, lcount % 4);

				// 评级 图标
				grade_img = Image.createImage("/grade.png");

				// 评级颜色 图标
				grade_yellow_img = Image.createImage("/grade_yellow.png");

				// 评级灰色 图标
				grade_null_img = Image.createImage("/grade_null.png");

				// 关卡需要 图标
				gamestart_lock_img = Image.createImage("/slock.png");

				// 关卡需要 动画
				gamestart_lock_animation = Animation.initAnimation("slock",
						gamestart_lock_img);

				// 关卡需要 精灵
				gamestart_lock_start_actor = new Actor(gamestart_lock_animation);

			} else if (lcount == 7) {
				drawloading(gg, lcount % 4);
				// 关卡锁图标 精灵
				gamestart_lock_actor = new Actor(gamestart_lock_animation);
				// 关卡铃铛 图标
				gamestart_bell_img = Image.createImage("/bell.png");
				// 关卡选择选中 图标
				gamestart_tile_img = Image.createImage("/stile.png");
				// 关卡选择灰色 图标
				gamestart_tile_gray_img = Image.createImage("/tilea.png");
				// 关卡选择图标选定 动画
				gamestart_tile_animation = Animation.initAnimation("stile",
						gamestart_tile_img);
				// 关卡选择图标选定 精灵
				gamestart_tile_actor = new Actor(gamestart_tile_animation);

			} else if (lcount == 8) {
				drawloading(gg, lcount % 4);
				// 游戏初始化UI 所有的图标
				// 背景图片
				main_menu_item_img = Image.createImage("/logo.png");

				// 开启 图标
				sound_open_img = Image.createImage("/soundopen.png");
				// 关闭 图标
				sound_close_img = Image.createImage("/soundclose.png");

				// 主菜单文字组
				for (int i = 0, j = 1; i < main_menu_font_img.length; i++, j++) {
					main_menu_font_img[i] = Image.createImage("/m" + j + ".png");
				}
			} else if (lcount == 9) {
				drawloading(gg, lcount % 4);
				// 确认
				ok_img = Image.createImage("/ok.png");
				// back
				back_img = Image.createImage("/back.png");
				exit_img = Image.createImage("/exit.png");
				
			} else if (lcount == 10) {
				drawloading(gg, lcount % 4);
			} else if (lcount == 11) {
				drawloading(gg, lcount % 4);
			}else  {
				// From step 12 on, the loader keeps showing the logo and drops the splash on each
				// frame; only step 12 starts the music.
				if (lcount == 12) {
					initsound();
				}
				splash=null;
				addtime=true;
				gg.drawImage(main_menu_item_img, 0, 0, Graphics.TOP
						| Graphics.LEFT);

				// The next prompt blinks, showing on 3 of every 5 frames: lcount 16, 17 and 18
				// show it, while 19 and 20 do not.
				if (lcount % 5 == 1 || lcount % 5 == 2 || lcount % 5 == 3) {
					gg.drawImage(text_next_img, Data.screen_width / 2,
							Data.screen_height - 30, Graphics.HCENTER
									| Graphics.VCENTER);
				}

			}

			lcount++;

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Main menu. It draws the background and the more-games label, then, from its fourth frame on,
	 * the selected item with animated arrows. Last, any open prompt (network, quit, clear records)
	 * is drawn over a cleared screen or in a dialog.
	 */
	public void drawAllMenu(Graphics gg) {

		clearscreen(gg);

		gg.drawImage(main_img, 0, 0, Graphics.TOP | Graphics.LEFT);

		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		 m_font.drawSingleLine(gg, "更多游戏",  Data.screen_width - 2,
		 Data.screen_height-2, Graphics.RIGHT | Graphics.BOTTOM, 0xff0000,0xffffff);

		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		if(lcount>2){
		addtime = true;
		// 主菜单文字
		gg.drawImage(main_menu_font_img[selected], 32, 170, Graphics.HCENTER
				| Graphics.VCENTER);

		// 上方
		main_menu_font_arrowup1_actor.set_indexAnimate(0);
		main_menu_font_arrowup1_actor.nextFrame_Cyc();

		main_menu_font_arrowup1_actor.set_x(24);
		main_menu_font_arrowup1_actor.set_y(148);
		main_menu_font_arrowup1_actor.draw(gg, 0, 0);
		// 下方
		main_menu_font_arrowdown1_actor.set_indexAnimate(1);
		main_menu_font_arrowdown1_actor.nextFrame_Cyc();

		main_menu_font_arrowdown1_actor.set_x(29);
		main_menu_font_arrowdown1_actor.set_y(190);
		main_menu_font_arrowdown1_actor.draw(gg, 0, 0);
		}
		lcount++;

		if(isurl){
			gg.setColor(0);
			gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
			gg.setFont(font);
			gg.setColor(0xffffff);
			m_font.drawSingleLine(gg, "是否激活联网", Data.screen_width / 2, 
			Data.screen_height / 2 - m_font.getLineHeight() - 1, Graphics.HCENTER | Graphics.VCENTER, 0xffffff, -1); 
	 		m_font.drawSingleLine(gg, "并退出游戏", Data.screen_width / 2, 
			Data.screen_height / 2, Graphics.HCENTER | Graphics.VCENTER, 0xffffff, -1);
			 
			draw_ok_back(gg);

		} 
		// Wrapping to 100 rather than 0 keeps lcount above 2, so the menu item stays drawn and
		// keys stay accepted.
		if (lcount > 1000000) {
			lcount = 100;
		}
		if (exit) {
			gg.setColor(0);
			gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
			gg.setFont(font);
			gg.setColor(0xffffff);
			gg.drawString("是否退出游戏?", Data.screen_width / 2,
					Data.screen_height / 2, Graphics.HCENTER
							| Graphics.TOP);
			draw_ok_back(gg);

		}
		if (start_game) {
			int dialogWidth = 106;
			Tool.drawdialog(gg, 76, 3, 0x1234e2, 0x22c95d);
			gg.setColor(0xdd0c60);
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			gg.setFont(font);
			int yy = font.getHeight();
			gg.drawString("是否清除记录？", Data.screen_width / 2,
					Data.screen_height - yy * 3 + 8, Graphics.HCENTER
							| Graphics.TOP);
			gg.setColor(0xffffff);
			gg.setFont(Font.getDefaultFont());
			draw_ok_back(gg);
		}
	}

	public void drawlast(Graphics gg) {
	}

	/**
	 * Draws (height - 80) / line height lines of help, starting at y 35. With a 208-pixel screen
	 * and 16-pixel lines, 8 lines fit, and 20 lines of text give helplast 12. helpLines holds the
	 * start and end indices into Text.help for each line.
	 */
	public void renderHelp(Graphics _render) {

		// The help text is split into line ranges only once, on first display, and cached in
		// helpLines.
		if (helpPending) {
			helpLines = m_font.splitString(Text.help,
					Data.screen_width - 10);
			helpPending = false;
		}
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		_render.setFont(font);
		int total = (Data.screen_height - 80) / m_font.getLineHeight();
		helplast=helpLines.length-total;
		int start_y=35;
		if (total >= helpLines.length) {
			for (int i = 0; i < helpLines.length; i++) {
				m_font.drawSingleLine(_render, Text.help
						.substring(helpLines[i][0], helpLines[i][1]),
						Data.screen_width >> 1, start_y + i
								* m_font.getLineHeight(),
						Graphics.HCENTER | Graphics.TOP, 0x13009f, -1);
			}
		} else {
			for (int i = 0; i < total; i++) {
				m_font.drawSingleLine(_render, Text.help
				.substring(helpLines[helpstart+ i][0], helpLines[helpstart + i][1]),
						Data.screen_width >> 1, start_y + i
								* m_font.getLineHeight(),
						Graphics.HCENTER | Graphics.TOP, 0x13009f, -1);

			}

		}
	}

	/**
	 * Draws the tutorial dialog box along the bottom 76 pixels, with text starting 69 pixels above
	 * the bottom. The text is split on every call, which also refreshes dialog_last for
	 * keyPressed.
	 */
	public void renderDialog(Graphics _render, int index) {
		_render.setColor(0x09a7f1);

		_render.fillRect(0, Data.screen_height - 76, Data.screen_width,
				Data.screen_height);

		_render.setColor(0x77e8fc);
		_render.fillRect(3, Data.screen_height - 76 + 3, Data.screen_width - 6,
				70);
		_render.setColor(0xffffff);
		_render.setColor(0xdd0c60);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		_render.setFont(font);

		int[][] dialogLines = m_font.splitString(Text.dialog[index],
				Data.screen_width - 45);

		// The line capacity is the box height divided by the line height, 4 at 16 pixels. Paging
		// moves by 3, so the last line of one page appears again on the next.
		int total = 76 / m_font.getLineHeight();
		dialog_last = dialogLines.length;
		int start_y = (Data.screen_height - 106)+37;
		if (total >= dialogLines.length) {
			for (int i = 0; i < dialogLines.length; i++) {
				m_font.drawSingleLine(_render, Text.dialog[index].substring(
						dialogLines[i][0], dialogLines[i][1]),
						Data.screen_width >> 1, start_y + i
								* m_font.getLineHeight(),
						Graphics.HCENTER | Graphics.TOP, 0x13009f, -1);
			}
		} else {

			for (int i = 0; i < total; i++) {
				if (i + dialog_start < dialogLines.length) {
					m_font
							.drawSingleLine(_render, Text.dialog[index]
									.substring(dialogLines[dialog_start + i][0],
											dialogLines[dialog_start + i][1]),
									Data.screen_width >> 1, start_y + i
											* m_font.getLineHeight(),
									Graphics.HCENTER | Graphics.TOP,
									0x13009f, -1);

				}

			} 
		}
		// The down arrow shows while lines remain past the current three. Once the last page is
		// reached, keylock is cleared and the tutorial accepts direction keys.
		if(dialog_start+3<dialog_last){
			drawArrowDown(_render, Data.screen_width - 15, Data.screen_height
					- 18);
		}else{
			keylock=false;
		}

	}
	
	 
	
	/**
	 * Sizes both pixel buffers to the image and copies its ARGB pixels into m_orginalrgbdata,
	 * which fade reads on each step.
	 */
	private void initData(Image _image) {
        m_width = _image.getWidth();
        m_height = _image.getHeight();
        m_rgbdata = new int[m_width * m_height];
        m_orginalrgbdata = new int[m_width * m_height];
        _image.getRGB(m_orginalrgbdata, 0, m_width, 0, 0, m_width, m_height);
    }
	
	 /**
	  * Builds m_rgbdata from the original pixels with the alpha limited by the alpha argument.
	  * Adding 0x00ffffff to a value whose low 24 bits are 0 sets those bits, so the mask keeps the
	  * colour and ANDs the two alphas. Pixels that were fully transparent keep whatever m_rgbdata
	  * already held.
	  */
	 public void fade(int alpha) {//按填入的透明值生成像素数据
	        for (int i = 0; i < m_rgbdata.length; i++) {//
	            //判断该像素原来的透明值不为0
	            if ((m_orginalrgbdata[i] & 0xff000000) != 0) {
	                m_rgbdata[i] = m_orginalrgbdata[i] & (alpha + 0x00ffffff);
	            }
	        }
	        for (int k = 0; k < m_rgbdata.length; k++) {
	            // Pure white pixels lose all alpha, so white is drawn as transparent.
	            if ((m_rgbdata[k] & 0x00ffffff) == 0x00ffffff) {
	                m_rgbdata[k] = m_rgbdata[k] & 0x00ffffff;
	            }
	        }
	    }

	    /**
	     * Raises curAlpha one step, rebuilds the pixels and draws them at x, y; once the top value
	     * is reached it returns true without drawing. initData must have run first, since fade
	     * walks m_rgbdata.
	     */
	    public boolean  fadein(Graphics g,int x,int y ) { //x、y即要画图的起点位置
	        if(curAlpha==0xfc000000)
	        	return true;
	        curAlpha += 0x09000000;
	        fade(curAlpha);
	        
	        g.drawRGB(m_rgbdata, 0, m_width, x, y, m_width, m_height, true);
	        return false;
	    }

	    /**
	     * Mirror of fadein: each call lowers curAlpha one step, and once it reaches 0 the call
	     * returns true without drawing.
	     */
	    public boolean  fadeout(Graphics g, int x, int y) {
	    	 if(curAlpha==0x00000000)
	 	        	return true;
	        curAlpha -= 0x09000000;
	        fade(curAlpha);
	        g.drawRGB(m_rgbdata, 0, m_width, x, y, m_width, m_height, true);
	        return false;
	    }
	 
	 
	  /**
	   * Draws a sub-rectangle of an image with a flip or rotation. The Animation.TRANS_ codes are
	   * turned into DirectGraphics values: 16384 is FLIP_VERTICAL, 8192 is FLIP_HORIZONTAL,
	   * and 90, 180 and 270 are rotations. The source rectangle is then re-expressed in the
	   * coordinates of the transformed image.
	   */
	  public static void drawRegion(Graphics g,Image _image,int _distx,int _disty,int _w,int _h,int _trans,int _x,int _y,int _anchor){
	     int newx=0,
	         newy=0,
	         neww=0,
	         newh=0;

	     switch(_trans){
	       case Animation.TRANS_MIRROR_ROT180: 
	            newx=_distx;
	            newy = _image.getHeight() - _h - _disty;
	            neww=_w;
	            newh=_h;
	            _trans = 16384;
	            break;
	       case Animation.TRANS_MIRROR:
	            newx=_image.getWidth()-_w-_distx;
	            newy=_disty;
	            neww=_w;
	            newh=_h;
	            _trans=8192;
	            break;
	       case Animation.TRANS_ROT180:
	            newx = _image.getWidth() - _w - _distx;         
	            newy = _image.getHeight() - _h - _disty;
	            neww=_w;
	            newh=_h;
	            _trans=180;
	            break;           
	       case Animation.TRANS_ROT90:
	         newx = _image.getHeight() - _h - _disty;
	         newy = _distx;
	         neww=_h;
	         newh=_w;
	         _trans=270;
	         break;
	       case Animation.TRANS_ROT270: 
	         newx = _disty;
	         newy = _image.getWidth() - _w - _distx;
	         neww=_h;
	         newh=_w;
	         _trans=90;
	         break;          
	       default:
	            newx=_distx;
	            newy=_disty;
	            neww=_w;
	            newh=_h;
	            _trans = 0;
	            break;
     }

     // The anchor is applied to the size after the transform, so a 90 or 270 rotation uses the
     // swapped width and height; with HCENTER and a width of 20, x moves 10 pixels left.
     if((_anchor&Graphics.RIGHT)==Graphics.RIGHT)
      { _x-=neww;
      } else if((_anchor&Graphics.HCENTER)==Graphics.HCENTER)
      {
       _x-=neww>>1;
      }

       if((_anchor&Graphics.BOTTOM)==Graphics.BOTTOM)
        { 
          _y-=newh; 
        } else if((_anchor&Graphics.VCENTER)==Graphics.VCENTER)
        {
         _y-=newh>>1;
        }

       // The clip is set to the destination rectangle and the whole image is drawn shifted by the
       // region's offset, so only the region shows. The clip stays set afterwards.
       if(_trans==0){
          g.setClip(_x,_y,neww,newh);
          g.drawImage(_image,_x-newx,_y-newy,Graphics.TOP|Graphics.LEFT);
          
       } else{
         g.setClip(_x,_y,neww,newh);
         DirectGraphics dg=DirectUtils.getDirectGraphics(g);
         dg.drawImage(_image,_x-newx,_y-newy,Graphics.TOP|Graphics.LEFT,_trans);
       }
  }
	
	// ----------------
	int loading_lcount;

	/**
	 * Game loader, one step per frame over twelve steps. Steps 0 to 2 drop the menu and
	 * level-select images, 3 asks for garbage collection, 4 to 10 load the play images and
	 * animations and build the map and star, and 11 switches to play. loading_lcount rises outside
	 * the try block, so a step that throws is not repeated.
	 */
	public void drawgameloading(Graphics gg) {
		System.out.println("loading" + loading_lcount);
		// A counter past 11 wraps back to step 0.
		if (loading_lcount > 11) {
			loading_lcount = 0;
		}
		clearscreen(gg);
		gg.setColor(0xe2f8ff);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		drawloading(gg, loading_lcount % 4);
		try {
			switch (loading_lcount) {
			case 0:
				main_menu_font_arrow1_img = null;
				main_menu_font_arrow1_animation = null;
				main_menu_font_arrowup1_actor = null;
				main_menu_font_arrowdown1_actor = null;
				main_img = null;
				break;
			case 1:
				// next图标
				text_next_img = null;
				// 评级颜色 图标
				grade_yellow_img = null;

				// 评级灰色 图标
				grade_null_img = null;
				// 关卡需要 图标
				gamestart_lock_img = null;
				// 关卡需要 动画
				gamestart_lock_animation = null;
				// 关卡需要 精灵
				gamestart_lock_start_actor = null;

				// 关卡锁图标 精灵
				gamestart_lock_actor = null;
				// 关卡铃铛 图标
				gamestart_bell_img = null;
				break;
			case 2:
				// 关卡选择选中 图标
				gamestart_tile_img = null;
				// 关卡选择灰色 图标
				gamestart_tile_gray_img = null;

				// 关卡选择图标选定 动画
				gamestart_tile_animation = null;
				// 关卡选择图标选定 精灵
				gamestart_tile_actor = null; 
				// 主菜单文字组
				for (int i = 0, j = 1; i < main_menu_font_img.length; i++, j++) {
					main_menu_font_img[i] = null;
				}
				exit_img =null;  
				break;
			case 3:
				System.gc();
				break;
			case 4:
				key_left_ok_img = Image.createImage("/life_ok.png");
				// 标记
				caution_img = Image.createImage("/caution.png");
				caution_animation = Animation.initAnimation("caution",
						caution_img);
				// 寻物体
				find_img = Image.createImage("/find.png");
				find_animation = Animation.initAnimation("find", find_img);
				button_img = Image.createImage("/button.png");
				break;
			case 5:
				button_animation = Animation
						.initAnimation("button", button_img);
				// 时间背景
				background_time_img = Image.createImage("/time.png");
				// 生命背景
				background_life_img = Image.createImage("/life.png");
				background_x_img = Image.createImage("/x.png");
				background_lock_img = Image.createImage("/lock.png");
				background_time1_img = Image.createImage("/time1.png");

				break;
			case 6:
				// 光
				light_img = Image.createImage("/light.png");
				light_animation = Animation.initAnimation("light", light_img);
				// 精灵下落
				tiledrop_img = Image.createImage("/tiledrop.png");
				tiledrop_animation = Animation.initAnimation("tiledrop",
						tiledrop_img);
				start_img = Image.createImage("/start.png");
				start_animation = Animation.initAnimation("start", start_img);
				thunder_img = Image.createImage("/thunder.png");
				break;
			case 7:
				// 雷电
				thunder_animation = Animation.initAnimation("thunder",
						thunder_img);
				// 影子
				shadow_img = Image.createImage("/shadow.png");
				shadow_animation = Animation.initAnimation("shadow", shadow_img);
				// 物品
				article_img = Image.createImage("/article.png");
				article_animation = Animation.initAnimation("article",
						article_img);

				bunny_img = Image.createImage("/bunny.png");
				bunny_animation = Animation.initAnimation("bunny", bunny_img);
				break;
			case 8:
				// 猫头鹰
				owl_img = Image.createImage("/owl.png");
				owl_animation = Animation.initAnimation("owl", owl_img);
				// 羊
				sheep_img = Image.createImage("/sheep.png");
				sheep_animation = Animation.initAnimation("sheep", sheep_img);
				// 蛇
				snake_img = Image.createImage("/snake.png");
				snake_animation = Animation.initAnimation("snake", snake_img);

				// 老虎
				tiger_img = Image.createImage("/tiger.png");
				tiger_animation = Animation.initAnimation("tiger", tiger_img);
				// 星星
				star_img = Image.createImage("/star.png");
				star_animation = Animation.initAnimation("star", star_img);
				break;
			case 9:
				// 暂停菜单 蓝色图标
				int length = Data.pause_font.length;
				pause_font_blue = new Image[length];

				for (int i = 0; i < length; i++) {
					pause_font_blue[i] = Image.createImage("/pause_"
							+ Data.pause_font[i] + ".png");
				}

				// ---------------
				// 关卡评级 图标
				account_grate_img = Image.createImage("/account_grate.png");
				account_grate_animation = Animation.initAnimation(
						"account_grate", account_grate_img);
				break;
			case 10:
				// 关卡评级 精灵
				account_grate_actor = new Actor(account_grate_animation);
				// 暂停目录下拉图标
				pause_tile_pink = Image.createImage("/pause_tile_pink.png");
				pause_tile_blue = Image.createImage("/pause_tile_blue.png");

				jump_img = Image.createImage("/tile.png");
				jump_animation = Animation.initAnimation("tile", jump_img);
				background_life_item_img = Image.createImage("/life_item.png");
				// The map is initialised before the star is built in the same step. The star
				// starts at the centre of the tile given by Data.star_x and star_y.
				map = new Map(this);
				map.init();
				star = new Star(this, Data.star_x * Data.tile_width + Data.half_tile_width, Data.star_y * Data.tile_height
						+ Data.half_tile_height);

				break;
			// Final step: starts play and music, and shows the start-of-level help prompt outside
			// the tutorial.
			case 11:
				Data.status_game = Data.STATUS_GAME_MOVING;
				if (issound) {
					sound.playSound(0);
				}
				// 如果不是教学模式
				if (!Data.isstudy) {
					isdialoghelp = true;
				}
				startgame = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		loading_lcount++;
	}

	// ----------------------------------------------
	public void drawexitloading(Graphics gg) {
		// Exit loader, ten steps. Steps 0 to 3 drop the play images and animations, the map, the
		// star and the object lists; 4 asks for garbage collection; 5 to 8 reload the menu and
		// level-select images; and 9 returns to the menu.
		clearscreen(gg);
		gg.setColor(0xe2f8ff);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		drawloading(gg, loading_lcount % 4);
		try {
			switch (loading_lcount) {
			case 0: {
				// 背景
				background_life_img = null;
				background_life_item_img = null;
				background_x_img = null;
				background_lock_img = null;
				background_time1_img = null;
				// 精灵
				light_img = null;
				light_animation = null;
				// 精灵
				tiledrop_img = null;
				tiledrop_animation = null;
			}
				break;
			case 1: {
				map = null;
				star = null;
				// 实例
				article.removeAllElements();
				genius.removeAllElements();
				// 精灵
				jump_img = null;
				jump_animation = null;
				key_left_ok_img = null;
				// 标记
				caution_img = null;
				caution_animation = null;
				// 寻物体
				find_img = null;
				find_animation = null;
				button_img = null;
				button_animation = null;
				// 背景
				background_time_img = null;
			}
				break;
			case 2: {
				// --------------------------------

				start_img = null;
				start_animation = null;
				// 雷电
				thunder_img = null;
				thunder_animation = null;
				// 影子
				shadow_img = null;
				shadow_animation = null;
				article_img = null;
				article_animation = null;

				bunny_img = null;
				bunny_animation = null;
				// 猫头鹰
				owl_img = null;
				owl_animation = null;
				// 羊
				sheep_img = null;
			}
				break;
			case 3: {

				// 羊
				sheep_animation = null;
				snake_img = null;
				snake_animation = null;
				tiger_img = null;
				tiger_animation = null;
				star_img = null;
				star_animation = null;
				// --------------
				// 暂停菜单标题 蓝色
				int length = Data.pause_font.length;
				for (int i = 0; i < length; i++) {
					pause_font_blue[i] = null;
				}
				// 关卡评价图标
				account_grate_img = null;
				// 关卡评级 动画
				account_grate_animation = null;
				account_grate_actor = null;
				// 暂停目录下拉图标
				pause_tile_pink = null;
				pause_tile_blue = null;
			}
				break;
			case 4:
				System.gc();
				break;
			case 5: {

				main_menu_font_arrow1_img = Image.createImage("/arrow1.png");

				main_menu_font_arrow1_animation = Animation.initAnimation(
						"arrow1", main_menu_font_arrow1_img);

				main_menu_font_arrowup1_actor = new Actor(
						main_menu_font_arrow1_animation);

				main_menu_font_arrowdown1_actor = new Actor(
						main_menu_font_arrow1_animation);

				// ------------------
				// 背景图片

				main_img = Image.createImage("/main.png");
				// -------------- 游戏初始化UI
				// 评级颜色 图标
				grade_yellow_img = Image.createImage("/grade_yellow.png");

				// 评级灰色 图标
				grade_null_img = Image.createImage("/grade_null.png");

				// 关卡需要 图标
				gamestart_lock_img = Image.createImage("/slock.png");

				// 关卡需要 动画
				gamestart_lock_animation = Animation.initAnimation("slock",
						gamestart_lock_img);

			}
				break;
			case 6: {

				// 关卡需要 精灵
				gamestart_lock_start_actor = new Actor(gamestart_lock_animation);
				// 关卡锁图标 精灵
				gamestart_lock_actor = new Actor(gamestart_lock_animation);
				// 关卡铃铛 图标
				gamestart_bell_img = Image.createImage("/bell.png");
				// 关卡选择选中 图标
				gamestart_tile_img = Image.createImage("/stile.png");
				// 关卡选择灰色 图标
				gamestart_tile_gray_img = Image.createImage("/tilea.png");

				// 关卡选择图标选定 动画
				gamestart_tile_animation = Animation.initAnimation("stile",
						gamestart_tile_img);
				// 关卡选择图标选定 精灵
				gamestart_tile_actor = new Actor(gamestart_tile_animation);
			}
				break;
			case 7: {
				// 主菜单文字组
				for (int i = 0, j = 1; i < main_menu_font_img.length; i++, j++) {
					main_menu_font_img[i] = Image.createImage("/m" + j + ".png");
				}
			}
				break; 
			case 8: {
				exit_img = Image.createImage("/exit.png"); 
			}
				break;
				 
			case 9:
				Data.status_all = Data.STATUS_ALL_MENU;
				exitgame = false;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		loading_lcount++;
		// The music restarts only once the counter passes step 9, which leaves this loader, so it
		// plays once.
		if (loading_lcount > 9&&issound) {
			sound.playSound(0);
		}
	}

	// ---------------------------------------------
	public void nextgameloading(Graphics gg) {
		// Reload for a restart, retry or next level, in four steps: empty the object lists, build
		// a fresh map, build the star at its tile centre, then start play. Unlike in
		// drawgameloading, the play images stay loaded.
		clearscreen(gg);
		gg.setColor(0xe2f8ff);
		gg.fillRect(0, 0, Data.screen_width, Data.screen_height);
		drawloading(gg, loading_lcount % 4);
		switch (loading_lcount) {
		case 0:
			genius.removeAllElements();
			article.removeAllElements();
			button.removeAllElements();
			break;
		case 1:
			map = null;
			map = new Map(this);
			map.init();
			star = null;
			break;
		case 2:
			star = new Star(this, Data.star_x * Data.tile_width + Data.half_tile_width, Data.star_y * Data.tile_height + Data.half_tile_height);
			break;
		case 3:
			Data.status_game = Data.STATUS_GAME_MOVING;
			if (issound) {
				sound.playSound(0);
			}
			// 如果不是教学模式
			if (!Data.isstudy) {
				isdialoghelp = true;

			}
			nextgame = false;

			break;
		}
		loading_lcount++;
	}
}
