/*
 * Returns a random int from start to end inclusive, or 0 when end is not greater than start.
 */
package data;

import java.util.Random;

public class MathTool {

    static Random rd=new Random();
    public static int GetRandomNum(int start,int end)
    {
        int random = 0;
        int temp;
        temp = end-start;
        if(temp>0)
        {
            // Example: start 2 and end 5 give temp 3; modulo 4 yields 0..3, and adding start gives
            // 2..5.
            random = Math.abs(rd.nextInt())%(temp+1);
            random += start;
            return random;
        }
        else
        {
            return random;
        }
    }

}
