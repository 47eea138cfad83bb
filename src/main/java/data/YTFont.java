/*
 * Wraps a MIDP Font with character and line spacing and draws text with an optional one-pixel
 * outline. splitString breaks a string into [begin, end, length] index triples. drawStringInArea
 * and drawStringsAtXY turn each triple into a substring and place it one line height apart through
 * drawSingleLine. Line height is the cached font height plus a line spacing of 2.
 */
package data;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 扩展的font对象 
 *
 */
public class YTFont {
	
	private Font textFont= null;
	private int charSpacing; // 字间距
	private int lineSpacing; // 行间距
	/**
	 * 构造一个新的YTFont实例
	 * @param font 字型对象
	 */
	public YTFont(Font font)
	{
		if(null == font)
		{
			this.textFont = Font.getDefaultFont();
		}
		else
		{
			this.textFont = font;
		}
		this.charSpacing = 0;
		this.lineSpacing = 2;
		// The height is cached here, and again by setFont.
		fontHeight =  this.textFont.getHeight();
	}
	/**
	 * Cached copy of textFont.getHeight(), filled by the constructor and by setFont; getLineHeight
	 * reads it.
	 */
	private int fontHeight;
	/**
	 * 得到字符的宽度
	 * @param character 某个字符
	 * @return 该字符的宽度
	 */
	public int getCharacterWidth( char character)
	{
		return textFont.charWidth(character);
	}
	/**
	 * 设置字型
	 * @param font 字型
	 */
	public void setFont(Font font)
	{		
		textFont = font;
		fontHeight = textFont.getHeight();
	}
	
	/**
	 * 获取字体高度
	 * @return 字体高度
	 */
	public int getFontHeight()
	{
		return fontHeight;
	}
	
	/**
	 * 获取行间距
	 * @return 行间距
	 */
	public int getLineSpacing()
	{
		return lineSpacing;
	}
	
	/**
	 * 获取字间距
	 * @return 字间距
	 */
	public int getCharSpacing()
	{
		return charSpacing;
	}
	
	/**
	 * 获取空格的大小
	 * @return 空格的大小
	 */
	public int getSpaceSize()
	{
		return textFont.charWidth(' ');
	}
	
	/**
	 * 获取行高(即字体高度+行间距)
	 * @return 行高
	 */
	public int getLineHeight()
	{
		return getLineSpacing() + getFontHeight();
	}
	
	/**
	 * 获得字符串的宽度
	 * @param _str	要计算宽度的字符串
	 * @return 字符串的宽度
	 */
	public int stringWidth(String _str)
	{
		return textFont!=null? textFont.stringWidth(_str):0;
	}

	/**
	 * 获得字体对象
	 * @return 字体对象
	 */
	public Font getFont()
	{
		return textFont;	
	}
	
	/**
	 * 在指定坐标绘制一个字符
	 * @param _g	Graphics对象
	 * @param _c 	要绘制的字符
	 * @param _x 	显示区域的左上角X
	 * @param _y 	显示区域的左上角Y
	 * @param _anchor 绘制锚点
	 */
	public void drawChar(Graphics _g,char _c,int _x,int _y,int _anchor)
	{
		_g.drawChar(_c,_x,_y,_anchor);
	}
	
	/**
	 * 在指定坐标绘制字符串
	 * @param _g	Graphics对象
	 * @param _str	要绘制的字符串
	 * @param _x 	字符串的左上角X
	 * @param _y 	字符串的左上角Y
	 * @param _anchor 绘制锚点
	 * @param _maincolor 字符串的颜色值
	 * @param _outcolor 字符串的轮廓颜色值
	 */
	public void drawSingleLine(Graphics _g,String _str,int _x,int _y,int _anchor,int _maincolor,int _outcolor)
	{
		int tx = _x;
		int ty = _y;
		int ax = Graphics.LEFT;			 
		int ay = Graphics.TOP;
		
		// Only one horizontal and one vertical flag are kept; a vertical flag other than VCENTER
		// or BOTTOM falls back to TOP.
		if ((_anchor & Graphics.HCENTER) != 0)
		{
			ax = Graphics.HCENTER;
		}
		else if ((_anchor & Graphics.RIGHT) != 0)
		{
			ax = Graphics.RIGHT;
		}
		
		// VCENTER is drawn as TOP shifted up by half the font height, e.g. a 16-pixel font moves
		// the text up 8 pixels.
		if ((_anchor & Graphics.VCENTER) != 0)
		{
			ay = Graphics.TOP;
			ty -= getFontHeight() >>1;
		}
		else if ((_anchor & Graphics.BOTTOM) != 0)
		{
			ay = Graphics.BOTTOM;
		}
			
		// An _outcolor of -1 turns the outline off. Otherwise the string is drawn four times,
		// offset one pixel left, right, up and down, and the main colour is drawn over the middle.
		if(_outcolor!=-1)
		{
			_g.setColor(_outcolor);
			_g.drawString(_str,tx-1,ty,ax|ay);
			_g.drawString(_str,tx+1,ty,ax|ay);
			_g.drawString(_str,tx,ty-1,ax|ay);
			_g.drawString(_str,tx,ty+1,ax|ay);
		}
			
		_g.setColor(_maincolor);
		_g.drawString(_str,tx,ty,ax|ay);	
	}
	
	/*
	 * 在矩形区域中显示文字
	 */
	public void drawStringInArea(Graphics _g,String _str,int _x,int _y,int _w,int _h,int _anchor,int _maincolor,int _outcolor)
	{
		// The caller's clip is saved here and restored at the end, because both branches clip to
		// the target rectangle.
		int clipx = _g. getClipX();
		int clipy = _g. getClipY();
		int clipwidth = _g. getClipWidth ();
		int clipheight = _g. getClipHeight ();
		int tx = _x;
		int ty = _y;
		int ax = Graphics.LEFT;			 
		int ay = Graphics.TOP;
		int sw = this.stringWidth(_str);
		int[][] linedata = null;
		if(sw > _w)	// 如果字符串过长就要自动换行
		{
			linedata = splitString(_str,_w);
			int linenum = linedata.length;
			int height = linenum * this.getLineHeight();
			int cap = _h/this.getLineHeight();
			if(cap==0)
				cap = 1;
				
			if ((_anchor & Graphics.RIGHT) != 0)
			{
				ax = Graphics.RIGHT;
				tx = tx + _w;
			}
			else if ((_anchor & Graphics.HCENTER) != 0)
			{
				ax = Graphics.HCENTER;
				tx = tx + (_w>>1);
			}
			
			// The wrapped block is placed as a whole: BOTTOM puts its last line at the bottom of
			// the area, and VCENTER centres it. Lines outside the rectangle are cut off by the
			// clip.
			if ((_anchor & Graphics.BOTTOM) != 0)
				ty = _y + _h - height;	//左下角
			else if ((_anchor & Graphics.VCENTER) != 0)
				ty = _y + (_h>>1) - (height>>1);
				
			ay = Graphics.TOP;
			_g.setClip(_x,_y,_w,_h);
			
			for(int i = 0 ; i < linenum; i++)
			{
				drawSingleLine(_g,_str.substring(linedata[i][0],linedata[i][1]),tx,ty+i*this.getLineHeight(),ax|ay,_maincolor,_outcolor);
			}
		}
		else
		{
			_g.setClip(_x,_y,_w,_h);
			
			// The unwrapped string keeps its original anchor, so tx and ty are moved to the
			// matching point of the rectangle; with _w=100, HCENTER puts tx at _x+50.
			if ((_anchor & Graphics.RIGHT) != 0)
				tx = tx + _w;
			else if ((_anchor & Graphics.HCENTER) != 0)
				tx = tx + (_w>>1);
			if ((_anchor & Graphics.BOTTOM) != 0)
				ty = ty + _h;
			else if ((_anchor & Graphics.VCENTER) != 0)
				ty = ty + (_h>>1);	
							
			drawSingleLine(_g,_str,tx,ty,_anchor,_maincolor,_outcolor);
		}
		
		_g.setClip(clipx,clipy,clipwidth,clipheight);

	}
	
	
	/*
	 * 在指定位置绘制指定最大行宽的字符串，超过的部分自动换行
	 */
	public int drawStringsAtXY(Graphics _g,String _str,int _x,int _y,int _w,int _anchor,int _maincolor,int _outcolor)
	{
		int tx = _x;
		int ty = _y;
		int ax = Graphics.LEFT;			 
		int ay = Graphics.TOP;
		int sw = this.stringWidth(_str);
		int[][] linedata = null;
		if(sw > _w)	// 如果字符串过长就要自动换行
		{
			linedata = splitString(_str,_w);
			int linenum = linedata.length;
			int height = linenum * this.getLineHeight();
				
			if ((_anchor & Graphics.RIGHT) != 0)
			{
				ax = Graphics.RIGHT;
				tx = tx + _w;
			}
			else if ((_anchor & Graphics.HCENTER) != 0)
			{
				ax = Graphics.HCENTER;
				tx = tx + (_w>>1);
			}
			
			// BOTTOM ends the block at _y. VCENTER centres it on _y: three lines of height 18 give
			// height 54 and ty = _y-27.
			if ((_anchor & Graphics.BOTTOM) != 0)
				ty = _y - height;	//左下角
			else if ((_anchor & Graphics.VCENTER) != 0)
				ty = _y - (height>>1);
				
			ay = Graphics.TOP;
		
			for(int i = 0 ; i < linenum; i++)
			{
				drawSingleLine(_g,_str.substring(linedata[i][0],linedata[i][1]),tx,ty+i*this.getLineHeight(),ax|ay,_maincolor,_outcolor);
			}
			
			return height;
		}
		else
		{
			
			if ((_anchor & Graphics.RIGHT) != 0)
			{
				ax = Graphics.RIGHT;
				tx = tx + _w;
			}
			else if ((_anchor & Graphics.HCENTER) != 0)
			{
				ax = Graphics.HCENTER;
				tx = tx + (_w>>1);
			}
			// The single line is placed like a one-line block, so BOTTOM moves it up by one full
			// line height rather than the font height.
			if ((_anchor & Graphics.BOTTOM) != 0)
				ty = ty  - this.getLineHeight();
			else if ((_anchor & Graphics.VCENTER) != 0)
				ty = ty - (this.getLineHeight()>>1);	
			ay = Graphics.TOP;					
			
			drawSingleLine(_g,_str,tx,ty,ax|ay,_maincolor,_outcolor);
			return this.getLineHeight();
		}
	}
	
	/*
	 * 将输入的指定字符串用换行符和指定的行宽打断
	 * 返回值的记录行开始索引、记录行结束索引、和行长度的二维数组
	 */
	public int[][] splitString(String _in, int _width )
	{
		int[][] out = null;
		Vector temp = new Vector();
		
		int begin = 0;
		int end = 0;
		int linewidth = 0;
	
		int strlen = _in.length();
		int i = 0;
		
		// i runs up to strlen, and that position is read as a newline, so the last line is always
		// emitted. An empty string gives one entry [0,0,0], and "ab\n" gives [0,2,2] and [3,3,0].
		while(i <= strlen)
		{
			boolean cut = false;
			char ch = '\n';
			if(i < strlen)
			{
				ch = _in.charAt(i);
			}
			
			if(ch == '\n')
				cut = true;
			else if((linewidth + this.getCharacterWidth(ch)) >= _width)
				cut = true;
			else
				linewidth += this.getCharacterWidth(ch);
								
			if(cut)
			{
				end = i;
				
				// Only a newline advances i, so the newline is left out of both lines. A width cut
				// leaves i in place, and that character starts the next line.
				if(ch == '\n')		//如果是换行符是，直接移动一行
					i++;							
				
				// 加入数组
				{
					int[] temp_store = new int[3];
					temp_store[0] = begin; //line begin
					temp_store[1] = end;	// line end
					temp_store[2] = end - begin; // len
					temp.addElement(temp_store);
				}
				begin = i;
				linewidth = 0;
			}
			else
			{
				i++;
			}
		}
		
		int length = temp.size();
		out = new int[length][3];
		for(i=0;i<length;i++)
		{
			out[i] = (int[])temp.elementAt(i);
		}
		
		return out;
	}
}
