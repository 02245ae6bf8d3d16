/*
 * Checks IOSRingtoneSelectActivity's song list against a media provider from TestHost seeded with
 * five audio rows, of which the list is expected to show only Alpha, Beta and Delta, in that
 * order. One test opens a row's sheet, sets a notification sound, waits for the confirmation text,
 * opens the editor and checks that back closes the sheet first. Another types into the toolbar
 * search and then clears it.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.clickRow;
import static avalon.iringtone.iphoneringtone.TestHost.rowText;
import static avalon.iringtone.iphoneringtone.TestHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceMusicTest {

    private String music;

    @Before
    public void setUp() {
        TestHost.downloadDir();
        TestHost.MediaProvider media = TestHost.media();
        String storage = Environment.getExternalStorageDirectory().getPath();
        music = storage + "/Music/";
        // Alpha and Beta lie under Music, Gamma under espeak-data, Notes has a .txt name, and
        // Delta lies under /system; every row goes into the external audio table.
        song(media, music + "Alpha.mp3", "Alpha", "Ann", "First");
        song(media, music + "Beta.wav", "Beta", "Bob", "Best");
        song(media, storage + "/espeak-data/scratch/Gamma.wav", "Gamma", "Gus", "Guide");
        song(media, music + "Notes.txt", "Notes", "Ned", "None");
        song(media, "/system/media/audio/ringtones/Delta.mp3", "Delta", "Dan", "Day");
    }

    private static void song(TestHost.MediaProvider media, String path, String title, String artist, String album) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        // Every row gets the same MIME type, so the rows differ only in path and tags.
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static IOSRingtoneSelectActivity open() {
        return Robolectric.buildActivity(IOSRingtoneSelectActivity.class).setup().get();
    }

    private static RecyclerView rows(IOSRingtoneSelectActivity select) {
        return (RecyclerView) select.findViewById(R.id.recyclerview);
    }

    @Test
    public void listsTheAudioOfBothVolumes() {
        RecyclerView rows = rows(open());
        // Three of the five inserted rows are listed.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Alpha", rowText(rows, 0));
        assertEquals("Beta", rowText(rows, 1));
        assertEquals("Delta", rowText(rows, 2));
    }

    @Test
    public void aRowSetsTheNotificationSoundAndBackClosesTheSheetFirst() {
        IOSRingtoneSelectActivity select = open();
        RecyclerView rows = rows(select);
        assertEquals("Beta", rowText(rows, 1));
        clickRow(rows, 1);
        // A device song's sheet hides the download action.
        assertFalse(shown(select, R.id.tv_download));
        select.findViewById(R.id.tv_notification).performClick();
        // The choice is stored both in prefs under "notificationtone" and as the system default
        // notification sound.
        assertEquals(music + "Beta.wav", select.prefs.getString("notificationtone", null));
        assertEquals(music + "Beta.wav", TestHost.defaultPath(RingtoneManager.TYPE_NOTIFICATION));
        // The confirmation text appears in the loader only after the delay, so the test idles 3500
        // ms first.
        TestHost.idleFor(3500);
        assertEquals("Set Successfully !", TestHost.loaderText(select));

        clickRow(rows, 0);
        select.findViewById(R.id.tv_trim).performClick();
        // Trim opens the editor with the tapped row's path.
        TestHost.assertOpenedEditor(select, music + "Alpha.mp3");

        clickRow(rows, 0);
        // The sheet is reopened so that back has a sheet to close.
        TestHost.assertBackClosesSheetFirst(select);
    }

    @Test
    public void searchFiltersTheListAndClearingListsAll() {
        IOSRingtoneSelectActivity select = open();
        Toolbar toolbar = (Toolbar) select.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        // "Bob" matches only Beta's artist, so search covers the artist as well as the title.
        search.setQuery("Bob", false);
        assertEquals(1, rows(select).getAdapter().getItemCount());
        assertEquals("Beta", rowText(rows(select), 0));
        // An empty query brings back all three rows.
        search.setQuery("", false);
        assertEquals(3, rows(select).getAdapter().getItemCount());
    }
}
