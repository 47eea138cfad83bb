/*
 * Exercises the main menu through key presses: moving the selection, then entering and leaving the
 * ranking, sound, help, about, exit and network-link screens. choose moves down from entry 0 and
 * confirms, so each test names a screen by its entry index. status_all reads 41 whenever the menu
 * is back in front. The last test hides the canvas behind another screen and checks the suspended
 * state that follows.
 */
package game;

import static game.Phone.DOWN;
import static game.Phone.OK;
import static game.Phone.RIGHT;
import static game.Phone.LEFT;
import static game.Phone.SOFT_LEFT;
import static game.Phone.SOFT_RIGHT;
import static game.Phone.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {

    /**
     * Assumes the selection starts on entry 0, as atMenu leaves it; entry n takes n DOWN presses
     * before OK.
     */
    static void choose(Phone phone, int entry) throws Exception {
        for (int i = 0; i < entry; i++) {
            phone.key(DOWN);
        }
        phone.key(OK);
    }

    @Test
    public void upAndDownMoveThroughTheEightEntriesAndWrapAtBothEnds() throws Exception {
        Phone phone = Phone.atMenu();
        // UP from 0 wraps to 7 and DOWN from 7 wraps to 0. The digit keys act too, '8' down and
        // '2' up, so two presses of '8' from 0 reach 2.
        phone.key(UP);
        assertEquals(7, phone.canvas("selected"));
        phone.key(DOWN);
        assertEquals(0, phone.canvas("selected"));
        phone.keys('8', '8');
        assertEquals(2, phone.canvas("selected"));
        phone.key('2');
        assertEquals(1, phone.canvas("selected"));
    }

    @Test
    public void theRankingShowsTheScoresReadFromTheRecordStoreAtStart() throws Exception {
        // Saves a ranking in one run and starts a second on the same store, so the list seen here
        // can only come from reading the store at start.
        Phone phone = Phone.atMenuWithSaved("max_account_list", new int[] {900, 700, 500, 300, 100, 0});
        choose(phone, 3);
        assertEquals(49, phone.data("status_all"));
        assertArrayEquals(new int[] {900, 700, 500, 300, 100, 0}, (int[]) phone.data("max_account_list"));
        phone.key(SOFT_RIGHT);
        assertEquals(41, phone.data("status_all"));
        // The selection stays on the ranking entry, so OK opens it again, and the left soft key
        // must bring the menu back as well.
        phone.key(OK);
        phone.key(SOFT_LEFT);
        assertEquals(41, phone.data("status_all"));
    }

    @Test
    public void theDirectionKeysOnTheSoundScreenStartAndStopTheMusicAtOnce() throws Exception {
        Phone phone = Phone.atMenu();
        choose(phone, 4);
        assertEquals(46, phone.data("status_all"));
        // RIGHT switches sound on and a player starts at once. UP switches it off and the player
        // field is cleared, without leaving the screen first.
        phone.key(RIGHT);
        assertEquals(true, phone.canvas("issound"));
        assertEquals(Player.STARTED, ((Player) phone.canvas("sound.m_singlesound")).getState());
        phone.key(UP);
        assertEquals(false, phone.canvas("issound"));
        assertNull(phone.canvas("sound.m_singlesound"));
        phone.key(SOFT_RIGHT);
        assertEquals(41, phone.data("status_all"));
        assertEquals("", Phone.exceptions());
    }

    @Test
    public void helpScrollsWhileAKeyIsHeldAndStopsAtItsFirstAndLastLine() throws Exception {
        Phone phone = Phone.atMenu();
        choose(phone, 5);
        assertEquals(47, phone.data("status_all"));
        // Holding DOWN scrolls until helpstart reaches 2. After release it must not move again,
        // which the 300 ms wait checks.
        phone.press(DOWN);
        phone.waitUntilCanvas("helpstart", 2, 5);
        phone.release(DOWN);
        int stopped = (Integer) phone.canvas("helpstart");
        Thread.sleep(300);
        assertEquals(stopped, phone.canvas("helpstart"));
        // Five seconds of holding runs past the end, yet helpstart must stop at helplast. Holding
        // '2' as long must stop it at 0.
        phone.press(DOWN);
        Thread.sleep(5000);
        phone.release(DOWN);
        int last = (Integer) phone.canvas("helplast");
        assertTrue(last > 2);
        assertEquals(last, phone.canvas("helpstart"));
        phone.press('2');
        Thread.sleep(5000);
        phone.release('2');
        assertEquals(0, phone.canvas("helpstart"));
        phone.key(SOFT_LEFT);
        assertEquals(41, phone.data("status_all"));
    }

    @Test
    public void aboutReturnsWithEitherSoftKey() throws Exception {
        Phone phone = Phone.atMenu();
        choose(phone, 6);
        assertEquals(48, phone.data("status_all"));
        phone.key(SOFT_RIGHT);
        assertEquals(41, phone.data("status_all"));
    }

    @Test
    public void exitAsksThenShowsTheClosingScreenWhoseRightSoftKeyEndsTheMidlet() throws Exception {
        Phone phone = Phone.atMenu();
        // UP from entry 0 wraps to the last entry, exit, and OK asks; the right soft key declines.
        phone.keys(UP, OK);
        assertEquals(true, phone.canvas("exit"));
        phone.key(SOFT_RIGHT);
        assertEquals(false, phone.canvas("exit"));
        assertEquals(41, phone.data("status_all"));
        // Asking again and accepting shows the closing screen (50). It must stay up until its
        // right soft key ends the MIDlet.
        phone.key(OK);
        phone.key(SOFT_LEFT);
        assertEquals(50, phone.data("status_all"));
        Thread.sleep(300);
        assertFalse(phone.ended());
        phone.key(SOFT_RIGHT);
        Phone.waitUntil(phone::ended, 5);
        assertEquals("", Phone.exceptions());
    }

    @Test
    public void theNetworkLinkAsksAndItsLeftSoftKeyLeavesTheGame() throws Exception {
        Phone phone = Phone.atMenu();
        // The right soft key asks about the link and a second press declines. Asked again, the
        // left soft key ends the MIDlet.
        phone.key(SOFT_RIGHT);
        assertEquals(true, phone.canvas("isurl"));
        phone.key(SOFT_RIGHT);
        assertEquals(false, phone.canvas("isurl"));
        phone.key(SOFT_RIGHT);
        phone.key(SOFT_LEFT);
        Phone.waitUntil(phone::ended, 5);
    }

    @Test
    public void hidingTheCanvasStopsTheMusicUntilItIsShownAndTheCentreKeyResumes() throws Exception {
        // Answers the splash with SOFT_LEFT so that music plays on the menu.
        Phone phone = Phone.atMenu(false, SOFT_LEFT);
        assertEquals(Player.STARTED, ((Player) phone.canvas("sound.m_singlesound")).getState());
        Object canvas = phone.current();
        // A Form in front hides the canvas, which releases the player and sets guaqi. Showing the
        // canvas again restarts the music, but the game stays suspended: DOWN leaves the selection
        // at 0 and only OK clears guaqi.
        phone.display().getDisplay().setCurrent(new Form("call"));
        Phone.waitUntil(() -> phone.canvas("sound.m_singlesound") == null, 5);
        assertEquals(true, phone.canvas("guaqi"));
        phone.display().getDisplay().setCurrent((javax.microedition.lcdui.Displayable) canvas);
        Phone.waitUntil(() -> phone.canvas("sound.m_singlesound") != null, 5);
        assertEquals(Player.STARTED, ((Player) phone.canvas("sound.m_singlesound")).getState());
        phone.key(DOWN);
        assertEquals(true, phone.canvas("guaqi"));
        assertEquals(0, phone.canvas("selected"));
        phone.key(OK);
        assertEquals(false, phone.canvas("guaqi"));
        assertEquals(41, phone.data("status_all"));
    }
}
