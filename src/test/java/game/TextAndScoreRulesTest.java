/*
 * Checks three helpers on their own, outside play: YTFont.splitString line breaking, Tool.sort and
 * Tool.num zero padding.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import data.Tool;
import data.YTFont;

public class TextAndScoreRulesTest {

    @Test
    public void splitStringBreaksAtNewlinesAndWidthAndKeepsTheLastLine() throws Exception {
        Phone.start(); // the host's fonts
        YTFont font = new YTFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int w = font.getCharacterWidth('W');
        // Each row is {start, end, length}: the newline at index 2 ends line one, and line two
        // starts past it at 3.
        assertArrayEquals(new int[][] {{0, 2, 2}, {3, 5, 2}}, font.splitString("ab\ncd", 1000));
        // A width of 3W+1 fits three W's, so seven of them give lines of 3, 3 and a last line of
        // 1.
        assertArrayEquals(new int[][] {{0, 3, 3}, {3, 6, 3}, {6, 7, 1}}, font.splitString("WWWWWWW", 3 * w + 1));
        assertArrayEquals(new int[][] {{0, 3, 3}}, font.splitString("WWW", 1000));
        // A trailing newline still yields an empty last line, {3, 3, 0}.
        assertArrayEquals(new int[][] {{0, 2, 2}, {3, 3, 0}}, font.splitString("ab\n", 1000));
    }

    @Test
    public void sortPutsTheRankingInDescendingOrder() {
        int[] ranking = {900, 500, 300, 200, 100, 700};
        // Sorts in place, largest first.
        Tool.sort(ranking);
        assertArrayEquals(new int[] {900, 700, 500, 300, 200, 100}, ranking);
    }

    @Test
    public void numPadsLivesAndScoresWithZeros() {
        // num pads to the given number of digits and leaves a number that already fills them
        // unchanged.
        assertEquals("04", Tool.num(4, 2));
        assertEquals("10", Tool.num(10, 2));
        assertEquals("000000", Tool.num(0, 6));
        assertEquals("099999", Tool.num(99999, 6));
        assertEquals("100000", Tool.num(100000, 6));
    }
}
