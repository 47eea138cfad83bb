/*
 * Runs the player each frame: updata first advances every monster through genius(), then acts on
 * the shared Data.star_status to draw, move, fall, die or reset. Movement goes one tile step at a
 * time: keepMove adds speed per frame and counts frames in collate, and only at step boundaries
 * are new directions read from the UP/DOWN/LEFT/RIGHT flags or the floor tested by isJump. The
 * power-ups bigfoot, pentagram and sandglass are flags with start times, and article() pushes
 * those times forward while paused. After a death, initstart restores position, flags, monsters
 * and articles.
 */
package Default;

import data.Data;

import javax.microedition.lcdui.Graphics;

/**
 * Player character. Its state lives in the shared Data.star_status, so constructing a Star resets
 * that global to STATUS_GENIUS_START.
 */
public class Star extends Genius {
	int Starnum;

	public Star(MyCanvas _mcan, int x, int y) {
		super(_mcan, Data.Genius_genius, x, y, -1);
		// speed is the number of pixels keepMove adds per frame, so at 4 a walk step of 8 frames
		// covers 8 × 4 = 32 pixels.
		speed = 4;// 正常状态下为4
		Data.star_status = Data.STATUS_GENIUS_START;
	}

	/**
	 * True during a leap, which lasts 16 frames instead of 8; move() ignores input and keepMove
	 * lets collate run to 16.
	 */
	public boolean bigjump = false;
	/**
	 * Pending request; startbigjump turns it into bigjump only when a walk step completes at
	 * collate 8.
	 */
	public boolean startjump = false;
	boolean doublejump = false;
	/**
	 * Set while the star is on a type 2 tile; it cancels leaps and holds the walking pose on frame
	 * 0.
	 */
	public boolean skate = false;
	/**
	 * Ends 10 seconds after time_bigfoot, and isJump also clears it when the star starts to fall.
	 */
	public boolean bigfoot = false;
	long time_bigfoot;

	/**
	 * Timed by the inherited start_time; when it expires the normal star image is restored.
	 */
	public boolean pentagram = false;
	
	/**
	 * Ends 11 seconds after time_sandglass; while it is set, monsters do not reappear or respawn
	 * in genius().
	 */
	public boolean sandglass = false;
	long time_sandglass;
	
	

	/**
	 * Per-frame driver. Monsters update first, then the player acts on Data.star_status: START is
	 * the standing intro, MOVING, PENTAGRAM, FOOT and SANDGLASS move, JUMP falls, DEAD resets,
	 * FIND plays the death animation.
	 */
	public void updata(Graphics gg) {
		// Nothing in this class sets speed back, so the star stays still once the map reports the
		// next game.
		if (m_canvas.map.isnextgame()) {
			speed = 0;
		}
		// Monsters are updated and drawn before the player, so the star is painted over them.
		genius(gg);
		switch (Data.star_status) {
			case Data.STATUS_GENIUS_START :
				standing(gg);
				break;
			case Data.STATUS_GENIUS_STOP :
				Stop(gg);
				break;
			case Data.STATUS_GENIUS_PENTAGRAM :
			case Data.STATUS_GENIUS_FOOT :
			case Data.STATUS_GENIUS_SANDGLASS :
			case Data.STATUS_GENIUS_MOVING :
				// While paused, the timers, movement and fall checks are skipped, but the star and
				// its shadow are still drawn.
				if (!m_canvas.ispause) {
					if (bigfoot)
						bigfoot(gg);
					if (pentagram)
						pentagram(gg);
					if(sandglass) sandglass(gg);
					// The order matters: bigjump resets collate from 16 to 0 before keepMove adds
					// one, so each new step begins at collate 1.
					move();
					bigjump();
					keepMove();
					if (!m_canvas.map.isnextgame()) {
						// The first call catches the landing at the end of a leap; the second
						// handles walk steps. isJump acts only when collate is 8 or 16.
						if (collate == 16)
							isJump();
						if (!bigjump && !doublejump)
							isJump();
					}
					
				}
				// This calls the Genius version of isBlank, not the override in this class.
				if (!super.isBlank())
					shadow(gg);
				if (!Data.isstudy)
					article(gg);
				drawStar(gg);
				break;
			case Data.STATUS_GENIUS_DEAD :
				if (!Data.isstudy)
					article(gg);
				dead(gg);
				break;
			case Data.STATUS_GENIUS_JUMP :
				if (!Data.isstudy)
					article(gg);
				jump(gg);
				break;
			case Data.STATUS_GENIUS_THUNDER :
				thunder(gg);
				break;
			case Data.STATUS_GENIUS_FIND :
				if (!Data.isstudy)
					article(gg);
				drawdead(gg);
				break;
			default :
				break;
		}
	}

	int count;
	long pause_time;
	long add_time;

	/**
	 * Called once per frame. While paused, each elapsed second moves the spawn clock and every
	 * power-up start time forward by 1000 ms, so only unpaused time counts. Otherwise, every 20
	 * seconds two random articles spawn, and on every second such spawn two random props are also
	 * added.
	 */
	public void article(Graphics gg) {
		if (m_canvas.ispause) {
			if (System.currentTimeMillis() - pause_time > 1000) {
				pause_time = System.currentTimeMillis();
				m_canvas.start_article_time += 1000;
				time_bigfoot += 1000;
				start_time += 1000;
				time_sandglass +=1000;

			}
		} else {
			if (System.currentTimeMillis() - m_canvas.start_article_time > 20 * 1000) {
				m_canvas.start_article_time = System.currentTimeMillis();
				m_canvas.map.randomarticle(gg);
				m_canvas.map.randomarticle(gg);
				count++;
				if (count >= 2) {
					count = 0;
					m_canvas.map.randomprop(gg);
					m_canvas.map.randomprop(gg);
				}
			}
		}
		// Each article updates itself, and any flagged isdead is removed from the shared vector.
		if (m_canvas.article.size() > 0) {
			for (int i = 0; i < m_canvas.article.size(); i++) {

				((Article) m_canvas.article.elementAt(i)).updata(gg);
				if (((Article) m_canvas.article.elementAt(i)).isdead)
					m_canvas.article.removeElementAt(i);


			}

		}
	}

	int j;

	/**
	 * Updates each visible monster (isappear 0) and handles respawns. Only one hidden monster is
	 * tracked at a time, because j and add_time are set only while add_time is 0. It reappears
	 * after 4 seconds if the star is in a moving state, the monster's tile can be stood on and
	 * sandglass is off. A dead monster restarts through initstartmoving 4 seconds after its
	 * re_time, under the same tile and sandglass conditions.
	 */
	public void genius(Graphics gg) {
		for (int i = 0; i < m_canvas.genius.size(); i++) {
			Genius item = ((Genius) m_canvas.genius.elementAt(i));
			if (item.isappear == 0)
				item.updata(gg);
			else
			/**
			 * 怪物消失，4秒后重新出现
			 */
				if (add_time == 0) {
					j = i;
					add_time = System.currentTimeMillis();
				}
			if (!m_canvas.ispause) {
			
				//------------得到怪物脚下位置--------------------
				int m = item.genius_x / Data.tile_width;
				int n = item.genius_y / Data.tile_height;
				if (m < 0)
					m = 0;
				if (m >= Data.n_x)
					m = Data.n_x - 1;
				if (n < 0)
					n = 0;
				if (n >= Data.n_y)
					n = Data.n_y - 1;
				int type = m_canvas.map.map[m][n].type;
				// A tile can be stood on when its type is not -1, unless it is a 6 to 11 tile
				// while map.isdisable is false. This is the same rule isBlank applies.
				if (add_time != 0 && System.currentTimeMillis() - add_time > 4 * 1000 
						&& (Data.star_status == Data.STATUS_GENIUS_MOVING
							|| Data.star_status == Data.STATUS_GENIUS_FOOT
							|| Data.star_status == Data.STATUS_GENIUS_PENTAGRAM
							|| Data.star_status == Data.STATUS_GENIUS_SANDGLASS)
						&& type != -1 && (type <= 5 || !(type < 12 & !m_canvas.map.isdisable))
						&& !sandglass) {
					add_time = 0;
					((Genius) m_canvas.genius.elementAt(j)).isappear = 0;
				}
				if (item.isdead
						&& System.currentTimeMillis() - item.re_time > 4 * 1000
						&& type != -1 && (type <= 5 || !(type < 12 & !m_canvas.map.isdisable))
						&& !sandglass) {
					item.initstartmoving();
				}

			}

		}

	}

	// ---------停止----------------
	public void stop(Graphics gg) {

	}

	/**
	 * Plays the death animation for the current facing, then moves to STATUS_GENIUS_DEAD, where dead() resets
	 * the level.
	 */
	public void drawdead(Graphics gg) {
		// Facing 1 to 4 selects the animation, and left and right share one animation mirrored by
		// set_isFaceX. jump() and rejump() use the same scheme.
		switch (direct) {
			case 1 :
				actor.set_indexAnimate(4);
				break;
			case 2 :
				actor.set_indexAnimate(3);
				break;
			case 3 :
				actor.set_indexAnimate(5);
				actor.set_isFaceX(false);
				break;
			case 4 :
				actor.set_indexAnimate(5);
				actor.set_isFaceX(true);
				break;
		}
		if (!m_canvas.ispause)
			actor.nextFrame_Cyc();
		// Screen position is the world position minus the camera (Data.c_x, Data.c_y) plus a fixed
		// drawing offset, as in every draw call in this class.
		actor.set_x(genius_x - Data.c_x + 40);
		actor.set_y(genius_y - Data.c_y + 65);
		actor.draw(gg, 0, 0);
		deadall = true;
		// STATUS_GENIUS_DEAD also takes one life.
		if (actor.is_nextFrame_toEnd()) {
			Data.star_status = Data.STATUS_GENIUS_DEAD;
			
		}

	}

	/**
	 * Plays the fall animation 20 pixels lower than normal, then switches to DEAD, so a fall costs
	 * a life through dead().
	 */
	public void jump(Graphics gg) {
		switch (direct) {
			case 1 :
				actor.set_indexAnimate(10);
				break;
			case 2 :
				actor.set_indexAnimate(9);
				break;
			case 3 :
				actor.set_indexAnimate(11);
				actor.set_isFaceX(false);
				break;
			case 4 :
				actor.set_indexAnimate(11);
				actor.set_isFaceX(true);
				break;
		}
		if (!m_canvas.ispause)
			actor.nextFrame_Cyc();
		actor.set_x(genius_x - Data.c_x + 40);
		actor.set_y(genius_y - Data.c_y + 65 + 20);
		actor.draw(gg, 0, 0);
		if (actor.is_nextFrame_toEnd()) {
			Data.star_status = Data.STATUS_GENIUS_DEAD;
			
		}

	}

	/**
	 * Runs for a single frame. Article.deadall is set here and cleared again by initstart, which
	 * also sets the state back to START. Life is never decremented below 0.
	 */
	public void dead(Graphics gg) {

		Genius.deadall = true;
		Article.deadall = true;
		initstart();
		if (Data.life != 0)
			Data.life--;
		

	}

	public void bigfoot(Graphics gg) {
		if (System.currentTimeMillis() - time_bigfoot > 10 * 1000) {
			bigfoot = false;
		}
	}

	/**
	 * Runs for a single frame: it raises the shared Genius.thunder flag and returns the star to
	 * MOVING.
	 */
	public void thunder(Graphics gg) {
		Genius.thunder = true;
		Data.star_status = Data.STATUS_GENIUS_MOVING;
	}

	/**
	 * 五芒星特效
	 */
	public void pentagram(Graphics gg) {
		if (System.currentTimeMillis() - start_time > 10 * 1000) {
			m_canvas.star_animation.setImage(m_canvas.star_img);
			pentagram = false;
		}
	}
	/**
	 * 沙漏：时停效果，11秒后结束
	 */
	public void sandglass(Graphics gg) {
		if (System.currentTimeMillis() - time_sandglass > 11 * 1000) {
			sandglass = false;
			stopallfalse();
		}
	}
	
	

	/**
	 * Uses animation 1 during a leap and 0 otherwise. On a type 2 tile the frame is held at 3
	 * instead of cycling.
	 */
	public void shadow(Graphics gg) {

		if (bigjump) {

			shadow_actor.set_indexAnimate(1);
		} else {
			shadow_actor.set_indexAnimate(0);
		}
		if (!m_canvas.ispause) {
			int i = genius_x / Data.tile_width;
			int j = genius_y / Data.tile_height;
			if (i >= 0 && j >= 0 && i <= Data.n_x - 1 && j <= Data.n_y - 1) {
				if (m_canvas.map.map[i][j].type == 2) {

					shadow_actor.set_indexFrame(3);
				} else {
					shadow_actor.nextFrame_Cyc();
				}
			}
		}

		shadow_actor.set_x(genius_x - Data.c_x + 40);
		shadow_actor.set_y(genius_y - Data.c_y + 65);
		shadow_actor.draw(gg, 0, 0);

	}

	/**
	 * Responds to the study dialog just reached. Indices 1, 9, 10 and 14 place a demo Article in
	 * m_canvas.bb at fixed coordinates, and index 12 removes every monster.
	 */
	private void choice() {

		switch (m_canvas.dialog_index) {
			case 1 :
				m_canvas.bb = new Article(m_canvas, Data.Article_torus, 64, 0);
				break;
			case 9 :
				m_canvas.bb = null;
				m_canvas.bb = new Article(m_canvas, Data.Article_sandglass, 0, 160);
				break;
			case 10 :
				m_canvas.bb = null;
				m_canvas.bb = new Article(m_canvas, Data.Article_levin, 0, 96);
				break;
			case 12 :
				m_canvas.bb = null;
				m_canvas.genius.removeAllElements();
				break;
			case 14 :
				m_canvas.bb = null;
				m_canvas.bb = new Article(m_canvas, Data.Article_foot, 128, 160);
				break;
		}

	}

	/**
	 * 绘制人物 加上特殊滑鞋状态下的人物的判断与设置
	 * 
	 */
	private void drawStar(Graphics gg) {
		int i = 0;
		int j = 0;

		i = m_canvas.star.genius_x / Data.tile_width;
		j = m_canvas.star.genius_y / Data.tile_height;
		if (i < 0)
			i = 0;
		if (j < 0)
			j = 0;
		if (i > Data.n_x - 1)
			i = Data.n_x - 1;
		if (j > Data.n_y - 1)
			j = Data.n_y - 1;

		if (!m_canvas.ispause) {

			// At collate 15, before bigjump would end the leap at 16, landing on a type 2 tile
			// cancels the leap and starts skating.
			if (m_canvas.map.map[i][j].type == 2 && (bigjump || doublejump)
					&& collate == 15) {
				skate = true;
				bigjump = false;
				doublejump = false;

			}
			// While skating, the pose stays on frame 0. Leaving the tile restarts the walking
			// animation from frame 3.
			if (m_canvas.map.map[i][j].type == 2 && !bigjump && !doublejump) {
				skate = true;
				rejump();
				actor.set_indexFrame(0);

			} else {
				if (skate) {
					skate = false;
					actor.set_indexFrame(3);

				}
				actor.nextFrame_Cyc();
			}
		}

		actor.set_x(genius_x - Data.c_x + 40);
		actor.set_y(genius_y - Data.c_y + 65);
		actor.draw(gg, 0, 0);

		// -----------------------说明--------------------------
		if ((collate == 8 || collate == 16) && Data.isstudy
				&& Data.study_dialog[m_canvas.dialog_index][0] == i
				&& Data.study_dialog[m_canvas.dialog_index][1] == j) {
			m_canvas.dialog_index += 1;
			m_canvas.dialog_start = 0;
			m_canvas.dialog_is = true;
			Data.star_status = Data.STATUS_GENIUS_STOP;
			m_canvas.keylock = true;

			choice();

		}
		// With bigfoot active, the same tile check advances the dialog and locks keys, but it
		// neither stops the star nor calls choice().
		if (bigfoot && (collate == 8 || collate == 16)
				&& Data.study_dialog[m_canvas.dialog_index][0] == i
				&& Data.study_dialog[m_canvas.dialog_index][1] == j) {
			m_canvas.dialog_index += 1;
			m_canvas.dialog_is = true;
			m_canvas.keylock = true;
		}

	}

	/**
	 * Returns the row-major index n * n_x + m, or -2 outside the map. For example, if n_x were 8,
	 * tile (3, 2) would give 2 * 8 + 3 = 19.
	 */
	public int getTileIndex() {
		int m = genius_x / Data.tile_width;
		int n = genius_y / Data.tile_height;
		if (genius_x >= 0 && genius_x < Data.map_width && genius_y >= 0
				&& genius_y < Data.map_height) {

			return n * Data.n_x + m;

		} else {
			return -2;
		}
	}

	/**
	 * True when the star has nothing under it. Java division truncates toward zero, so x = -5
	 * still gives m = 0, and only the half-tile bound rejects such positions.
	 */
	public boolean isBlank() {
		int m = genius_x / Data.tile_width;
		int n = genius_y / Data.tile_height;

		if (genius_x <= -Data.half_tile_width || genius_x >= Data.map_width + Data.half_tile_width
				|| genius_y <= -Data.half_tile_height || genius_y >= Data.map_height + Data.half_tile_height)
			return true;
		if (m < 0 || n < 0)
			return true;
		if (m > Data.n_x - 1 || n > Data.n_y - 1) {
			return true;
		} else {
			if (m_canvas.map.map[m][n].type >= 6
					&& m_canvas.map.map[m][n].type <= 11
					&& !m_canvas.map.isdisable)
				return true;
			if (m_canvas.map.map[m][n].type == -1)
				return true;
		}
		return false;
	}

	/**
	 * Sets the walking pose for the current facing and leaves the frame index unchanged.
	 */
	public void rejump() {
		switch (direct) {
			case 1 :
				actor.set_indexAnimate(1);
				break;
			case 2 :
				actor.set_indexAnimate(0);
				break;
			case 3 :
				actor.set_indexAnimate(2);
				actor.set_isFaceX(false);
				break;
			case 4 :
				actor.set_indexAnimate(2);
				actor.set_isFaceX(true);
				break;
		}
	}
	/**
	 * 判断脚下是否为空，是则进入坠落状态
	 */
	private void isJump() {
		if (isBlank() && (collate == 8 || collate == 16)) {

			bigfoot = false;
			Data.star_status = Data.STATUS_GENIUS_JUMP;
		}
	}

	/**
	 * Clears the input flags so that each press turns the star only once.
	 */
	public void allfalse() {
		UP = false;
		DOWN = false;
		LEFT = false;
		RIGHT = false;
	}

	/**
	 * Face 1 is up, 2 is down, 3 is left and 4 is right (mirrored); the animation restarts at
	 * frame 0.
	 */
	public void initstartmove(int face) {
		switch (face) {
			case 1 :
				actor.set_indexAnimate(1);
				actor.set_isFaceX(false);

				break;
			case 2 :
				actor.set_indexAnimate(0);
				actor.set_isFaceX(false);
				break;
			case 3 :
				actor.set_indexAnimate(2);
				actor.set_isFaceX(false);
				break;
			case 4 :

				actor.set_indexAnimate(2);
				actor.set_isFaceX(true);
				break;
		}
		actor.set_indexFrame(0);
	}

	/**
	 * Setting the state to START makes the next frame play the intro. direct 0 keeps keepMove from
	 * moving the star until a key is pressed.
	 */
	public void initstart() {
		Data.star_status = Data.STATUS_GENIUS_START;
		genius_x = start_x;
		genius_y = start_y;
		initstartmove(2);
		collate = 0;
		isdead = false;
		dead = false;
		Article.deadall = false;
		m_canvas.article.removeAllElements();
		thunder = false;

		stopallfalse();
		for (int i = 0; i < m_canvas.genius.size(); i++) {
			((Genius) m_canvas.genius.elementAt(i)).initstart();
		}
		bigjump = false;

		doublejump = false;
		bigfoot = false;
		m_canvas.star_animation.setImage(m_canvas.star_img);
		pentagram = false;
		sandglass = false;
		startjump = false;
		skate = false;
		direct = 0;

	}

	/**
	 * Input is read only between walk steps (collate 0 or 8), never during a leap or while
	 * skating.
	 */
	public void move() {
		if (bigjump || skate)
			return;
		if (collate == 8 || collate == 0) {
			starmove();
		}
	}

	/**
	 * Every branch gives the same result whatever the previous facing. Because allfalse clears all
	 * flags after the first match, UP wins over DOWN, DOWN over LEFT and LEFT over RIGHT.
	 */
	public void starmove() {
		if (UP) {
			if (direct == 1 || direct == 2) {
				actor.set_indexAnimate(1);
				actor.set_isFaceX(false);
				direct = 1;
				allfalse();
			} else

			if (direct == 3 || direct == 4) {
				direct = 1;
				actor.set_indexAnimate(1);
				actor.set_isFaceX(false);
				allfalse();
			} else {
				direct = 1;
				actor.set_indexAnimate(1);
				actor.set_isFaceX(false);
				allfalse();
			}
		}
		if (DOWN) {
			if (direct == 1 || direct == 2) {
				direct = 2;
				actor.set_indexAnimate(0);
				actor.set_isFaceX(false);
				allfalse();
			} else

			if (direct == 3 || direct == 4) {
				direct = 2;
				actor.set_indexAnimate(0);
				actor.set_isFaceX(false);
				allfalse();
			} else {
				direct = 2;
				actor.set_indexAnimate(0);
				actor.set_isFaceX(false);
				allfalse();
			}

		}
		if (LEFT) {
			if (direct == 1 || direct == 2) {
				direct = 3;
				actor.set_indexAnimate(2);
				actor.set_isFaceX(false);

				allfalse();
			} else

			if (direct == 3 || direct == 4) {

				direct = 3;
				actor.set_indexAnimate(2);
				actor.set_isFaceX(false);
				allfalse();
			} else {
				direct = 3;
				actor.set_indexAnimate(2);
				actor.set_isFaceX(false);
				allfalse();
			}

		}
		if (RIGHT) {
			if (direct == 1 || direct == 2) {
				actor.set_indexAnimate(2);
				actor.set_isFaceX(true);
				direct = 4;
				allfalse();
			} else


			if (direct == 3 || direct == 4) {

				actor.set_indexAnimate(2);
				actor.set_isFaceX(true);
				direct = 4;
				allfalse();
			} else {
				actor.set_indexAnimate(2);
				actor.set_isFaceX(true);
				direct = 4;
				allfalse();
			}



		}
	}

	/**
	 * Frame counter for the current step: 1 to 8 while walking, 1 to 16 during a leap, and 0 after
	 * a reset or when a leap ends.
	 */
	int collate = 0;

	/**
	 * Plays the intro at the start position; when it ends, the star waits in STOP.
	 */
	public void standing(Graphics gg) {
		start_actor.nextFrame_Cyc();
		start_actor.set_x(genius_x - Data.c_x + 40);
		start_actor.set_y(genius_y - Data.c_y + 65);
		start_actor.draw(gg, 0, 0);
		if (start_actor.is_nextFrame_toEnd()) {
			Data.star_status = Data.STATUS_GENIUS_STOP;
		}
	}

	/**
	 * Moves the star by speed in the facing direction, then advances collate. While walking, 8
	 * becomes 9 and wraps to 1.
	 */
	public void keepMove() {
		switch (direct) {
			case 3 :
				genius_x -= speed;
				break;

			case 4 :
				genius_x += speed;

				break;
			case 1 :
				genius_y -= speed;
				break;
			case 2 :
				genius_y += speed;
				break;
		}
		collate++;
		if (!bigjump && skate) {
			if (collate == 17)
				collate = 1;
		}
		if (bigjump) {
			if (collate == 17)
				collate = 1;

		} else {
			if (collate == 9)
				collate = 1;
		}
	}

	/**
	 * Skating cancels any leap or request. Otherwise a pending request becomes a leap only at
	 * collate 8, and collate restarts at 0.
	 */
	public void startbigjump() {
		if (skate) {
			bigjump = false;
			doublejump = false;
			startjump = false;
		}
		if (startjump && collate == 8) {

			bigjump = true;
			collate = 0;
			startjump = false;

		}

	}

	/**
	 * Shows the leap pose each frame. At collate 16 it checks for a hole, reads input, ends
	 * doublejump first if it is set and otherwise bigjump, and resets collate to 0.
	 */
	public void bigjump() {
		startbigjump();	
		if (bigjump || doublejump) {
			if (direct == 1) {
				actor.set_indexAnimate(7);
			}
			if (direct == 2) {
				actor.set_indexAnimate(6);
			}
			if (direct == 3) {
				actor.set_indexAnimate(8);
				actor.set_isFaceX(false);
			}
			if (direct == 4) {
				actor.set_indexAnimate(8);
				actor.set_isFaceX(true);
			}
			if (collate == 16) {
				isJump();
				starmove();
				if (doublejump) {
					doublejump = false;
				} else {
					bigjump = false;
					rejump();
				}
				if (skate) {

					rejump();
				}
				actor.set_indexFrame(0);
				collate = 0;
			}

		}
	}

}
