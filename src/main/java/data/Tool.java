/*
 * Static helpers for a MIDP screen: drawing digit strings from a ten-glyph image strip,
 * zero-padding numbers to fixed-width strings, an integer power, in-place bubble sorts in both
 * directions, and a dialog panel at the bottom of the screen sized from Data's screen dimensions.
 */
package data;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool {
	/**
	 * Each glyph cell is one tenth of the image width, so digit d sits at x offset d*_w in the
	 * strip. Alignment uses the full string width _w*_len, and a non-digit character draws nothing
	 * but still takes up its slot.
	 */
	public static void drawAbcClip(Graphics gg,String _str,int _x,int _y,int _align,Image _image)
	{
		if (_str == null) return;
		int _len = _str.length();
		int _w = (_image.getWidth() / 10);

		int _h = _image.getHeight();

		if ((_align & Graphics.BOTTOM) == Graphics.BOTTOM) 
			_y -= _h;
		else if ((_align & Graphics.VCENTER) == Graphics.VCENTER) 
			_y -= (_h / 2); 
		if ((_align & Graphics.HCENTER) == Graphics.HCENTER) 
			_x -= (_w * _len / 2);
		else if ((_align & Graphics.RIGHT) == Graphics.RIGHT) 
			_x -= _w * _len;
                
		for (int i = 0; i < _len; ++i)
		{
			 char    c = _str.charAt(i);
			 int     _nShift = -1;
		             
			 if (c >= '0' && c <= '9') 
				 _nShift = c - '0';
		
	        if (_nShift >= 0)
	        {
	            gg.setClip(_x+_w*i, _y, _w, _h);
 	            try{
 	            // Shifts the whole strip left by digit*_w so that digit falls inside the clip.
 	            // With _w=10, digit 3 at i=0 draws the strip at _x-30.
 	            gg.drawImage(_image, _x + i * _w - (_nShift * _w), _y, Graphics.TOP | Graphics.LEFT);
 	            }
 	            catch(Exception ex)
 	            {
 	            } 	            
	        } 	        
		}
		 // The clip is then set to a fixed 240x320 area, not the clip that was in force on entry.
		 gg.setClip(0, 0, 240, 320);		 

	}
	/**
	 * Finds the smallest i with data1 < 10^i and prepends num-i zeros, so num(42,4) stops at i=2
	 * and gives "0042".
	 */
	public static String num(int data1,int num){//将传入的int型数字转换为字符串
	      //data1为要转换的数字,num为输出的字符串的长度！
	       //num==0或data1<0时返回null,data1==0时得到一个全部由0组成的字符串
	      //numberChar.num(9,3):009
	      //numberChar.num(10,3):010
	      if(num==0||data1<0){
	    	  return null;
	      }
	      if(data1==0){
	         String str1="";
	         for(int i=0;i<num;i++)
	         {
	           str1+="0";
	         }
	         return str1;
	       }
	      else{
	         for(int i=1;i<=num;i++){
	           if(data1<pow(10,i)){
	             String str2="";
	             for(int j=0;j<num-i;j++){
	               str2+="0";
	             }
	             str2+=data1+"";
	             return str2;
	           }
	         }
	        return "000";       //望请不要传入大于3位的数！
	       }
	     }


	     /**
	      * Multiplies data1 by itself num-1 times, so pow(10,3) gives 1000; num(...) only calls it
	      * with i of 1 or more.
	      */
	     public static int pow(int data1,int num)        //y=a^x的幂函数
	     {
	       if(data1==0&&num==0){
	         return -1;
	       }
	       if(num==0){
	         return 0;
	       }
	         int temp=data1;
	       for(int i=0;i<num-1;i++)
	       {
	         temp*=data1;
	       }
	       return temp;
	       }

		/**
		 * Pass i moves the smallest remaining value to index length-1-i, so after length passes
		 * the array is sorted in place.
		 */
		public static void sort( int[] a) {//大到小  冒泡
			
			for (int i = 0; i < a.length; i++) {
			 for (int j = 0; j < a.length-1-i; j++) {
			  if (a[j] < a[j + 1]) {
			   int temp = a[j];
			   a[j] = a[j + 1];
			   a[j + 1] = temp;
			  }
			 }
			}
			
		}
		public static void PaoSort( int[] values) {//小到大  冒泡
			
			for (int i = 0; i < values.length; i++) {
			 for (int j = 0; j < values.length-i-1; j++) {
			  if (values[j] > values[j + 1]) {
			   int temp = values[j];
			   values[j] = values[j + 1];
			   values[j + 1] = temp;
			  }
			 }
			}
			
		}
		public static void test(){
			int b[]={9,3,5,22,9};
			sort(b);
			for(int i=0;i<b.length;i++){
			 System.out.println(b[i]);
			}
		}
		/**
		 * The height argument is overwritten with 60. The inner fill is inset by size on every
		 * side, so size 4 gives a 52-pixel-high inner box. White is left as the current colour.
		 */
		public static void drawdialog(Graphics gg,int height,int size,int color,int color2){

			height=60;
			
			gg.setColor(0x09A7F1);
			gg.fillRect(0, Data.screen_height-height, Data.screen_width,Data.screen_height);

			gg.setColor(0x77E8FC);
			gg.fillRect(size, Data.screen_height-height+size, Data.screen_width-size*2, height-size*2);
			
			gg.setColor(0xFFFFFF);
		}
	
}
