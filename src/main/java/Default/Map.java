/*
 * Loads a level's tile grid and sprite list through ReadMap. Each frame it centres the camera on
 * the star, clamps the camera to the map, draws only the visible tiles and then the buttons, and
 * marks tiles under or around the star as jumping. init must run before drawing, because it fills
 * map and the canvas's genius and button vectors. The camera position is shared through Data.c_x
 * and Data.c_y. The class also picks random free tiles for new Article objects and tests whether
 * the remaining tile types allow the next game.
 */
package Default;

import animation.Actor;
import animation.Animation;
import animation.ReadMap;

import data.Data;
import data.MathTool;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Map {
	Random rd = new Random();
	/**
	 * Tile grid indexed [column][row]; drawMap and isnextgame read it with Data.n_x columns and
	 * Data.n_y rows.
	 */
	public Tile map[][];
	public MyCanvas m_canvas;
	int b_x, b_y;
	ReadMap readmap;
	/**
	 * updateMap draws only while this is STATUS_MAP_MOVING; any other value leaves the frame
	 * without background, tiles or buttons.
	 */
	int status = Data.STATUS_MAP_MOVING;
	/**
	 * When true, isAddArticle also accepts tiles of types 6 to 11; init resets it to false on
	 * every load.
	 */
	boolean isdisable = false;
	public Genius[] genius;
	Actor background_actor;
	Animation background_animation;
	Snow snow;

	public Map(MyCanvas _mcan) {
		m_canvas = _mcan;
	}

	/**
	 * The ReadMap and Snow objects are built once and reused on later calls; only the level data
	 * is reloaded.
	 */
	public void init() {
		if (readmap == null) {
			readmap = new ReadMap(this);
		}
		isdisable = false;

		if (snow == null) {
			snow = new Snow(Data.screen_width, Data.screen_height, 2);
		}
		// Endless mode takes priority over study mode. In normal play the file is named after the
		// level, so level 3 loads /3.mdb.
		if (Data.iswuxian) {
			readmap.LoadMap("/26.mdb");
		} else {
			if (Data.isstudy) {
				readmap.LoadMap("/0.mdb");
			} else {
				readmap.LoadMap("/" + Data.nowlevel + ".mdb");
			}
		}
		// Must follow LoadMap, since addgenius reads the sprite arrays that loading fills.
		addgenius();
	}

	/**
	 * drawBackGround runs first because it recentres the camera, which drawMap then clamps and
	 * uses.
	 */
	public void updateMap(Graphics gg) {
		switch (status) {
		case Data.STATUS_MAP_MOVING:
			drawBackGround(gg);// 背景
			drawMap(gg);// 地图
			break;
		default:
			break;
		}
	}

	public void drawMap(Graphics gg) {
		if (Data.c_x < 0) {
			Data.c_x = 0;
		}
		if (Data.c_y < 0) {
			Data.c_y = 0;
		}
		// The upper clamp runs after the lower one, so on a map narrower than the screen less 80
		// pixels the camera ends up negative. The 80 and 105 margins let the right and bottom of
		// the view reach that far past the map size in camera space.
		if (Data.c_x > (Data.map_width + 80) - Data.screen_width) {
			Data.c_x = (Data.map_width + 80) - Data.screen_width;
		}
		if (Data.c_y > (Data.map_height + 105) - Data.screen_height) {
			Data.c_y = (Data.map_height + 105) - Data.screen_height;
		}

		// The visible range keeps one spare tile before the view and a few after it, capped to the
		// grid. Example: c_x = 100, tile_width = 20 and screen_width = 240 give startX = (100 -
		// 40) / 20 - 1 = 2 and endX = 2 + 12 + 3 = 17, reduced to n_x if that is smaller.
		int startX = (Data.c_x - 40) / Data.tile_width - 1;
		startX = startX < 0 ? 0 : startX;
		int endX = startX + Data.screen_width / Data.tile_width + 3;
		endX = endX > Data.n_x ? Data.n_x : endX;
		int startY = (Data.c_y - 65) / Data.tile_height - 1;
		startY = startY < 0 ? 0 : startY;
		int endY = startY + Data.screen_height / Data.tile_height + 3;
		endY = endY > Data.n_y ? Data.n_y : endY;
		for (int j = startY; j < endY; ++j) {
			for (int i = startX; i < endX; ++i) {
				// Tiles are drawn shifted 40 pixels right and 65 pixels down from the camera
				// origin.
				int x = -Data.c_x + 40 + i * Data.tile_width;
				int y = -Data.c_y + 65 + j * Data.tile_height;
				// The star's tile comes from integer division of its pixel position. With bigfoot
				// on, bigFoot also marks the neighbouring tiles: at collate 8 only if neither
				// bigjump nor doublejump is set, and at collate 16 only while star_status is not
				// STATUS_GENIUS_DEAD.
				if (m_canvas.star.bigfoot && m_canvas.star.genius_x / Data.tile_width == i
						&& m_canvas.star.genius_y / Data.tile_height == j) {
					if (!m_canvas.star.bigjump && !m_canvas.star.doublejump && m_canvas.star.collate == 8) {
						bigFoot(gg, i, j);
					}
					if ((m_canvas.star.bigfoot || m_canvas.star.doublejump) && m_canvas.star.collate == 16
							&& Data.star_status != Data.STATUS_GENIUS_DEAD) {
						bigFoot(gg, i, j);
					}
				}
				// The star's own tile is marked jumping at collate 8 for a plain jump, or at
				// collate 16 for bigjump or doublejump. This never happens while star_status is
				// STATUS_GENIUS_STOP or STATUS_GENIUS_START.
				if (m_canvas.star.genius_x / Data.tile_width == i && m_canvas.star.genius_y / Data.tile_height == j
						&& Data.star_status != Data.STATUS_GENIUS_STOP && Data.star_status != Data.STATUS_GENIUS_START) {
					if (!m_canvas.star.bigjump && !m_canvas.star.doublejump) {
						if (m_canvas.star.collate == 8) {
							map[i][j].setStatus(Data.STATUS_TILE_JUMP);
						}
					} else {
						if (m_canvas.star.collate == 16 && m_canvas.star.genius_x >= 0 && m_canvas.star.genius_y >= 0) {

							map[i][j].setStatus(Data.STATUS_TILE_JUMP);
						}
					}
				}
				// Every visible tile draws itself, whether or not its status was changed above.
				map[i][j].updata(gg, x, y);
			}
		}

		// Buttons are drawn after the tiles, so they appear on top.
		drawButton(gg);
	}

	public void drawBackGround(Graphics gg) {
		// Centres the camera on the star's pixel position; drawMap clamps it afterwards.
		Data.c_x = m_canvas.star.genius_x - Data.screen_width / 2;
		Data.c_y = m_canvas.star.genius_y
				- Data.screen_height / 2;

		// One image drawn at the top-left corner covers the frame before any tile is drawn.
		gg.drawImage(m_canvas.main_menu_item_img, 0, 0, Graphics.TOP
				| Graphics.LEFT);
	}
	/**
	 * Marks the up, down, left and right neighbours of tile (i, j) as jumping, leaving the tile
	 * itself unchanged. The branches separate interior, corner and edge positions so that no index
	 * leaves 0 to n_x - 1 or 0 to n_y - 1.
	 */
	public void bigFoot(Graphics g,int i,int j){
		if(i>0&&i<Data.n_x-1&&j>0&& j<Data.n_y-1){
			map[i][j-1].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j+1].setStatus(Data.STATUS_TILE_JUMP);
			map[i-1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i+1][j].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(i==0&& j==0){
			map[i][j+1].setStatus(Data.STATUS_TILE_JUMP);
			map[i+1][j].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(i==Data.n_x-1&&j==0){
			map[i-1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j+1].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(i==0&&j== Data.n_y-1){
			map[i+1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j-1].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(i==Data.n_x-1&&j== Data.n_y-1){
			map[i-1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j-1].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(i==0&&j>0&&j< Data.n_y-1){
			map[i+1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j+1].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j-1].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(j==0&&i>0&&i< Data.n_x-1){
			map[i][j+1].setStatus(Data.STATUS_TILE_JUMP);
			map[i+1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i-1][j].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(i==Data.n_x-1&&j>0&& j< Data.n_y-1){
			map[i-1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j-1].setStatus(Data.STATUS_TILE_JUMP);
			map[i][j+1].setStatus(Data.STATUS_TILE_JUMP);
		}
		if(j==Data.n_y-1&&i>0&&i< Data.n_x-1){
			map[i][j-1].setStatus(Data.STATUS_TILE_JUMP);
			map[i+1][j].setStatus(Data.STATUS_TILE_JUMP);
			map[i-1][j].setStatus(Data.STATUS_TILE_JUMP);
		}
	}
	/**
	 * Returns true only when every tile's typea is -1, 2, a value from 18 to 23, the level's map
	 * type, or that type plus 6. Study mode returns false at the first tile checked.
	 */
	public boolean isnextgame(){
		for(int i=0;i<Data.n_x;i++){
			for(int j=0;j<Data.n_y;j++){
				if(Data.iswuxian){
					// Endless levels cycle through five map types: level 7 reads
					// wuxian_map_type[(7 - 1) % 5], which is index 1.
					if(map[i][j].typea!=-1&&map[i][j].typea!=Data.wuxian_map_type[(Data.wuxian_level-1)%5]&&map[i][j].typea!=Data.wuxian_map_type[(Data.wuxian_level-1)%5]+6&&
							   map[i][j].typea!=2&&(map[i][j].typea<18||map[i][j].typea>23)){
						return false;
					}
				}else{
					if(Data.isstudy){
						return false;
					}else{
						// Normal levels index map_type from 0, so level 1 reads map_type[0].
						if(map[i][j].typea!=-1&&map[i][j].typea!=Data.map_type[Data.nowlevel-1]&&map[i][j].typea!=Data.map_type[Data.nowlevel-1]+6&&
								   map[i][j].typea!=2&&(map[i][j].typea<18||map[i][j].typea>23)){
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Prints the sprite count and each sprite's id and type. For each sprite index i it also
	 * prints the types of rows 0 to 10 in column i, so it needs at least as many columns as
	 * sprites and 11 rows.
	 */
	public void test() {
		int a = readmap.getGenius_number();
		byte test1[] = readmap.getGenius_id();
		readmap.getGenius_x();
		readmap.getGenius_y();
		byte test4[] = readmap.getGenius_type();
		readmap.getGenius_attributes();
		readmap.getMapData();
		System.out.println("a" + a);
		for (int i = 0; i < a; i++) {
			System.out.println("精灵id:" + test1[i]);
			System.out.println("精灵类型：" + test4[i]);
			for (int j = 0; j < 11; j++) {
				System.out.println(map[i][j].type);
			}
			System.out.println("---------------------------------");
		}
	}

	/**
	 * Accepts a tile from row and column 1 up to readmap's size, so the first row and column are
	 * excluded. The tile must not be type -1, and it must be type 5 or lower, type 12 or higher,
	 * or any type while isdisable is set.
	 */
	public boolean isAddArticle(int i, int j) {
		if (i >= 1 && i < readmap.number_x && j >= 1 && j < readmap.number_y && map[i][j].type != -1
				&& (map[i][j].type <= 5 || map[i][j].type >= 12 || isdisable))
			return true;
		else
			return false;
	}

	public boolean isAddArticle(int i, int j, int t) {
		if (i >= 1 && i < readmap.number_x && j >= 1 && j < readmap.number_y && map[i][j].type != -1
				&& (map[i][j].type <= 5 || map[i][j].type >= 12 || isdisable))
			return true;
		else
			return false;
	}

	// 随机道具
	public void randomarticle(Graphics gg) {
		int i;
		int j;
		// Math.abs of the remainder keeps both indices in 0 to 14 whatever the map size;
		// isAddArticle rejects indices beyond the map, and the pick is retried.
		i = Math.abs(rd.nextInt() % 15);
		j = Math.abs(rd.nextInt() % 15);
		int type = MathTool.GetRandomNum(3, 7);

		// A rejected or occupied tile triggers another recursive attempt, until a free, allowed
		// tile is found.
		if (isAddArticle(i, j)) {
			// Articles are placed at the tile's top-left pixel, so the exact pixel match in
			// isalready finds an earlier article on the same tile.
			int x = i * Data.tile_width;
			int y = j * Data.tile_height;
			if (isalready(x, y)) {
				randomarticle(gg);
			} else {
				m_canvas.article.addElement(new Article(m_canvas, Data.article_random[type], x, y));
			}
		} else {
			randomarticle(gg);
		}
	}

	// 添加道具到地图
	public void randomprop(Graphics gg) {
		int i;
		int j;
		i = Math.abs(rd.nextInt() % 15);
		j = Math.abs(rd.nextInt() % 15);
		int type = MathTool.GetRandomNum(0, 2);

		if (isAddArticle(i, j)) {
			int x = i * Data.tile_width;
			int y = j * Data.tile_height;
			// Props are also retried when an article of the chosen type already exists, so this
			// never adds a second article of a type already present.
			if (isalready(x, y) || isalready(Data.article_random[type]))
				randomprop(gg);
			else
				m_canvas.article.addElement(new Article(m_canvas, Data.article_random[type], x, y));
		} else {
			randomprop(gg);
		}
	}

	/**
	 * Matches on exact pixel position, which fits the tile-corner positions the random placers
	 * use.
	 */
	public boolean isalready(int x, int y) {
		for (int i = 0; i < m_canvas.article.size(); i++) {
			Article aa = (Article) m_canvas.article.elementAt(i);
			if (aa.article_x == x && aa.article_y == y)
				return true;
		}
		return false;
	}

	/**
	 * Returns true if any article on the canvas has type t.
	 */
	public boolean isalready(int t) {
		for (int i = 0; i < m_canvas.article.size(); i++) {
			Article aa = (Article) m_canvas.article.elementAt(i);
			if (aa.type == t) {
				return true;
			}
		}
		return false;
	}

	// 添加精灵
	public void addgenius() {
		// The star's id sets its start, the button's makes a button, the mouse and the rhinoceros
		// are skipped, others become Genius objects.
		for (int i = 0; i < readmap.genius_number; i++) {
			int type = readmap.genius_id[i];
			if (type == Data.Genius_genius) {
				Data.star_x = readmap.genius_x[i];
				Data.star_y = readmap.genius_y[i];
			} else if (type == Data.Article_button) {
				// Map cells become pixel positions at the cell centre: with tile_width 20 and
				// half_tile_width 10, column 3 becomes x = 70.
				m_canvas.button.addElement(new Button(m_canvas, readmap.genius_x[i] * Data.tile_width + Data.half_tile_width, readmap.genius_y[i] * Data.tile_height
						+ Data.half_tile_height));
			} else if (type != Data.Genius_rhinoceros && type != Data.Genius_mouse) {
				// Only endless mode filters sprites by level; normal play adds every sprite that
				// reaches this branch.
				if (Data.iswuxian) {
					// In the endless mode, level 1 omits the tiger and level 2 the bunny.
					if (Data.wuxian_level == 1) {
						if (type != Data.Genius_tiger) {
							m_canvas.genius.addElement(new Genius(m_canvas, type, readmap.genius_x[i] * Data.tile_width + Data.half_tile_width, readmap.genius_y[i]
									* Data.tile_height + Data.half_tile_height, readmap.genius_attributes[i]));
						}
					} else if (Data.wuxian_level == 2) {
						if (type != Data.Genius_bunny) {
							m_canvas.genius.addElement(new Genius(m_canvas, type, readmap.genius_x[i] * Data.tile_width + Data.half_tile_width, readmap.genius_y[i]
									* Data.tile_height + Data.half_tile_height, readmap.genius_attributes[i]));
						}
					} else {
						m_canvas.genius.addElement(new Genius(m_canvas, type, readmap.genius_x[i] * Data.tile_width + Data.half_tile_width,
								readmap.genius_y[i] * Data.tile_height + Data.half_tile_height, readmap.genius_attributes[i]));
					}
				} else {
					m_canvas.genius.addElement(new Genius(m_canvas, type, readmap.genius_x[i] * Data.tile_width + Data.half_tile_width, readmap.genius_y[i] * Data.tile_height
							+ Data.half_tile_height, readmap.genius_attributes[i]));
				}
			}
		}
	}

	/**
	 * Compares tile indices rather than pixels, so an article anywhere inside tile (x, y) counts.
	 */
	public boolean isnull(int x, int y) {
		for (int i = 0; i < m_canvas.article.size(); i++) {
			Article aa = (Article) m_canvas.article.elementAt(i);
			if (aa.article_x / Data.tile_width == x && aa.article_y / Data.tile_height == y)
				return true;
		}
		return false;
	}

	int iu = 0;

	/**
	 * Each button in the canvas vector draws itself, in list order.
	 */
	public void drawButton(Graphics gg) {
		for (int i = 0; i < m_canvas.button.size(); i++) {
			((Button) m_canvas.button.elementAt(i)).updata(gg);
		}
	}
}
