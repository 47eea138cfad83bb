/*
 * Drives the game through the Phone helper to check how level progress is opened, wiped, chosen,
 * paused and kept between runs. Most tests seed saved fields with Phone.atMenuWithSaved, press
 * keys, and read game and canvas fields by name, such as level, nowlevel, grade and status_all.
 * Two tests start a second run with Phone.atMenu(true, SOFT_RIGHT) to see what the store kept from
 * the first. The last test builds data.Rms by name and checks the exact layout of the record it
 * writes and reads back.
 */
package game;

import static game.Phone.DOWN;
import static game.Phone.OK;
import static game.Phone.RIGHT;
import static game.Phone.SOFT_LEFT;
import static game.Phone.SOFT_RIGHT;
import static game.Phone.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ProgressTest {

    /**
     * Builds a 25-entry grade array, the length the saved record holds, with only the first entry
     * set; grades(4) gives {4, 0, 0, ...}.
     */
    static int[] grades(int first) {
        int[] grades = new int[25];
        grades[0] = first;
        return grades;
    }

    @Test
    public void newGameAsksToClearTheRecordWhenMoreThanLevelOneIsOpen() throws Exception {
        // Level 3 is open and level one has a grade, so that wiping the record has something to
        // clear.
        Phone phone = Phone.atMenuWithSaved("level", 3, "grade", grades(4));
        phone.key(OK);
        assertEquals(true, phone.canvas("start_game"));
        // SOFT_RIGHT backs out of the prompt without wiping anything: level stays 3 and start_game
        // drops.
        phone.key(SOFT_RIGHT);
        assertEquals(41, phone.data("status_all"));
        assertEquals(3, phone.data("level"));
        assertEquals(false, phone.canvas("start_game"));
        // OK then SOFT_LEFT confirms the wipe, which sets level to 1 and every grade to zero
        // before play starts.
        phone.keys(OK, SOFT_LEFT);
        assertEquals(42, phone.data("status_all"));
        assertEquals(55, phone.data("status_game"));
        assertEquals(1, phone.data("level"));
        assertArrayEquals(new int[25], (int[]) phone.data("grade"));

        // A second run reads the store again, so level 1 and all-zero grades show the wipe was
        // saved and not only held in memory.
        Phone again = Phone.atMenu(true, SOFT_RIGHT);
        assertEquals(1, again.data("level"));
        assertArrayEquals(new int[25], (int[]) again.data("grade"));
    }

    @Test
    public void continueOpensTheLevelSelectAtTheHighestOpenLevelWithAFreshScore() throws Exception {
        Phone phone = Phone.atMenuWithSaved("level", 3);
        // A leftover score that entering the level select must reset to 0.
        phone.setData("account", 1234);
        // DOWN moves to the second menu entry before OK opens it.
        phone.keys(DOWN, OK);
        assertEquals(55, phone.data("status_game"));
        assertEquals(3, phone.data("nowlevel"));
        assertEquals(0, phone.data("account"));
    }

    @Test
    public void withOnlyLevelOneOpenTheLevelSelectReturnsOrAsksForTheTutorial() throws Exception {
        Phone phone = Phone.atMenu();
        // With only level one open, OK then SOFT_RIGHT returns to status_all 41.
        phone.keys(OK, SOFT_RIGHT);
        assertEquals(41, phone.data("status_all"));
        // Answering with SOFT_LEFT sets isstudy, and status_game moves to 55.
        phone.keys(OK, SOFT_LEFT);
        assertEquals(true, phone.data("isstudy"));
        assertEquals(55, phone.data("status_game"));
        // SOFT_RIGHT clears isstudy again, and play then starts on level 1.
        phone.key(SOFT_RIGHT);
        assertEquals(false, phone.data("isstudy"));
        PlayTest.readyToMove(phone);
        assertEquals(1, phone.data("nowlevel"));
    }

    @Test
    public void theLevelSelectStaysWithinLevelOneAndTheHighestOpenLevel() throws Exception {
        Phone phone = Phone.atMenuWithSaved("level", 3);
        // DOWN and '8' both try to step past level 3, and nowlevel stays at 3.
        phone.keys(DOWN, OK, DOWN, '8');
        assertEquals(3, phone.data("nowlevel"));
        // UP and '2' likewise stop at level 1.
        phone.keys(UP, '2', UP, UP);
        assertEquals(1, phone.data("nowlevel"));
        // From 1, '8' steps to level 2 and '5' starts it; map.readmap.number_x is then 5, where
        // TutorialTest sees 4 for level one.
        phone.keys('8', '5');
        PlayTest.readyToMove(phone);
        assertEquals(2, phone.data("nowlevel"));
        assertEquals((byte) 5, phone.canvas("map.readmap.number_x"));
    }

    @Test
    public void thePauseMenuStopsPlayAndResumesRestartsOrReturnsToTheMenu() throws Exception {
        Phone phone = PlayTest.atLevelOne();
        PlayTest.fallIntoTheHole(phone);
        // Waits for star_status to reach 2 before opening the pause menu.
        phone.waitUntilData("star_status", 2, 10);
        phone.keys(RIGHT, SOFT_LEFT);
        assertEquals(true, phone.canvas("ispause"));
        Object time = phone.data("time");
        Object x = phone.canvas("star.genius_x");
        // After 1.5 seconds neither time nor the star's x has changed, so pausing stops both the
        // clock and movement.
        Thread.sleep(1500);
        assertEquals(time, phone.data("time"));
        assertEquals(x, phone.canvas("star.genius_x"));

        // UP selects entry 4, and after backing out of it, DOWN from 4 wraps to entry 0.
        phone.key(UP);
        assertEquals(4, phone.canvas("pause_selected"));
        phone.keys(OK, SOFT_RIGHT, DOWN);
        assertEquals(false, phone.canvas("pause_exit_disable"));
        assertEquals(0, phone.canvas("pause_selected"));
        phone.keys(DOWN, OK, SOFT_RIGHT);
        assertEquals(false, phone.canvas("pause_restart_disable"));
        // RIGHT then SOFT_LEFT inside this entry turns sound on.
        phone.keys(DOWN, OK, RIGHT, SOFT_LEFT);
        assertEquals(true, phone.canvas("issound"));
        assertEquals(false, phone.canvas("pause_selected_disable"));
        phone.keys(DOWN, OK);
        // DOWN is held, not tapped, so that helpstart can reach 2 before the key is released.
        phone.press(DOWN);
        phone.waitUntilCanvas("helpstart", 2, 5);
        phone.release(DOWN);
        phone.keys(SOFT_RIGHT, DOWN, DOWN);
        assertEquals(false, phone.canvas("pause_help_disable"));
        assertEquals(0, phone.canvas("pause_selected"));
        // OK on entry 0 resumes: ispause clears and the sound player is back in STARTED.
        phone.key(OK);
        assertEquals(false, phone.canvas("ispause"));
        assertEquals(Player.STARTED, ((Player) phone.canvas("sound.m_singlesound")).getState());

        // This sequence restarts the level: life goes back to 4, the score to 0 and the star to x
        // 16.
        phone.keys(SOFT_LEFT, DOWN, OK, SOFT_LEFT);
        PlayTest.readyToMove(phone);
        assertEquals(4, phone.data("life"));
        assertEquals(0, phone.data("account"));
        assertEquals(16, phone.canvas("star.genius_x"));

        // In the exit entry pause_exit_disable turns true, and the SOFT_LEFT that follows leaves
        // play for status_all 41.
        phone.keys(RIGHT, SOFT_LEFT, UP, UP, OK);
        assertEquals(true, phone.canvas("pause_exit_disable"));
        phone.key(SOFT_LEFT);
        phone.waitUntilData("status_all", 41, 20);
        assertEquals("", Phone.exceptions());
    }

    @Test
    public void aLevelOpenedInOneRunIsOpenInTheNext() throws Exception {
        Phone phone = PlayTest.atLevelOne();
        // first_run is true on a fresh store; the second run must see it false.
        assertEquals(true, phone.data("first_run"));
        PlayTest.clearLevelOne(phone);
        PlayTest.readyToMove(phone);
        phone.keys(RIGHT, SOFT_LEFT, UP, OK, SOFT_LEFT);
        phone.waitUntilData("status_all", 41, 20);
        phone.waitUntilCanvas("lcount", 3, 5);
        // These keys leave the game, and the wait on phone.ended makes sure it has shut down
        // before the second run reads the store.
        phone.keys(UP, OK, SOFT_LEFT, SOFT_RIGHT);
        Phone.waitUntil(phone::ended, 5);

        Phone again = Phone.atMenu(true, SOFT_RIGHT);
        assertEquals(false, again.data("first_run"));
        assertEquals(2, again.data("level"));
        // Clearing level one stored grade 5 for it and opened level 2.
        assertEquals(5, ((int[]) again.data("grade"))[0]);
    }

    @Test
    public void rmsWritesAndReadsLevelSixScoresAndTwentyFiveGrades() throws Exception {
        Phone phone = Phone.atMenu();
        // Six different scores and grades cycling 0 to 5 make any field written out of place show
        // up.
        int[] scores = {60, 50, 40, 30, 20, 10};
        int[] grades = new int[25];
        for (int i = 0; i < 25; i++) {
            grades[i] = i % 6;
        }
        // 7 differs from the 1 set before readRms, so reading it back proves it came from the
        // record.
        phone.setData("level", 7);
        phone.setData("max_account_list", scores.clone());
        phone.setData("grade", grades.clone());
        // data.Rms is built and its methods are called by name.
        Object rms = phone.create("data.Rms");
        Phone.call(rms, "saveRms");

        RecordStore store = RecordStore.openRecordStore("data", false);
        assertEquals(1, store.getNumRecords());
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // One record of 32 ints in order (level, the 6 scores, then the 25 grades), each 4 bytes
        // big-endian as DataInputStream.readInt reads them, so 128 bytes in all.
        assertEquals(4 * (1 + 6 + 25), record.length);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
        assertEquals(7, in.readInt());
        for (int score : scores) {
            assertEquals(score, in.readInt());
        }
        for (int grade : grades) {
            assertEquals(grade, in.readInt());
        }

        // Blank values are written first, so readRms has to restore every field from the record.
        phone.setData("level", 1);
        phone.setData("max_account_list", new int[6]);
        phone.setData("grade", new int[25]);
        Phone.call(rms, "readRms");
        assertEquals(7, phone.data("level"));
        assertArrayEquals(scores, (int[]) phone.data("max_account_list"));
        assertArrayEquals(grades, (int[]) phone.data("grade"));
        assertTrue(Phone.exceptions().isEmpty());
    }
}
