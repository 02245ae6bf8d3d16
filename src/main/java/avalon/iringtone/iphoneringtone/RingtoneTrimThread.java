/*
 * Background thread that writes the trimmed region of the editor's soundFile to a file named from
 * the title. It tries MP3 first; on any exception it deletes the partial file and writes WAV
 * instead. The written file is then reopened with checkReadable to confirm it decodes, and only
 * then is TrimFinishedRunnable posted to uiHandler, which calls onTrimFinished. Failures are shown
 * as a toast through runOnUiThread, and a null path from buildOutputPath ends the thread with
 * nothing posted.
 */
package avalon.iringtone.iphoneringtone;

import android.widget.Toast;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

class RingtoneTrimThread extends Thread {
    final IOSRingtoneEditorActivity activity;
    private final int duration;
    private final int endPos;
    private final int startPos;
    private final CharSequence title;

    RingtoneTrimThread(IOSRingtoneEditorActivity iOSRingtoneEditorActivity, CharSequence title, int startPos, int endPos, int duration) {
        this.activity = iOSRingtoneEditorActivity;
        this.title = title;
        this.startPos = startPos;
        this.endPos = endPos;
        this.duration = duration;
    }

    public void run() {
        boolean mp3Failed = false;
        // The extension passed here decides the output name, so the WAV fallback asks for a new
        // path instead of reusing this one.
        String buildOutputPath = this.activity.buildOutputPath(this.title, ".mp3");
        if (buildOutputPath != null) {
            File mp3File = new File(buildOutputPath);
            try {
                // The third argument is a length, not an end position: startPos 120 and endPos 480
                // write 360 units starting at 120.
                this.activity.soundFile.writeMp3File(mp3File, this.startPos, this.endPos - this.startPos);
            } catch (Exception e) {
                // Removing the partial MP3 keeps a broken file from being left beside the WAV that
                // replaces it.
                if (mp3File.exists()) {
                    mp3File.delete();
                }
                e.printStackTrace(new PrintWriter(new StringWriter()));
                mp3Failed = true;
            }
            if (mp3Failed) {
                // MP3 output failed, fall back to WAV
                buildOutputPath = this.activity.buildOutputPath(this.title, ".wav");
                if (buildOutputPath == null) {
                    return;
                }
                File wavFile = new File(buildOutputPath);
                try {
                    this.activity.soundFile.writeWavFile(wavFile, this.startPos, this.endPos - this.startPos);
                } catch (Exception e2) {
                    // If WAV also fails, the partial file is removed, the failure is shown and no
                    // result is posted.
                    this.activity.progressDialog.dismiss();
                    if (wavFile.exists()) {
                        wavFile.delete();
                    }
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Failed to trim music", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
            }
            try {
                // The always-true progress listener means this check never stops early; an
                // exception here is the only failure signal.
                ringroid.soundfile.SoundFile.checkReadable(buildOutputPath, new TrimAlwaysContinueListener(this));
            } catch (Exception e3) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Failed to trim music", Toast.LENGTH_SHORT).show();
                    }
                });
                this.activity.progressDialog.dismiss();
                return;
            }
            this.activity.progressDialog.dismiss();
            // Posting through uiHandler runs onTrimFinished on the handler's thread rather than on
            // this worker thread.
            this.activity.uiHandler.post(new TrimFinishedRunnable(this, this.title, buildOutputPath, this.duration));
        }
    }
}
