/*
 * Runs one map pickup item through its life: it appears, waits on its tile for the star to step
 * onto it, grants score and effects, then vanishes. updata drives a three-state machine once per
 * frame. START plays the appear animation on start_actor. TIME draws the shadow and the item,
 * counts down the seconds, and checks for pickup and for removal. DEAD replays start_actor once to
 * show the item vanishing. Positions are map pixels at the tile centre and are drawn through the
 * camera offset Data.c_x/c_y plus 40,65.
 */
package Default;

import animation.Actor;
import animation.Animation;

import data.Data;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Article {
	int type;
	public int status;
	int article_x;
	int article_y;
	Image img;
	String img_address;
	Animation animation;
	Actor actor;
	Actor start_actor;
	MyCanvas m_canvas;
	Actor shadow_actor;
	Graphics g;
	int count;
	int key;
	long start_time;
	int time_count;
	/**
	 * Shared by every article: once set, each visible article switches to STATUS_ARTICLE_DEAD on its next
	 * update. initstart clears it again.
	 */
	static boolean deadall=false;
	boolean isdead = false;
	boolean flicker = true;
	int start_x;
	int start_y;
	boolean dead = false;
	/*
	 * type=0: bigfoot type=1: sandglass type=2: pentagram
	 */
	public Article(MyCanvas _mcan, int _type,int x,int y) {
		m_canvas = _mcan;
		type = _type;
		// The stored point is the tile centre, which getTileIndex then divides. For example, with
		// a half tile width of 12, x=48 becomes 60, which is column 2 of 24-pixel tiles.
		article_x = x + Data.half_tile_width;
		article_y = y + Data.half_tile_height;
		init();
		// START plays the appear animation, TIME is the live pickup state, and DEAD plays the
		// vanish animation once.
		status = Data.STATUS_ARTICLE_START;
	}
	public void init() {
		start_actor=new Actor(m_canvas.start_animation);
		shadow_actor=new Actor(m_canvas.shadow_animation);
		actor = new Actor(m_canvas.article_animation);
		// Several types share an animation row: pentagram and levin use row 2, sandglass and
		// strawberry cake row 1.
		switch (type) {
		case Data.Article_foot:
			key = 0;
			break;
		case Data.Article_sandglass:
			key = 1;
			break;
		case Data.Article_pentagram:
			key = 2;
			break;
		case Data.Article_levin:
			key = 2;
			break;
		case Data.Article_orange:
			key = 4;
			break;
		case Data.Article_watermelon:
			key = 3;
			break;
		case Data.Article_torus:
			key = 6;
			break;
		case Data.Article_bell:
			key = 5;
			break;
		case Data.Article_chocolate_cake:
			key = 7;
			break;
		case Data.Article_strawberry_cake:
			key = 1;
			break;

		}
		actor.set_indexAnimate(key);
	}
	public void updata(Graphics gg){
		// Articles more than 40 pixels outside the screen return before any state change, so they
		// don't count down, can't be picked up and ignore deadall until they come back into view.
		if(article_x-Data.c_x+40<-40||article_x-Data.c_x+40>Data.screen_width+40||article_y-Data.c_y+65<-40||article_y-Data.c_y+65>Data.screen_height+40){
			return;
		}
		// This overrides every state, including START, before the switch runs.
		if (deadall) {
			status = Data.STATUS_ARTICLE_DEAD;
		}
		switch (status) {
		case Data.STATUS_ARTICLE_START:
			start(gg);
			break;
		case Data.STATUS_ARTICLE_TIME:
			shadow(gg);
			time(gg);
			// Pickup is skipped while paused, but isBlank still runs, so an item can still be
			// removed during a pause.
			if(!m_canvas.ispause)
			find();
			if(isBlank()) {
				status=Data.STATUS_ARTICLE_DEAD;
			}
			break;
		case Data.STATUS_ARTICLE_DEAD:
			// The dead flag stops drawing once the vanish animation has finished.
			if(!dead) dead(gg);
			break;
		}
		
	}
	public void start(Graphics gg) {
		if(!m_canvas.ispause)
		start_actor.nextFrame_Cyc();
		start_actor.set_x(article_x-Data.c_x+40);
		start_actor.set_y(article_y-Data.c_y+65);
		start_actor.draw(gg,0,0);
		// When the appear animation ends, the item gets 10 seconds of life.
		if (start_actor.is_nextFrame_toEnd()) {
			status = Data.STATUS_ARTICLE_TIME;
			time_count=10;
			start_time = System.currentTimeMillis();
		}
	}
	
	public void time(Graphics gg) {
		if(!m_canvas.ispause){
			actor.nextFrame_Cyc();
		// The count drops by one per elapsed second. start_time is reset to now, so any leftover
		// milliseconds are dropped. While Data.isstudy is set, the count never falls.
		if (System.currentTimeMillis() - start_time >= 1000) {
			start_time = System.currentTimeMillis();
			if(!Data.isstudy)   time_count--;
		} 
		// With 3 seconds or fewer left, flicker toggles every unpaused frame, so the item is drawn
		// every other frame.
		if(time_count<4){
			flicker=!flicker;
		}
		}
		actor.set_x(article_x -Data.c_x+40);
		actor.set_y(article_y- Data.c_y+65);
		if(flicker)
		actor.draw(gg,0,0);
		// After 10 one-second decrements, time_count reaches 0 and the item starts vanishing.
		if (time_count <= 0) {
			status = Data.STATUS_ARTICLE_DEAD;
		}
	}
	
	public void dead(Graphics gg){
		if(!m_canvas.ispause)
		start_actor.nextFrame_Cyc();
		start_actor.set_x(article_x-Data.c_x+40);
		start_actor.set_y(article_y-Data.c_y+65);
		start_actor.draw(gg,0,0);
		// Both flags are set together once the vanish frames have played through.
		if(start_actor.is_nextFrame_toEnd()){
			dead=true;
			isdead=true;
		}
	}
	
	
	public void find(){
		// A match is made by whole tile index, not by pixel distance. Status goes to DEAD before
		// the effects are applied. Each type adds the same amount to account and life_account.
		if(getTileIndex()==m_canvas.star.getTileIndex()){
			status=Data.STATUS_ARTICLE_DEAD;
			switch(type){
			case Data.Article_foot:
				Data.account+=100;
				Data.life_account+=100;
				m_canvas.star.bigfoot=true;
				m_canvas.star.time_bigfoot=System.currentTimeMillis();
				break;
			case Data.Article_strawberry_cake:
				Data.account+=100;
				Data.life_account+=100;
				break;
			case Data.Article_sandglass:
				Data.account+=100;
				Data.life_account+=100;
				m_canvas.star.sandglass=true;
				// The star's stopall is called and the time is stamped, so the sandglass effect
				// can be timed from this pickup.
				m_canvas.star.stopall();
				m_canvas.star.time_sandglass=System.currentTimeMillis();
				break;
			case Data.Article_pentagram:
				Data.account+=100;
				Data.life_account+=100;
				Data.star_status=Data.STATUS_GENIUS_PENTAGRAM;
				m_canvas.star_animation.setImage(m_canvas.star_img1);
				m_canvas.star.start_time=System.currentTimeMillis();
				m_canvas.star.pentagram=true;
				break;
			case Data.Article_levin:
				Data.account+=100;
				Data.life_account+=100;
				Data.star_status=Data.STATUS_GENIUS_THUNDER;
				break;
			case Data.Article_orange:
				Data.account+=500;
				Data.life_account+=500;
				break;
			case Data.Article_watermelon:
				Data.account+=300;
				Data.life_account+=300;
				break;
			case Data.Article_torus:
				Data.account+=200;
				Data.life_account+=200;
				break;
			case Data.Article_bell:
				Data.account+=200;
				Data.life_account+=200;
				break;
			case Data.Article_chocolate_cake:
				Data.account+=100;
				Data.life_account+=100;
				break;
			}
		}
	}
	public int getTileIndex() {
			// The index is row-major: row * n_x + column. For example, x=60 and y=36 with 24-pixel
			// tiles and n_x=10 give 1*10+2=12.
			return article_y/Data.tile_height * Data.n_x + article_x/Data.tile_width;
		}
	
	
	/**
	 * This puts the article back at start_x/start_y in the appear state. It also clears the static
	 * deadall for every article.
	 */
	public void initstart(){
		status=Data.STATUS_ARTICLE_START;
		article_x=start_x;
		article_y=start_y;
		dead=false;
		deadall=false;
		flicker=true;
	}
	
	
	
	public void shadow(Graphics gg){
		// The shadow always uses animation row 2.
		shadow_actor.set_indexAnimate(2);
		if(!m_canvas.ispause)
			shadow_actor.nextFrame_Cyc();
		shadow_actor.set_x(article_x-Data.c_x+40);
		shadow_actor.set_y(article_y-Data.c_y+65);
		shadow_actor.draw(gg,0,0);
	}
	
	public boolean isBlank() {
		int m = article_x /Data.tile_width;
		int n = article_y / Data.tile_height ;
		// The bounds checks run before map[m][n] is read, so the array index stays in range. Note
		// that the map is indexed [column][row].
		if(article_x<=-Data.half_tile_width||article_x>=Data.map_width+Data.half_tile_width||article_y<=-Data.half_tile_height||article_y>=Data.map_height+Data.half_tile_height){
			return true;
		}
		if (m < 0 || n < 0||m>Data.n_x-1||n>Data.n_y-1)
			return true;
		// Tile types 6 to 11 remove the item only while map.isdisable is false.
		if (m_canvas.map.map[m][n].type > 5
				&&m_canvas.map.map[m][n].type <12
				&& !m_canvas.map.isdisable)
			return true;
		
		return m_canvas.map.map[m][n].type == -1 ;
	}
}
