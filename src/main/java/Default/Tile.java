/*
 * Represents one map cell: type holds the cell kind and status its state, and updata advances the
 * state each frame and draws it with animations shared from the canvas. A tile starts in STOP.
 * When set to JUMP, foot() plays a colouring animation, adds 10 to the score and life score,
 * recolours the tile to the level colour and leaves it DEAD; types 12 to 17 go to DROP instead,
 * become -1 and play a falling animation. Types 6 to 11 are drawn and colourable only while
 * map.isdisable.
 */
package Default;

import animation.Actor;

import data.Data;

import javax.microedition.lcdui.Graphics;

public class Tile {
	/** 实际地图格子 */
	public int type;
	int status = Data.STATUS_TILE_STOP;
	Actor tile_stop_actor;
	Actor light_actor;

	Actor tiledrop_actor;
	boolean jump = false;
	Map map;
	/**
	 * Set by setStatus to the colour for the current mode, keeping the +6 offset for types 6 to
	 * 11.
	 */
	int typea;

	/**
	 * The level colour depends on the mode. In iswuxian mode it cycles over five entries, so
	 * wuxian_level 7 gives (7 - 1) % 5 = 1; study mode uses 4, and normal play uses
	 * map_type[nowlevel - 1].
	 */
	public void setStatus(int s) {

		status = s;
		if (Data.iswuxian) {
			if (type >= 6 && type <= 11) {
				typea = Data.wuxian_map_type[(Data.wuxian_level - 1) % 5] + 6;
			} else {
				typea = Data.wuxian_map_type[(Data.wuxian_level - 1) % 5];
			}
		} else
		
		if (Data.isstudy) {
			if (type >= 6 && type <= 11) {
				typea = 10;
			} else {
				typea = 4;
			}
		} else {
			if (type >= 6 && type <= 11) {
				typea = Data.map_type[Data.nowlevel - 1] + 6;
			} else {
				typea = Data.map_type[Data.nowlevel - 1];
			}
		}
	}

	public void setTile(int s) {

		type = s;
		typea = s;

	}

	/**
	 * Each tile has its own Actors over the canvas animations, so frame positions are kept
	 * separately for each tile.
	 */
	public Tile(Map _map) {
		map = _map;
		tile_stop_actor = new Actor(map.m_canvas.jump_animation);
		light_actor = new Actor(map.m_canvas.light_animation);
		tiledrop_actor = new Actor(map.m_canvas.tiledrop_animation);

	}

	/**
	 * Special tiles (18 to 23), already-coloured tiles, type 2 tiles and dead tiles are all forced
	 * to the finished state STATUS_TILE_DEAD.
	 */
	public void updata(Graphics g, int x, int y) {

		if (type >= 18 && type <= 23)
			status = Data.STATUS_TILE_DEAD;// 特效格子
		
		if (Data.iswuxian) {
			
			if (type == Data.wuxian_map_type[(Data.wuxian_level - 1) % 5]) {
				status = Data.STATUS_TILE_DEAD;
			}
		} else
		if (Data.isstudy) {
			if (type == 4) {
				status = Data.STATUS_TILE_DEAD;
			}
		} else {
			if (type == Data.map_type[Data.nowlevel - 1])
				status = Data.STATUS_TILE_DEAD;
		}

		if (type == 2)
			status = Data.STATUS_TILE_DEAD;
		if (dead)
			status = Data.STATUS_TILE_DEAD;
		switch (status) {
			case Data.STATUS_TILE_DEAD :
				// A -1 tile draws nothing, and tiles 6 to 11 draw only while map.isdisable.
				if (type != -1) {
					if (type >= 6 && type <= 11) {
						if (map.isdisable) {
							drawdead(g, x, y);
						}
					} else {
						drawdead(g, x, y);
					}
				}
				break;
			case Data.STATUS_TILE_STOP :
				if (type != -1) {
					if (type >= 6 && type <= 11) {
						if (map.isdisable) {
							draw(g, x, y);
						}
					} else {
						draw(g, x, y);
					}
				}
				break;
			case Data.STATUS_TILE_JUMP :
				if (type != -1) {
					// Types 12 to 17 drop instead of being coloured. Tiles 6 to 11 go back to STOP
					// when map.isdisable is false.
					if (type >= 12 && type <= 17) {
						status = Data.STATUS_TILE_DROP;
					} else

					if (type >= 6 && type <= 11) {
						if (map.isdisable)
							foot(g, x, y);
						else
							status = Data.STATUS_TILE_STOP;
					} else {
						foot(g, x, y);
					}
				}
				break;
			case Data.STATUS_TILE_DROP :
			
				if (Data.iswuxian) {
					tiledrop_actor
							.set_indexAnimate(Data.color_revise[Data.wuxian_map_type[(Data.wuxian_level - 1) % 5]]);
				} else
				if (Data.isstudy) {
					tiledrop_actor.set_indexAnimate(Data.color_revise[4]);
				} else
					tiledrop_actor.set_indexAnimate(Data.color_revise[Data.map_type[Data.nowlevel - 1]]);

				// type becomes -1 at once, so the cell is treated as a hole while it drops. Once
				// the animation ends, dead keeps it in DEAD, which draws nothing for -1.
				type = -1;
				tiledrop_actor.nextFrame_Cyc();
				tiledrop_actor.set_x(x);
				tiledrop_actor.set_y(y);
				tiledrop_actor.draw(g, 0, 0);
				if (tiledrop_actor.is_nextFrame_toEnd())
					dead = true;
				break;
		}

	}

	/**
	 * Shows a fixed frame 2, mapping types 6 to 11 and 12 to 17 onto animations 0 to 5.
	 */
	public void draw(Graphics g, int x, int y) {
		if (type >= 6 && type <= 11) {
			tile_stop_actor.set_indexAnimate(type - 6);
		} else
		if (type >= 12 && type <= 17) {
			tile_stop_actor.set_indexAnimate(type - 12);
		} else {
			tile_stop_actor.set_indexAnimate(type);
		}
		tile_stop_actor.set_indexFrame(2);
		tile_stop_actor.set_x(x);
		tile_stop_actor.set_y(y);
		tile_stop_actor.draw(g, 0, 0);
	}

	/**
	 * Cycles the colouring animation with a light overlay. At its end the tile is rescored,
	 * recoloured for the current mode with its +6 offset kept, and marked dead.
	 */
	public void foot(Graphics g, int x, int y) {
		if (Data.iswuxian) {
			tile_stop_actor.set_indexAnimate(Data.wuxian_map_type[(Data.wuxian_level - 1) % 5]);
		} else
		if (Data.isstudy) {
			tile_stop_actor.set_indexAnimate(4);
		} else {
			tile_stop_actor.set_indexAnimate(Data.map_type[Data.nowlevel - 1]);
		}
		tile_stop_actor.nextFrame_Cyc();
		tile_stop_actor.set_x(x);
		tile_stop_actor.set_y(y);
		tile_stop_actor.draw(g, 0, 0);
		light_actor.nextFrame_Cyc();
		light_actor.set_x(x - 2);
		light_actor.set_y(y - 2);
		light_actor.draw(g, 0, 0);
		if (tile_stop_actor.is_nextFrame_toEnd()) {

			status = Data.STATUS_TILE_DEAD;
			Data.account += 10;
			Data.life_account += 10;
			if (Data.iswuxian) {
				if (type >= 6 && type <= 11) {
					type = Data.wuxian_map_type[(Data.wuxian_level - 1) % 5] + 6;
				} else {
					type = Data.wuxian_map_type[(Data.wuxian_level - 1) % 5];
				}
			} else
			if (Data.isstudy) {
				if (type >= 6 && type <= 11) {
					type = 10;
				} else {
					type = 4;
				}
			} else {
				if (type >= 6 && type <= 11) {
					type = Data.map_type[Data.nowlevel - 1] + 6;
				} else {
					type = Data.map_type[Data.nowlevel - 1];
				}
			}
			dead = true;
		}
	}

	boolean dead = false;

	/**
	 * Shows frame 4, mapping types 18 to 23 and 6 to 11 onto animations 0 to 5.
	 */
	private void drawdead(Graphics g, int x, int y) {
		if (type >= 18 && type <= 23) {
			tile_stop_actor.set_indexAnimate(type - 18);
		} else
		if (type >= 6 && type <= 11) {
			tile_stop_actor.set_indexAnimate(type - 6);
		} else {
			tile_stop_actor.set_indexAnimate(type);
		}
		tile_stop_actor.set_indexFrame(4);
		tile_stop_actor.set_x(x);
		tile_stop_actor.set_y(y);
		tile_stop_actor.draw(g, 0, 0);
	}

	/**
	 * Restores STOP and clears dead so the tile can be coloured again, while type is left as it
	 * is.
	 */
	public void setinit() {
		status = Data.STATUS_TILE_STOP;
		dead = false;

	}

}
