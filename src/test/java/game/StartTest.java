/*
 * Starts the game at its splash screen and checks that only a soft key answers the sound prompt.
 * After SOFT_RIGHT the test follows the game through logo, loading and title until status_all
 * reaches 41, with sound effects left off.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashSoundPromptLogoLoadingAndTitleLeadToTheMainMenu() throws Exception {
        Phone phone = Phone.start();
        assertEquals("animation.splashCanvas", phone.current().getClass().getName());
        // SOFT_RIGHT answers the prompt, and the wait for lcount 13 covers loading before the
        // title shows.
        phone.key(Phone.SOFT_RIGHT);
        phone.waitUntilData("status_all", 43, 10);
        phone.waitUntilCanvas("lcount", 13, 30);
        assertEquals("Default.MyCanvas", phone.current().getClass().getName());
        phone.key(Phone.OK);
        phone.waitUntilData("status_all", 41, 5);
        assertEquals(Boolean.FALSE, phone.staticField("animation.splashCanvas", "enableSoundEffect"));
        assertEquals("", Phone.exceptions());
    }

    @Test
    public void aKeyOtherThanASoftKeyLeavesTheSoundPromptUp() throws Exception {
        Phone phone = Phone.start();
        // OK, a digit and a direction are each ignored by the prompt, so showSoundAsk is still
        // true after 2.5 seconds.
        phone.keys(Phone.OK, '5', Phone.DOWN);
        Thread.sleep(2500);
        assertTrue((Boolean) phone.staticField("animation.splashCanvas", "showSoundAsk"));
        assertEquals("animation.splashCanvas", phone.current().getClass().getName());
        phone.key(Phone.SOFT_LEFT);
        phone.waitUntilData("status_all", 43, 10);
    }
}
