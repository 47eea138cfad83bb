/*
 * Plays level 1 by key presses: stepping tiles, falling into the hole, clearing the ring, and
 * running out of lives. atLevelOne, readyToMove, turnAt, tileType and fallIntoTheHole are shared
 * with the endless and rules tests. readyToMove is called after each start or restart before a
 * direction key is sent.
 */
package game;

import static game.Phone.DOWN;
import static game.Phone.LEFT;
import static game.Phone.OK;
import static game.Phone.RIGHT;
import static game.Phone.SOFT_LEFT;
import static game.Phone.SOFT_RIGHT;
import static game.Phone.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Level 1's map: a ring of plain tiles round a hole, the star starting at its top-left corner
 * (0,0), and a snake cut off on an ice tile at (3,3).
 */
public class PlayTest {

    /** From the menu of a fresh store: new game, no tutorial, level 1 ready for a direction key. */
    static Phone atLevelOne() throws Exception {
        // OK on the first entry leads to status_game 55, and SOFT_LEFT then SOFT_RIGHT get past it
        // without the tutorial.
        Phone phone = Phone.atMenu();
        phone.key(OK);
        assertEquals(55, phone.data("status_game"));
        phone.keys(SOFT_LEFT, SOFT_RIGHT);
        readyToMove(phone);
        return phone;
    }

    static void readyToMove(Phone phone) throws Exception {
        // All three must hold in turn: play status 52, star status 2, and the level lock released.
        phone.waitUntilData("status_game", 52, 20);
        phone.waitUntilData("star_status", 2, 10);
        phone.waitUntilData("islevellock", false, 5);
    }

    /** Presses key while the star runs the stride into tile (x, y), so that it turns there. */
    static void turnAt(final Phone phone, int key, int x, int y) throws Exception {
        // Tile centres lie at x*32+16. The key goes out once the star is within 28 pixels, summed
        // over both axes, but not yet on the centre; for (2,0) the centre is 80 across, 16 down.
        final int cx = x * 32 + 16, cy = y * 32 + 16;
        Phone.waitUntil(() -> {
            int d = Math.abs((Integer) phone.canvas("star.genius_x") - cx)
                    + Math.abs((Integer) phone.canvas("star.genius_y") - cy);
            return d > 0 && d <= 28;
        }, 10);
        phone.key(key);
    }

    static Object tileType(Phone phone, int x, int y) throws Exception {
        return Phone.get(((Object[]) ((Object[]) phone.canvas("map.map"))[x])[y], "type");
    }

    static void fallIntoTheHole(Phone phone) throws Exception {
        // Counts lives before moving. RIGHT from the start, then DOWN at (1,0), drops the star
        // into the hole at (1,1), and the wait ends when exactly one life is gone.
        final int lives = (Integer) phone.data("life");
        phone.waitUntilData("star_status", 2, 10);
        phone.key(RIGHT);
        turnAt(phone, DOWN, 1, 0);
        phone.waitUntilData("life", lives - 1, 10);
    }

    @Test
    public void steppedTilesTakeTheLevelsColourAndScoreAndAHoleCostsALife() throws Exception {
        Phone phone = atLevelOne();
        assertEquals(0, phone.data("account"));
        phone.key(RIGHT);
        turnAt(phone, DOWN, 1, 0);
        Phone.waitUntil(() -> tileType(phone, 1, 0).equals(3), 5);
        assertTrue((Integer) phone.data("account") >= 10);
        // After the fall the star is back at (0,0)'s centre, 16,16, and tile (2,0), never reached,
        // keeps type 0.
        phone.waitUntilData("life", 3, 10);
        assertEquals(16, phone.canvas("star.genius_x"));
        assertEquals(16, phone.canvas("star.genius_y"));
        assertEquals(0, tileType(phone, 2, 0));
        assertEquals("", Phone.exceptions());
    }

    /** Walks the ring from the star's start back to it, then takes the success banner and the tally. */
    static void clearLevelOne(Phone phone) throws Exception {
        phone.key(RIGHT);
        turnAt(phone, DOWN, 2, 0);
        turnAt(phone, LEFT, 2, 2);
        turnAt(phone, UP, 0, 2);
        Phone.waitUntil(() -> (Boolean) phone.canvas("win_control"), 10);
        int score = (Integer) phone.data("account");
        int time = (Integer) phone.data("time");
        phone.key(SOFT_LEFT);
        // The first SOFT_LEFT takes the banner. The tally adds time * 10 and a further 400 to the
        // score, and sets level 1's grade to 5; the second SOFT_LEFT moves on.
        assertEquals(score + time * 10 + 4 * 100, phone.data("account"));
        assertEquals(5, ((int[]) phone.data("grade"))[0]);
        phone.key(SOFT_LEFT);
    }

    @Test
    public void clearingLevelOneGradesItAndOpensLevelTwo() throws Exception {
        Phone phone = atLevelOne();
        clearLevelOne(phone);
        assertEquals(2, phone.data("level"));
        assertEquals(2, phone.data("nowlevel"));
        readyToMove(phone);
        // Level 2's map is five tiles wide.
        assertEquals((byte) 5, phone.canvas("map.readmap.number_x"));
    }

    @Test
    public void losingEveryLifeOffersToContinueOrToReturnToTheMenu() throws Exception {
        Phone phone = atLevelOne();
        for (int i = 0; i < 4; i++) {
            fallIntoTheHole(phone);
        }
        // The first left soft key continues: regametime goes to 1, the score resets and four lives
        // return. After a second game over, the right soft key returns to the menu and resets
        // regametime.
        Phone.waitUntil(() -> (Integer) phone.canvas("gamesuccess") > 104, 5);
        phone.key(SOFT_LEFT);
        assertEquals(1, phone.data("regametime"));
        assertEquals(0, phone.data("account"));
        readyToMove(phone);
        assertEquals(4, phone.data("life"));
        for (int i = 0; i < 4; i++) {
            fallIntoTheHole(phone);
        }
        phone.key(SOFT_RIGHT);
        phone.waitUntilData("status_all", 41, 20);
        assertEquals(0, phone.data("regametime"));
    }
}
