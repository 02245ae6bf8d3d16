/*
 * Exercises the ringtone editor on a real MP3 and WAV: playback through Robolectric's audio track,
 * dragging the start marker, saving the selection under a name and choosing what the saved file
 * becomes. setUp copies the MP3 into a temporary folder, points the download directory at external
 * storage and installs the media provider so the default ringtone can be checked. open waits until
 * both markers are visible before a test acts on the editor. save and choose then drive the two
 * dialogs that follow the save button, in that order.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.copy;
import static avalon.iringtone.iphoneringtone.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import ringroid.soundfile.SoundFile;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File downloads;
    private File mp3;

    @Before
    public void setUp() throws Exception {
        downloads = TestHost.downloadDir();
        // Each test works on its own copy of the source file, kept outside the download directory.
        mp3 = copy(new File(TestHost.RINGTONES, "Classic/Low Tone.mp3"), new File(temp.getRoot(), "Low Tone.mp3"));
        TestHost.media();
    }

    private static IOSRingtoneEditorActivity editor(File source) {
        Intent intent = new Intent(TestHost.app(), IOSRingtoneEditorActivity.class).putExtra("path", source.getPath());
        return Robolectric.buildActivity(IOSRingtoneEditorActivity.class, intent).setup().get();
    }

    private static IOSRingtoneEditorActivity open(File source) throws InterruptedException {
        IOSRingtoneEditorActivity editor = editor(source);
        waitFor(() -> editor.firstMarkerVisible && editor.secondMarkerVisible);
        return editor;
    }

    /** Types name into the save dialog and confirms it. */
    private static AlertDialog save(IOSRingtoneEditorActivity editor, String name) {
        editor.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static void choose(int type) {
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(type);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling with zero time runs the work the positive button posted without advancing the
        // clock.
        TestHost.idleFor(0);
    }

    @Test
    public void playsTrimsTheSelectionToAnMp3AndSetsItAsRingtone() throws Exception {
        IOSRingtoneEditorActivity editor = open(mp3);
        // The decoded source's frame count, used to predict the length of the trimmed output.
        int frames = editor.soundFile.getNumFrames();
        // The device plays what is written in real time, here a frame every 5 ms.
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            played.addAndGet(data.length);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        Button play = (Button) editor.findViewById(R.id.btn_play);
        play.performClick();
        assertEquals("Pause", play.getText().toString());
        // The label returning to Play means playback ran to the end without a pause click.
        waitFor(() -> "Play".equals(play.getText().toString()));
        // Every sample must be written once as 16-bit PCM, so bytes played equal samples times
        // two.
        assertEquals(editor.soundFile.getNumSamples() * 2, played.get());

        View waveform = editor.findViewById(R.id.iv_waveform);
        int[] origin = new int[2];
        waveform.getLocationOnScreen(origin);
        // A move to half the waveform width, in screen coordinates, drags the start marker to the
        // middle.
        editor.firstMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, origin[0] + waveform.getWidth() / 2f, origin[1], 0));
        // Scales the x offset to frames. For example, a 480 px waveform with 1000 frames gives 240
        // × 1000 / 480 = frame 500.
        int first = (int) (waveform.getWidth() / 2f * frames / waveform.getWidth());
        // The start label shows that frame in seconds to two decimals. It is formatted in the US
        // locale so the decimal point matches.
        assertEquals(String.format(Locale.US, "%.2f s", first * editor.soundFile.getSecondsPerFrame()),
                ((TextView) editor.findViewById(R.id.tv_start)).getText().toString());

        save(editor, "MyTone");
        waitFor(() -> editor.outputUri != null);
        File saved = new File(downloads, "MyTone.mp3");
        // The saved file runs from the start marker to the end, so it holds the total frames minus
        // the start frame.
        assertEquals(frames - first, SoundFile.create(saved.getPath(), null).getNumFrames());
        assertTrue(TestHost.shown(editor, R.id.btn_action));
        // Item 0 of the use dialog makes the saved file the default ringtone.
        choose(0);
        assertEquals(saved.getPath(), TestHost.defaultPath(RingtoneManager.TYPE_RINGTONE));
        // After 3.5 s of looper time, the editor has closed itself.
        TestHost.idleFor(3500);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aWavSourceIsSavedAsWav() throws Exception {
        // A WAV source checks that the output keeps the source's format instead of always writing
        // MP3.
        IOSRingtoneEditorActivity editor = open(new File("src/test/resources/tone.wav"));
        save(editor, "WavTone");
        waitFor(() -> editor.outputUri != null);
        assertFalse(new File(downloads, "WavTone.mp3").exists());
        File saved = new File(downloads, "WavTone.wav");
        // No marker was moved, so the output has as many frames as the source.
        assertEquals(editor.soundFile.getNumFrames(), SoundFile.create(saved.getPath(), null).getNumFrames());
        // Choice 3 also ends with the editor finishing.
        choose(3);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anEmptyOrTakenNameIsRefusedAndTheOfferedOneSavesFromTheStart() throws Exception {
        // A file already named Taken.mp3 in the download directory makes that name taken.
        copy(mp3, new File(downloads, "Taken.mp3"));
        IOSRingtoneEditorActivity editor = open(mp3);
        AlertDialog dialog = save(editor, "");
        assertEquals("Please Enter the Ringtone Name... ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        EditText name = (EditText) shadowOf(dialog).getView();
        name.setText("Taken");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Ringtone Name Already Exist! ... ", ShadowToast.getTextOfLatestToast());
        // After a taken name, the dialog stays open and offers a generated name starting with
        // Myringtone_, which the next confirm accepts.
        assertTrue(name.getText().toString().startsWith("Myringtone_"));
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> editor.outputUri != null);
        // The whole sound is cut from frame 0, without the source's length header frame ("Info").
        byte[] saved = Files.readAllBytes(new File(downloads, name.getText() + ".mp3").toPath());
        // Only the first 64 bytes are searched, which is where such a header frame would sit.
        assertFalse(new String(saved, 0, 64, StandardCharsets.ISO_8859_1).contains("Info"));
    }

    @Test
    public void anUnreadableFileEndsLoadingAndCancellingAsksDecodingToStop() throws Exception {
        // A path to a file that does not exist makes loading fail, closing the progress dialog
        // with no player.
        IOSRingtoneEditorActivity editor = editor(new File(temp.getRoot(), "missing.mp3"));
        waitFor(() -> !editor.progressDialog.isShowing());
        assertNull(editor.player);
        // Before the cancel, the progress callback returns true so decoding goes on; after the
        // cancel it returns false.
        assertTrue(new EditorProgressUpdater(editor).reportProgress(0.5));
        editor.progressDialog.cancel();
        TestHost.idleFor(0);
        assertFalse(new EditorProgressUpdater(editor).reportProgress(0.5));
    }

    @Test
    public void backClosesTheEditor() throws Exception {
        IOSRingtoneEditorActivity editor = open(mp3);
        editor.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(editor.isFinishing());
    }
}
