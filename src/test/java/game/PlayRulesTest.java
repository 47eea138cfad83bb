/*
 * Checks game rules by reaching into the map and its tiles while level 1 is paused. It also
 * follows level 10's snake and the step from level 24 to 25 through real play. pausedOnLevelOne,
 * tile and setAll let a test rewrite tile types directly with setTile, then ask the map through
 * its public methods. The later tests start from a store saved with a higher level, so the menu's
 * second entry opens that level.
 */
package game;

import static game.Phone.DOWN;
import static game.Phone.OK;
import static game.Phone.RIGHT;
import static game.Phone.SOFT_LEFT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

/** The rules under play, on level 1's map (4x4, target colour 3), read and paused in the game. */
public class PlayRulesTest {

    /**
     * RIGHT sets the star off and SOFT_LEFT pauses straight after, so tiles can be rewritten with
     * play stopped.
     */
    static Phone pausedOnLevelOne() throws Exception {
        Phone phone = PlayTest.atLevelOne();
        phone.keys(RIGHT, SOFT_LEFT);
        assertEquals(true, phone.canvas("ispause"));
        return phone;
    }

    /**
     * The map array is indexed [x][y], column first, which is also how getMapData's result is read
     * below.
     */
    static Object tile(Phone phone, int x, int y) throws Exception {
        return ((Object[]) ((Object[]) phone.canvas("map.map"))[x])[y];
    }

    /**
     * Uses n_x for both sides of the square; level 1 is 4x4, so this makes 16 setTile calls.
     */
    static void setAll(Phone phone, int type) throws Exception {
        int size = (Integer) phone.data("n_x");
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                Phone.call(tile(phone, x, y), "setTile", type);
            }
        }
    }

    @Test
    public void loadMapReadsTheTilesAndTheSprites() throws Exception {
        Phone phone = PlayTest.atLevelOne();
        Object map = phone.canvas("map");
        // Expects a 4x4 map, and a height of 4 tiles at 32 pixels each.
        assertEquals((byte) 4, Phone.get(map, "readmap.number_x"));
        assertEquals((byte) 4, Phone.get(map, "readmap.number_y"));
        assertEquals(4 * 32, phone.data("map_height"));
        // Two sprite entries are read, id 17 at (0,0) and id 13 at (3,3). Only one monster, type
        // 13, is created, with start_x at column 3's centre, 3*32+16 = 112; star_x and star_y
        // match the first entry.
        assertArrayEquals(new byte[] {17, 13}, (byte[]) Phone.get(map, "readmap.genius_id"));
        assertArrayEquals(new byte[] {0, 3}, (byte[]) Phone.get(map, "readmap.genius_x"));
        assertArrayEquals(new byte[] {0, 3}, (byte[]) Phone.get(map, "readmap.genius_y"));
        assertArrayEquals(new byte[] {0, 0}, (byte[]) Phone.get(map, "readmap.genius_attributes"));
        // rows is written [y][x] so it reads like the map; the loop swaps indices to compare with
        // the [x][y] tiles and map data.
        int[][] rows = {{0, 0, 0, -1}, {0, -1, 0, -1}, {0, 0, 0, -1}, {-1, -1, -1, 2}};
        byte[][] mapData = (byte[][]) Phone.call(Phone.get(map, "readmap"), "getMapData");
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                assertEquals("tile " + x + "," + y, rows[y][x], Phone.get(tile(phone, x, y), "type"));
                assertEquals("map data " + x + "," + y, rows[y][x], mapData[x][y]);
            }
        }
        assertEquals(0, phone.data("star_x"));
        assertEquals(0, phone.data("star_y"));
        Vector<?> monsters = (Vector<?>) phone.canvas("genius");
        assertEquals(1, monsters.size());
        assertEquals(13, Phone.get(monsters.get(0), "type"));
        assertEquals(3 * 32 + 16, Phone.get(monsters.get(0), "start_x"));
        assertEquals(0, ((Vector<?>) phone.canvas("button")).size());
    }

    @Test
    public void aLevelIsClearedOnlyWhenEveryTileIsAHoleTheTargetIceOrFinished() throws Exception {
        Phone phone = pausedOnLevelOne();
        Object map = phone.canvas("map");
        // With every tile a hole, the level counts as cleared. Tile (2,1) is then set alone to
        // each type in done, which must still clear, and to each in undone, which must not.
        setAll(phone, -1);
        assertEquals(true, Phone.call(map, "isnextgame"));
        int[] done = {3, 3 + 6, 2, 18, 23};
        for (int type : done) {
            Phone.call(tile(phone, 2, 1), "setTile", type);
            assertEquals("tile " + type, true, Phone.call(map, "isnextgame"));
        }
        int[] undone = {0, 5, 6, 12, 15, 17};
        for (int type : undone) {
            Phone.call(tile(phone, 2, 1), "setTile", type);
            assertEquals("tile " + type, false, Phone.call(map, "isnextgame"));
        }
        setAll(phone, -1);
        // The isstudy flag blocks clearing even on an all-hole map; it is set back afterwards.
        phone.setData("isstudy", true);
        assertEquals(false, Phone.call(map, "isnextgame"));
        phone.setData("isstudy", false);
    }

    @Test
    public void bigFootMarksTheNeighboursThatLieOnTheMap() throws Exception {
        Phone phone = pausedOnLevelOne();
        Object map = phone.canvas("map");
        // Each case is a centre followed by the neighbours expected to be marked. Corners give
        // two, edges three and an inner tile four, and cells off the 4x4 map never show up.
        int[][][] cases = {
            {{0, 0}, {1, 0}, {0, 1}},
            {{3, 0}, {2, 0}, {3, 1}},
            {{0, 3}, {1, 3}, {0, 2}},
            {{3, 3}, {2, 3}, {3, 2}},
            {{1, 0}, {0, 0}, {2, 0}, {1, 1}},
            {{0, 2}, {0, 1}, {0, 3}, {1, 2}},
            {{3, 1}, {3, 0}, {3, 2}, {2, 1}},
            {{2, 3}, {1, 3}, {3, 3}, {2, 2}},
            {{1, 2}, {1, 1}, {1, 3}, {0, 2}, {2, 2}},
        };
        for (int[][] c : cases) {
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    // setinit resets every tile before each case, so marks from the case before
                    // don't count.
                    Phone.call(tile(phone, x, y), "setinit");
                }
            }
            // Marked tiles are found by status 23 and compared as sorted "x,y" strings, so the
            // order of marking does not matter.
            Phone.call(map, "bigFoot", null, c[0][0], c[0][1]);
            TreeSet<String> expected = new TreeSet<String>();
            for (int k = 1; k < c.length; k++) {
                expected.add(c[k][0] + "," + c[k][1]);
            }
            TreeSet<String> marked = new TreeSet<String>();
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    if (Phone.get(tile(phone, x, y), "status").equals(23)) {
                        marked.add(x + "," + y);
                    }
                }
            }
            assertEquals("big foot at " + c[0][0] + "," + c[0][1], expected, marked);
        }
    }

    /** Clears the level in play by colouring every tile, then takes the success banner and the tally. */
    static void clearAndTakeTheTally(Phone phone) throws Exception {
        // Every tile takes the current level's colour, map_type at index nowlevel - 1. The two
        // SOFT_LEFT presses take the banner, then the tally.
        setAll(phone, ((int[]) phone.data("map_type"))[(Integer) phone.data("nowlevel") - 1]);
        Phone.waitUntil(() -> (Boolean) phone.canvas("win_control"), 5);
        phone.keys(SOFT_LEFT, SOFT_LEFT);
    }

    @Test
    public void theTallyOfLevel24LoadsLevel25AndOnlyLevel25sReturnsToTheMenu() throws Exception {
        // With level 24 saved, the second menu entry opens level 24 directly.
        Phone phone = Phone.atMenuWithSaved("level", 24);
        phone.keys(DOWN, OK);
        assertEquals(24, phone.data("nowlevel"));
        phone.key(SOFT_LEFT);
        PlayTest.readyToMove(phone);
        // Level 24's tally loads level 25 and play goes on (42). Level 25's tally returns to the
        // menu, with level left at 25 and grade index 24 holding 5.
        clearAndTakeTheTally(phone);
        assertEquals(25, phone.data("nowlevel"));
        PlayTest.readyToMove(phone);
        assertEquals(42, phone.data("status_all"));
        clearAndTakeTheTally(phone);
        phone.waitUntilData("status_all", 41, 20);
        assertEquals(25, phone.data("level"));
        assertEquals(5, ((int[]) phone.data("grade"))[24]);
    }

    /**
     * Level 10 (6x6): a sheep at (5,5), and a snake at (0,5) that appears after a warning once the
     * star moves and 4 s have passed since the level began. Returns the snake, still hidden.
     */
    static Object snakeOfLevelTen(Phone phone) throws Exception {
        // The saved level 10 is opened the same way, through the second menu entry.
        phone.keys(DOWN, OK);
        assertEquals(10, phone.data("nowlevel"));
        phone.key(SOFT_LEFT);
        PlayTest.readyToMove(phone);
        // The second monster is the snake, type 13, still hidden (isappear 1). The 4 s sleep makes
        // sure the time condition has passed, leaving only the star's move.
        Object snake = ((Vector<?>) phone.canvas("genius")).get(1);
        assertEquals(13, Phone.get(snake, "type"));
        assertEquals(1, Phone.get(snake, "isappear"));
        Thread.sleep(4000);
        return snake;
    }

    /** Sets the star off to the right along row 0, which the snake appears at once for. */
    static void setOff(Phone phone, Object snake) throws Exception {
        // Once the star moves, isappear must drop to 0 within 2 s.
        phone.key(RIGHT);
        Phone.waitUntil(() -> Phone.get(snake, "isappear").equals(0), 2);
    }

    @Test
    public void aMonsterAppearingOnACollapsingTileOfColourFiveStopsWhileTheStarMovesOn() throws Exception {
        Phone phone = Phone.atMenuWithSaved("level", 10);
        Object snake = snakeOfLevelTen(phone);
        // Tile (0,5), where the snake appears, is given type 17 first. The snake's status must
        // leave 1 while star_status stays 3.
        Phone.call(tile(phone, 0, 5), "setTile", 17);
        setOff(phone, snake);
        Phone.waitUntil(() -> !Phone.get(snake, "status").equals(1), 5);
        assertEquals(3, phone.data("star_status"));
    }

    @Test
    public void aMonsterThatHidesAgainWaitsBeforeItReturns() throws Exception {
        Phone phone = Phone.atMenuWithSaved("level", 10);
        Object snake = snakeOfLevelTen(phone);
        setOff(phone, snake);
        // hidden again, as its death animation leaves it
        snake.getClass().getField("isappear").set(snake, 1);
        // 400 ms later the snake must still be hidden and the star still moving (3), so a monster
        // that hides again does not come straight back.
        Thread.sleep(400);
        assertEquals(3, phone.data("star_status"));
        assertEquals(1, Phone.get(snake, "isappear"));
    }
}
