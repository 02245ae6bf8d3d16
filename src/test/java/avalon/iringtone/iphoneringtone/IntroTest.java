/*
 * Drives IOSIntroActivity through its slides using TestHost's storage and write-settings switches,
 * idling the main looper after each click. The first test shows that next stays on the storage
 * slide until a granted permission result arrives, and on the write-settings slide until the
 * settings screen returns with the setting allowed. After that the intro records that it was seen,
 * opens the main screen and finishes. The second test shows that a refused storage request keeps
 * the slide and its button.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.allowWriteSettings;
import static avalon.iringtone.iphoneringtone.TestHost.grantStorage;
import static avalon.iringtone.iphoneringtone.TestHost.idleFor;
import static avalon.iringtone.iphoneringtone.TestHost.startedClass;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Idles 2000 ms after the click so posted page changes and other delayed work run before the
     * checks.
     */
    private static void click(IOSIntroActivity intro, View button) {
        button.performClick();
        idleFor(2000);
    }

    @Test
    public void slidesWaitForEachPermissionThenOpenMain() {
        // Write-settings starts refused, so the last slide must wait for it.
        allowWriteSettings(false);
        IOSIntroActivity intro = Robolectric.buildActivity(IOSIntroActivity.class).setup().get();
        click(intro, intro.nextButton);
        assertEquals(1, intro.viewPager.getCurrentItem());
        click(intro, intro.backButton);
        assertEquals(0, intro.viewPager.getCurrentItem());
        click(intro, intro.nextButton);
        // The first next reaches slide 1; the second is held there.
        click(intro, intro.nextButton);
        assertEquals("storage is not granted yet", 1, intro.viewPager.getCurrentItem());

        click(intro, intro.permissionView);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(intro).getLastRequestedPermission().requestedPermissions);
        grantStorage();
        // Delivers the grant result with request code 111, as the system would after the
        // permission dialog.
        intro.onRequestPermissionsResult(111, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleFor(2000);
        assertEquals(View.GONE, intro.permissionView.getVisibility());
        // A grant moves on to slide 2 without pressing next.
        assertEquals(2, intro.viewPager.getCurrentItem());
        click(intro, intro.nextButton);
        assertEquals("write-settings is not allowed yet", 2, intro.viewPager.getCurrentItem());

        click(intro, intro.findViewById(R.id.btn_write_settings));
        ShadowActivity.IntentForResult settings = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // Allowed before the result is delivered, so the intro sees the setting on when the
        // settings screen returns.
        allowWriteSettings(true);
        shadowOf(intro).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        idleFor(3000);
        // The intro marks itself as seen with flagTutorial in the "main" preferences.
        assertTrue(intro.getSharedPreferences("main", 0).getBoolean("flagTutorial", false));
        assertEquals(IOSMainScreenActivity.class.getName(), startedClass(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aRefusedStorageRequestKeepsTheSlide() {
        IOSIntroActivity intro = Robolectric.buildActivity(IOSIntroActivity.class).setup().get();
        click(intro, intro.nextButton);
        // Both permissions refused.
        intro.onRequestPermissionsResult(111, null, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idleFor(2000);
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, intro.permissionView.getVisibility());
        assertEquals(1, intro.viewPager.getCurrentItem());
        assertFalse(intro.isFinishing());
    }
}
