/*
 * Plays the whole tutorial from the menu: at each dialog box it waits, pages the box to its end,
 * and presses the key that step asks for. ASKED holds those keys by step, atDialog syncs on
 * dialog_index and star_status, and item reads the type of the canvas's bb object at a few steps.
 * After the last asked key the test checks lives, then leaves the tutorial and confirms that level
 * one starts with isstudy off.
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

import java.util.Vector;

import org.junit.Test;

public class TutorialTest {

    /** The key each dialog of Text.dialog asks for, in order. */
    static final int[] ASKED = {RIGHT, RIGHT, RIGHT, DOWN, DOWN, DOWN, LEFT, OK, UP, UP, UP, RIGHT, DOWN, LEFT, LEFT};

    /** Waits for the star to stop with dialog step's box up, and pages the box to its end. */
    static void atDialog(final Phone phone, final int step) throws Exception {
        // Both must hold at once: this step's box is shown and star_status is 2.
        Phone.waitUntil(() -> phone.canvas("dialog_index").equals(step) && phone.data("star_status").equals(2), 15);
        // While keylock holds, OK is pressed only while dialog_last is more than 3 past
        // dialog_start (start 0, last 5 gets a press; start 2, last 5 does not), and then the loop
        // just waits for keylock to clear.
        while ((Boolean) phone.canvas("keylock")) {
            if ((Integer) phone.canvas("dialog_last") > (Integer) phone.canvas("dialog_start") + 3) {
                phone.key(OK);
            }
            Thread.sleep(100);
        }
    }

    static Object item(Phone phone) throws Exception {
        return Phone.get(phone.canvas("bb"), "type");
    }

    @Test
    public void theTutorialWalksEveryStepAndEndsInLevelOne() throws Exception {
        Phone phone = Phone.atMenu();
        phone.keys(OK, SOFT_LEFT, SOFT_LEFT);
        phone.waitUntilData("status_game", 52, 20);
        assertEquals(true, phone.data("isstudy"));
        atDialog(phone, 0);
        // dialog_start above 0 shows the first box was paged past its start.
        assertTrue((Integer) phone.canvas("dialog_start") > 0);
        // DOWN is not the key step 0 asks for, so star_status stays at 2.
        phone.key(DOWN);
        Thread.sleep(300);
        assertEquals(2, phone.data("star_status"));
        for (int step = 0; step < ASKED.length; step++) {
            atDialog(phone, step);
            switch (step) {
            case 1:
                assertEquals(6, item(phone));
                break;
            case 9:
                assertEquals(1, item(phone));
                break;
            case 10:
                assertEquals(3, item(phone));
                break;
            case 12:
                // By step 12 the genius vector is already empty.
                assertEquals(0, ((Vector<?>) phone.canvas("genius")).size());
                break;
            case 14:
                assertEquals(0, item(phone));
                break;
            }
            phone.key(ASKED[step]);
        }
        // Step 15 comes after the last asked key; SOFT_RIGHT there leaves the tutorial for level
        // one.
        atDialog(phone, 15);
        assertEquals(4, phone.data("life"));
        phone.key(SOFT_RIGHT);
        PlayTest.readyToMove(phone);
        assertEquals(false, phone.data("isstudy"));
        assertEquals(1, phone.data("nowlevel"));
        assertEquals((byte) 4, phone.canvas("map.readmap.number_x"));
        assertEquals("", Phone.exceptions());
    }
}
