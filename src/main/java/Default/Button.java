/*
 * Runs one floor switch that flips the map's isdisable flag when the star reaches it. Its state
 * lives in the static Data.status_button, which every Button shares, and the constructor resets it
 * to STOP. In STOP, updata draws frame 0 and checks for contact unless paused. CHANGE flips the
 * flag once and moves to MOVING. MOVING plays the animation through and then returns to STOP.
 */
package Default;

import animation.Actor;

import data.Data;

import javax.microedition.lcdui.Graphics;

public class Button {
	int x;
	int y;
	Actor actor;
	
	MyCanvas m_canvas;
	public Button(MyCanvas _mc,int _x,int _y){
		m_canvas=_mc;
		x=_x;
		y=_y;
		actor=new Actor(m_canvas.button_animation);
		Data.status_button=Data.STATUS_BUTTON_STOP;
	}
	public void updata(Graphics gg){
		switch(Data.status_button){	
		case Data.STATUS_BUTTON_STOP:
			actor.set_indexFrame(0);
			draw(gg);
			// Drawing happens before the pause check, so the button stays visible while paused.
			if(m_canvas.ispause) break;
			find();
			break;
		case Data.STATUS_BUTTON_MOVING://CHANGE
			actor.nextFrame_Cyc();
			draw(gg);
			if(actor.is_nextFrame_toEnd()){
				Data.status_button=Data.STATUS_BUTTON_STOP;
			}
			break;
		// This toggles the map's isdisable flag exactly once, then plays the change animation (MOVING)
		// before accepting input again.
		case Data.STATUS_BUTTON_CHANGE:
			m_canvas.map.isdisable=!m_canvas.map.isdisable;
			Data.status_button=Data.STATUS_BUTTON_MOVING;
			break;
		}
	}
	public void draw(Graphics gg){
		actor.set_x(x-Data.c_x+40);
		// The button is drawn 12 pixels lower than articles are.
		actor.set_y(y-Data.c_y+65+12);
		actor.draw(gg,0,0);
	}
	int i=0;
	public void find(){
		if(Data.star_status==Data.STATUS_GENIUS_DEAD) return;
		// With bigfoot, the switch fires on its own tile or on a tile exactly one step away
		// horizontally or vertically. Without it, the star must be less than 1 pixel from the
		// switch. In both cases it fires only when the star is not jumping, or, during a jump,
		// when collate equals 16.
		if(m_canvas.star.bigfoot){
			if(Math.abs(m_canvas.star.genius_x-x)==Data.tile_width&&Math.abs(m_canvas.star.genius_y-y)==0||
				Math.abs(m_canvas.star.genius_x-x)==0&&Math.abs(m_canvas.star.genius_y-y)==Data.tile_height){
				if(!m_canvas.star.bigjump&&!m_canvas.star.doublejump){
					Data.status_button=Data.STATUS_BUTTON_CHANGE;
				}else
				if(m_canvas.star.collate==16){
					Data.status_button=Data.STATUS_BUTTON_CHANGE;
				}
			}else if(Math.abs(m_canvas.star.genius_x-x)==0&&Math.abs(m_canvas.star.genius_y-y)==0){
				if(!m_canvas.star.bigjump&&!m_canvas.star.doublejump){
					Data.status_button=Data.STATUS_BUTTON_CHANGE;
				}else
				if(m_canvas.star.collate==16){
					Data.status_button=Data.STATUS_BUTTON_CHANGE;
				}
			}
		}else{
			if(Math.abs(m_canvas.star.genius_x-x)<1&&Math.abs(m_canvas.star.genius_y-y)<1){
				if(!m_canvas.star.bigjump&&!m_canvas.star.doublejump){
					Data.status_button=Data.STATUS_BUTTON_CHANGE;
				}else
				if(m_canvas.star.collate==16){
					Data.status_button=Data.STATUS_BUTTON_CHANGE;
				}
			}
		}
	}
}
