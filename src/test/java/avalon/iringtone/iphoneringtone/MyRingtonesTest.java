/*
 * Tests IOSMyRingtoneListActivity on a download folder holding two copies of bundled tones,
 * Alpha.mp3 and Beta.mp3. open waits until the list has loaded the expected count, and sheet taps
 * the first row and returns its file, so each action starts by reopening the sheet. The tests
 * cover play, setting as alarm or ringtone, deleting down to an empty list, trim and share.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.clickRow;
import static avalon.iringtone.iphoneringtone.TestHost.copy;
import static avalon.iringtone.iphoneringtone.TestHost.idleFor;
import static avalon.iringtone.iphoneringtone.TestHost.shown;
import static avalon.iringtone.iphoneringtone.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRingtonesTest {

    private File downloads;
    private TestHost.MediaProvider media;

    @Before
    public void setUp() throws Exception {
        downloads = TestHost.downloadDir();
        // The copies give the list two real files; their names become the row texts.
        copy(new File(TestHost.RINGTONES, "Classic/Low Tone.mp3"), new File(downloads, "Alpha.mp3"));
        copy(new File(TestHost.RINGTONES, "Classic/High Tone.mp3"), new File(downloads, "Beta.mp3"));
        media = TestHost.media();
    }

    private static IOSMyRingtoneListActivity open(int files) throws InterruptedException {
        IOSMyRingtoneListActivity list = Robolectric.buildActivity(IOSMyRingtoneListActivity.class).setup().get();
        // Waits until the count matches and the no-content image is shown exactly when no files
        // are expected.
        waitFor(() -> list.adapter.getRingtoneCount() == files && (files == 0) == shown(list, R.id.ivmsg_nointernet));
        return list;
    }

    /** Opens the sheet of the first row and returns that row's file. */
    private File sheet(IOSMyRingtoneListActivity list) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Row text is the file's name inside the download folder.
        File file = new File(downloads, TestHost.rowText(rows, 0));
        clickRow(rows, 0);
        // A saved file's sheet offers delete but not download.
        assertTrue(shown(list, R.id.tv_delete));
        assertFalse(shown(list, R.id.tv_download));
        return file;
    }

    @Test
    public void listsTheSavedFilesAndSetsOneAsAlarm() throws Exception {
        IOSMyRingtoneListActivity list = open(2);
        File file = sheet(list);
        list.findViewById(R.id.tv_play).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Play opens the file itself through an ACTION_VIEW intent.
        assertEquals(Uri.fromFile(file), play.getData());

        sheet(list);
        list.findViewById(R.id.tv_alarm).performClick();
        // The alarm choice is stored under "alarmtone" and as the system default alarm.
        assertEquals(file.getPath(), list.preferences.getString("alarmtone", null));
        assertEquals(file.getPath(), TestHost.defaultPath(RingtoneManager.TYPE_ALARM));
        idleFor(3500);
        assertEquals("Set Successfully !", TestHost.loaderText(list));
    }

    @Test
    public void anEmptyFolderShowsNoContent() throws Exception {
        new File(downloads, "Alpha.mp3").delete();
        new File(downloads, "Beta.mp3").delete();
        open(0);
    }

    @Test
    public void deleteRemovesTheFileItsRowAndItsEntry() throws Exception {
        IOSMyRingtoneListActivity list = open(2);
        File file = sheet(list);
        // Setting a ringtone adds one entry to the external media table.
        list.findViewById(R.id.tv_ringtone).performClick();
        idleFor(3500);
        assertEquals(1, media.count("external"));

        sheet(list);
        // Delete removes the file and its media entry at once.
        list.findViewById(R.id.tv_delete).performClick();
        assertFalse(file.exists());
        assertEquals(0, media.count("external"));
        idleFor(1000);
        // After 1000 ms one row is left, so the no-content image stays hidden.
        assertEquals(1, list.adapter.getRingtoneCount());
        assertFalse(shown(list, R.id.ivmsg_nointernet));
        idleFor(2500);
        // The confirmation text arrives 3500 ms after the delete.
        assertEquals("Remove Successfully !", TestHost.loaderText(list));

        // After the first deletion, the new first row is the remaining file.
        sheet(list);
        list.findViewById(R.id.tv_delete).performClick();
        idleFor(1000);
        assertEquals(0, list.adapter.getRingtoneCount());
        // Deleting the last file empties the list and shows the no-content image.
        assertTrue(shown(list, R.id.ivmsg_nointernet));
    }

    @Test
    public void trimOpensTheEditorAndShareSendsTheFile() throws Exception {
        IOSMyRingtoneListActivity list = open(2);
        File file = sheet(list);
        list.findViewById(R.id.tv_trim).performClick();
        // Trim opens the editor with the file's path.
        TestHost.assertOpenedEditor(list, file.getPath());
        sheet(list);
        list.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps a send intent whose stream is the file's Uri.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
