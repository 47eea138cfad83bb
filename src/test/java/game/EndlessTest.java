/*
 * Drives endless mode on the emulated phone. It enters the mode from the menu, clears a round so
 * the next round's map takes another colour, and loses every life so the score goes into the
 * sorted ranking. It also retries after the last life, reloads map 26 for several rounds, and
 * checks the record store's sorting of an endless score. inEndless and monsters are shared first
 * steps. The movement comes from PlayTest's helpers, which fit map 26's ring round the hole at
 * (1,1).
 */
package game;

import static game.Phone.DOWN;
import static game.Phone.LEFT;
import static game.Phone.OK;
import static game.Phone.RIGHT;
import static game.Phone.SOFT_LEFT;
import static game.Phone.SOFT_RIGHT;
import static game.Phone.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Map 26: the same ring round a hole as level 1, its plain tiles 4 before the round's shift, with
 * a bunny and a tiger each cut off on an ice tile.
 */
public class EndlessTest {

    /**
     * Two DOWN presses from entry 0 and OK choose the third entry; the iswuxian check proves the
     * endless path was taken, not level mode.
     */
    static Phone inEndless() throws Exception {
        Phone phone = Phone.atMenu();
        phone.keys(DOWN, DOWN, OK);
        assertEquals(true, phone.data("iswuxian"));
        PlayTest.readyToMove(phone);
        return phone;
    }

    /**
     * Joins each monster's type with spaces, so one monster of type 11 gives "11" and a whole list
     * compares as one string.
     */
    static String monsters(Phone phone) throws Exception {
        StringBuilder types = new StringBuilder();
        for (Object monster : (Vector<?>) phone.canvas("genius")) {
            types.append(Phone.get(monster, "type")).append(' ');
        }
        return types.toString().trim();
    }

    @Test
    public void aClearedRoundGoesOnToTheNextColourAndAFinishedRunEntersTheRanking() throws Exception {
        Phone phone = inEndless();
        assertEquals(1, phone.data("wuxian_level"));
        assertTrue((Integer) phone.data("time") > 300);
        assertEquals("11", monsters(phone));
        // Walks the ring clockwise from (0,0): right, down at (2,0), left at (2,2), up at (0,2)
        // and back to the start, colouring every plain tile.
        phone.key(RIGHT);
        PlayTest.turnAt(phone, DOWN, 2, 0);
        PlayTest.turnAt(phone, LEFT, 2, 2);
        PlayTest.turnAt(phone, UP, 0, 2);
        // Waits for the map to report itself cleared, then for the top-left tile to take colour 3,
        // before taking the banner with the left soft key.
        Phone.waitUntil(() -> (Boolean) Phone.call(phone.canvas("map"), "isnextgame"), 10);
        Phone.waitUntil(() -> PlayTest.tileType(phone, 0, 0).equals(3), 5);
        phone.key(SOFT_LEFT);
        PlayTest.readyToMove(phone);
        assertEquals(2, phone.data("wuxian_level"));
        assertEquals(3, PlayTest.tileType(phone, 0, 0));
        assertTrue((Integer) phone.data("time") > 300);
        assertEquals("14", monsters(phone));

        // Four falls use up the four lives the round began with, so the run ends and its score can
        // reach the ranking.
        for (int i = 0; i < 4; i++) {
            PlayTest.fallIntoTheHole(phone);
        }
        int score = (Integer) phone.data("account");
        assertTrue(score > 0);
        // Waits for the end screen's counter to pass 104 before pressing, as the other game-over
        // tests do; the right soft key then leads back to the menu (41).
        Phone.waitUntil(() -> (Integer) phone.canvas("gamesuccess") > 104, 5);
        phone.key(SOFT_RIGHT);
        phone.waitUntilData("status_all", 41, 20);
        assertEquals(true, phone.canvas("ismax"));
        int[] ranking = (int[]) phone.data("max_account_list");
        assertEquals(score, ranking[0]);
        // The ranking must stay in descending order, and on a fresh store the run's score heads
        // it.
        for (int i = 1; i < ranking.length; i++) {
            assertTrue(ranking[i - 1] >= ranking[i]);
        }
        assertEquals("", Phone.exceptions());
    }

    @Test
    public void tryingAgainAfterTheLastLifeStartsANewRunWithTheEndlessTimeAndNoScore() throws Exception {
        Phone phone = inEndless();
        // what a level-mode game that ended in game over leaves for its continue
        phone.setData("reacount", 2700);
        phone.setData("relife_account", 2700);
        // Losing all four lives reaches the continue offer, which the left soft key takes. The
        // checks below show the level-mode leftovers set above are not carried into the new run.
        for (int i = 0; i < 4; i++) {
            PlayTest.fallIntoTheHole(phone);
        }
        Phone.waitUntil(() -> (Integer) phone.canvas("gamesuccess") > 104, 5);
        phone.key(SOFT_LEFT);
        PlayTest.readyToMove(phone);
        assertEquals(true, phone.data("iswuxian"));
        assertEquals(1, phone.data("wuxian_level"));
        assertEquals(4, phone.data("life"));
        assertTrue((Integer) phone.data("time") > 300);
        assertEquals(0, phone.data("account"));
        assertEquals(0, phone.data("life_account"));
    }

    @Test
    public void readMapShiftsMap26ByRoundAndKeepsIceAndHoles() throws Exception {
        Phone phone = inEndless();
        // RIGHT starts the star and SOFT_LEFT pauses, so the map can be reloaded with no play
        // going on.
        phone.keys(RIGHT, SOFT_LEFT);
        // The colour that map 26's plain tiles hold after loading for rounds 1 to 6. The target
        // list is indexed by (round - 1) % 5, so round 6 checks against target[0], e.g. plain 4
        // against round 1's target.
        int[] plain = {4, 3, 1, 5, 0, 4};
        int[] target = (int[]) phone.data("wuxian_map_type");
        for (int round = 1; round <= 6; round++) {
            phone.setData("wuxian_level", round);
            // Only wuxian_level changes between reloads, so the colour shift comes from the round.
            // The hole at (1,1) and the ice at (4,0) must stay as the file has them.
            Phone.call(phone.canvas("map.readmap"), "LoadMap", "/26.mdb");
            assertEquals("round " + round, plain[round - 1], PlayTest.tileType(phone, 0, 0));
            assertTrue(plain[round - 1] != target[(round - 1) % 5]);
            assertEquals(-1, PlayTest.tileType(phone, 1, 1));
            assertEquals(2, PlayTest.tileType(phone, 4, 0));
        }
    }

    @Test
    public void saveRmsSortsAnEndlessScoreIntoTheRanking() throws Exception {
        Phone phone = Phone.atMenu();
        // A full six-entry ranking: 350 belongs between 400 and 300, so saving pushes 300, 200 and
        // 100 down one place and drops the last 0.
        phone.setData("max_account_list", new int[] {500, 400, 300, 200, 100, 0});
        phone.setData("account", 350);
        phone.setData("iswuxian", true);
        Object rms = phone.create("data.Rms");
        Phone.call(rms, "saveRms");
        assertArrayEquals(new int[] {500, 400, 350, 300, 200, 100}, (int[]) phone.data("max_account_list"));
        // A higher score saved outside endless mode must not enter the ranking. Blanking the list
        // and reading the store back shows the stored list is the one sorted by the first save.
        phone.setData("account", 999);
        phone.setData("iswuxian", false);
        Phone.call(rms, "saveRms");
        phone.setData("max_account_list", new int[6]);
        Phone.call(rms, "readRms");
        assertArrayEquals(new int[] {500, 400, 350, 300, 200, 100}, (int[]) phone.data("max_account_list"));
    }
}
