/*
 * Checks the splash screen's routes. A first start stores the pack name and opens the intro. A
 * missing storage or write-settings permission sends the user back to the intro even after the
 * tutorial. A ready start opens the main screen after a three-second delay, which back cancels.
 * tutorialDone writes the flag in the main preferences that marks the intro as seen.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.allowWriteSettings;
import static avalon.iringtone.iphoneringtone.TestHost.grantStorage;
import static avalon.iringtone.iphoneringtone.TestHost.idleFor;
import static avalon.iringtone.iphoneringtone.TestHost.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static IOSSplashActivity splash() {
        return Robolectric.buildActivity(IOSSplashActivity.class).setup().get();
    }

    private static void tutorialDone() {
        TestHost.app().getSharedPreferences("main", 0).edit().putBoolean("flagTutorial", true).commit();
    }

    @Test
    public void firstStartStoresPackNameAndOpensIntro() {
        IOSSplashActivity splash = splash();
        assertEquals("AAzzXYZAbc", splash.getSharedPreferences("RingtoneApp", 0).getString("packname", null));
        assertEquals(IOSIntroActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aMissingPermissionOpensIntroAgain() {
        tutorialDone();
        // The tutorial is done but storage is not granted, so the intro opens again.
        assertEquals(IOSIntroActivity.class.getName(), startedClass(splash()));
        grantStorage();
        // Storage is granted but write-settings is refused, which also sends the user back to the
        // intro.
        allowWriteSettings(false);
        assertEquals(IOSIntroActivity.class.getName(), startedClass(splash()));
    }

    @Test
    public void readyOpensMainAfterThreeSecondsUnlessBackIsPressed() {
        tutorialDone();
        grantStorage();
        IOSSplashActivity splash = splash();
        // At 2.9 s nothing has started yet; 200 ms more passes the three-second mark.
        idleFor(2900);
        assertNull(startedClass(splash));
        idleFor(200);
        assertEquals(IOSMainScreenActivity.class.getName(), startedClass(splash));

        IOSSplashActivity left = splash();
        // Back during the delay finishes the splash, and no start follows even after four seconds.
        left.onBackPressed();
        idleFor(4000);
        assertNull(startedClass(left));
        assertTrue(left.isFinishing());
    }
}
