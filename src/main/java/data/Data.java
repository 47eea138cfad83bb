/*
 * Global static state shared by the game: fixed constants for key codes, tile and screen sizes,
 * colors, entity type ids and status codes, plus mutable counters such as score, lives, level and
 * timers. The level, the six-entry score list and the 25 per-level grades are also what Rms writes
 * to and reads from the record store, in that order. GameTexiao sets islevellock while it paints
 * its transition. Fields are read and written directly, with no accessors or locking.
 */
package data;

public class Data {

	public static final boolean banben=true;

	public static boolean islevellock=false;
    public static boolean isstudy=false;
	/**
	 * Pairs of ints; every pair lies in 0..8 except the final {100, 100}, which is outside that
	 * range.
	 */
	public static final int[][] study_dialog = {
		{1,0}
		,{4, 0}
		,{8,0}
		,{8,3}
	    ,{8,6}
		,{8,8}
		,{5,8}
	    ,{0,8}
	    ,{0,6}
	    ,{0,4}
	    ,{0,2}
		,{6, 2}
		,{6, 5}
		,{5,5}
		,{2,5}
		,{100, 100}
	};

	public static final int[] study_index_collate = {
    };

	/**
	 * 240, written as 4*60.
	 */
	public static int time = 4*60;
	public static final int img_background_width = 320;
	public static final int img_background_height =400;
	public static int time_rhinoceros =2;
	public static final int loading_x = 20;
	public static final int loading_y = 139;
	public static final String[] pause_font={"game","regame","selected","help","exit"};
	public static int reacount=0;
	public static int relife=4;
	public static int regametime=0;
	/**
	 * Has 25 entries, the same count as grade.
	 */
	public static final int[] backgroundlevel={3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3};
	/**
	 * Has 5 entries, matching the 5 entries of wuxian_map_type.
	 */
	public static final int[] wuxian_backgroundlevel={3,3,3,3,3};
    public static final String[] background_address={"background1","background2","background3","background4"};
	public static boolean first_run=false;
	/**
	 * In endless mode Rms.saveRms overwrites index 5 with Data.account before the list is passed
	 * to Tool.sort, so the last slot is the one a new score takes.
	 */
	public static int[] max_account_list = new int[6]; //最多6个纪录
	/**
	 * Set to zeros by Rms.createRms on first run; stored right after the score list.
	 */
	public static int[] grade= new int[25];//每关评分

	/**
	 * Negative codes, so they can never equal the positive character codes below.
	 */
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_OK = -5;
	public static final int KEY_LEFT_OK = -6;
	public static final int KEY_RIGHT_BACK = -7;

	/**
	 * These equal the character codes of '0' to '9', with '#' (0x23) and '*' (0x2a) after them,
	 * which is how MIDP reports the keypad keys.
	 */
	public static final int KEY_NUM_0 = 0x30;
	public static final int KEY_NUM_1 = 0x31;
	public static final int KEY_NUM_2 = 0x32;
	public static final int KEY_NUM_3 = 0x33;
	public static final int KEY_NUM_4 = 0x34;
	public static final int KEY_NUM_5 = 0x35;
	public static final int KEY_NUM_6 = 0x36;
	public static final int KEY_NUM_7 = 0x37;
	public static final int KEY_NUM_8 = 0x38;
	public static final int KEY_NUM_9 = 0x39;
	public static final int KEY_POUND = 0x23;
	public static final int KEY_STAR = 0x2a;

	public static int account = 0;
	public static int life_account = 0;
	public static int relife_account=0;
	/**
	 * The first int in the stored record, and restored from it on start.
	 */
	public static int level = 1;

     public static int nowlevel=1;

	public static int star_x;
	public static int star_y;
	public static int life = 4;

	public static final int tile_width = 32;
	public static final int tile_height = 32;
	/**
	 * 32 >> 1 = 16.
	 */
	public static final int half_tile_width = tile_width >> 1;
	public static final int half_tile_height = tile_height >> 1;



	public static int n_x = 16;
	public static int n_y = 16;

	/**
	 * Computed once when the class loads: 32 * 16 = 512. Changing n_x or n_y later does not update
	 * map_width or map_height.
	 */
	public static int map_width = tile_width * n_x;
	public static int map_height = tile_height * n_y;

	/**
	 * GameTexiao clips its drawing to this 176 x 208 area.
	 */
	public static int screen_width = 176;
	public static int screen_height = 208;
	public static int c_x;
	public static int c_y;

    public static final int MAP_UP=65;
    public static final int MAP_DOWN=40;
    public static final int MAP_LEFT=40;
    public static final int MAP_RIGHT=40;
	public static final byte COLOR_PURPLE = 0;
	public static final byte COLOR_GREEN = 1;
	public static final byte COLOR_BLUE = 2;
	public static final byte COLOR_YELLOW = 3;
	public static final byte COLOR_RED = 4;
	public static final byte COLOR_PINK = 5;
	/**
	 * Maps a color index to another color. Only BLUE and PINK swap: color_revise[2] is 5 and
	 * color_revise[5] is 2. The other four indices map to themselves.
	 */
	public static final byte[] color_revise={0,1,5,3,4,2};

	public static int[] map_type={3,3,5,4,3,
	                              5,0,1,3,3,
	                              5,4,1,5,3,
	                              3,0,5,0,3,
	                              5,1,5,0,5,
	                              3};
	public static boolean iswuxian=false;
	public static int[] wuxian_map_type={3,1,5,0,4};
	public static int wuxian_level=1;

    /**
     * The Genius ids use 10..17, the Article ids use 0..9 and the button uses 18, so no two of
     * these ids are the same.
     */
    public final static int Genius_genius = 17;
	public final static int Genius_sheep = 10;
	public final static int Genius_mouse = 12;
	public final static int Genius_bunny = 11;
	public final static int Genius_rhinoceros =15;
	public final static int Genius_snake = 13;
	public final static int Genius_tiger = 14;
    public final static int Genius_owl=16;

    public final static int Article_orange = 4;
	public final static int Article_watermelon = 5;
	public final static int Article_bell = 7;
	public final static int Article_torus = 6;
	public final static int Article_chocolate_cake = 8;
	public final static int Article_strawberry_cake = 9;
	public final static int Article_sandglass = 1;
	public final static int Article_pentagram = 2;
	public final static int Article_levin = 3;
	public static final int Article_foot = 0;
    /**
     * Holds 8 of the article ids. Pentagram (2) and strawberry cake (9) are not in it.
     */
    public static final int[] article_random={Article_sandglass,Article_levin,Article_foot,Article_watermelon,
    	                                      Article_orange,Article_torus,Article_bell,Article_chocolate_cake};

    public final static int Article_button=18;
    public static int star_status;

	/**
	 * Status codes are grouped by tens: 1..14 for genius and article, 21..24 for tile, 31..34 for
	 * map, 41..50 for all, 51..57 for game and 61..63 for button. A value therefore shows which
	 * group it belongs to.
	 */
	public final static int STATUS_GENIUS_START = 1;
	public final static int STATUS_GENIUS_STOP = 2;
	public final static int STATUS_GENIUS_MOVING = 3;
	public final static int STATUS_GENIUS_DEAD = 4;
	public final static int STATUS_GENIUS_JUMP = 5;
	public final static int STATUS_GENIUS_PENTAGRAM = 6;
	public final static int STATUS_GENIUS_FOOT = 7;
	public final static int STATUS_GENIUS_SANDGLASS = 8;
	public final static int STATUS_GENIUS_THUNDER = 9;
	public final static int STATUS_GENIUS_FIND =10;
	public final static int STATUS_ARTICLE_START = 11;
	public final static int STATUS_ARTICLE_MOVING = 12;
	public final static int STATUS_ARTICLE_TIME = 13;
	public final static int STATUS_ARTICLE_DEAD = 14;

	public final static int STATUS_TILE_DEAD = 21;
	public final static int STATUS_TILE_STOP = 22;
	public final static int STATUS_TILE_JUMP = 23;
	public final static int STATUS_TILE_DROP = 24;

	public final static int STATUS_MAP_STAR = 31;
	public final static int STATUS_MAP_MOVING = 32;
	public final static int STATUS_MAP_DEAD = 33;
	public final static int STATUS_MAP_NEXT = 34;

	public static int status_all;
	public final static int STATUS_ALL_MENU = 41;
	public final static int STATUS_ALL_MOVING = 42;
	public final static int STATUS_ALL_LOADING = 43;
	public final static int STATUS_ALL_LOGO = 44;
	public final static int STATUS_ALL_SOUND = 45;
	public final static int STATUS_ALL_SELECTED = 46;
	public final static int STATUS_ALL_HELP = 47;
	public final static int STATUS_ALL_ABOUT = 48;
	public final static int STATUS_ALL_MAXCOUNT = 49;
	public final static int STATUS_ALL_URL = 50;

	public static int status_game;
	public final static int STATUS_GAME_LOADING = 51;
	public final static int STATUS_GAME_MOVING = 52;
	public final static int STATUS_GAME_PAUSE = 53;
	public final static int STATUS_GAME_GAMESTUDY = 54;
	public final static int STATUS_GAME_START = 55;
	public final static int STATUS_GAME_TFLOOR1 = 56;
	public final static int STATUS_GAME_TFLOOR2 = 57;

    /**
     * Starts at 0, which matches none of the STATUS_BUTTON constants.
     */
    public static int status_button=0;
    public final static int STATUS_BUTTON_STOP=61;
    public final static int STATUS_BUTTON_MOVING=62;
    public final static int STATUS_BUTTON_CHANGE=63;
}
