/*
 * Creates IOSMainScreenActivity and checks where each control leads. The three buttons open the
 * list screens, and the popup's items open the privacy policy, a share chooser and the store
 * listing. choose taps one popup item and returns the intent it started.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each test builds its own activity through the full create, start and resume.
     */
    private static IOSMainScreenActivity main() {
        return Robolectric.buildActivity(IOSMainScreenActivity.class).setup().get();
    }

    /** Opens the ⋮ popup and taps its item at position. */
    private static Intent choose(IOSMainScreenActivity main, int position) {
        main.findViewById(R.id.ivbtn_more).performClick();
        // The popup is the latest one the app showed, and its content is a ListView of the items.
        PopupWindow popup = shadowOf(TestHost.app()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(items.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void makesTheDownloadFolderAndItsButtonsOpenTheLists() {
        // The folder is expected to exist once the main screen has been created.
        File folder = TestHost.downloadDir();
        IOSMainScreenActivity main = main();
        assertTrue(folder.isDirectory());
        main.findViewById(R.id.btnmusic).performClick();
        assertEquals(IOSRingtoneSelectActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.btnringtone).performClick();
        assertEquals(IOSFreeAudioActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.btnalbum).performClick();
        assertEquals(IOSMyRingtoneListActivity.class.getName(), startedClass(main));
    }

    @Test
    public void popupOpensPolicySharesAndRates() {
        IOSMainScreenActivity main = main();
        assertEquals(IOSPrivacyPolicyActivity.class.getName(), choose(main, 0).getComponent().getClassName());

        // Item 1 starts a chooser whose EXTRA_INTENT holds the ACTION_SEND with the tell-a-friend
        // text.
        Intent share = choose(main, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.tellafriend)));

        // Item 2 targets the market URI for this package.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), choose(main, 2).getData());
    }

    @Test
    public void ratingFallsBackToTheWebListingWithoutAStoreApp() {
        IOSMainScreenActivity main = main();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves to an activity.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent no activity resolves throws, so the market
        // URI fails and the web listing is expected instead.
        shadowOf(TestHost.app()).checkActivities(true);
        assertEquals(web.getData(), choose(main, 2).getData());
    }
}
