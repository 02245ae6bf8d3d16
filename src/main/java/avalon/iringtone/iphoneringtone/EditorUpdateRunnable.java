/*
 * Runnable that calls the editor's refreshWaveform when run, so the waveform refresh can be posted
 * or deferred.
 */
package avalon.iringtone.iphoneringtone;

class EditorUpdateRunnable implements Runnable {
    final IOSRingtoneEditorActivity activity;

    EditorUpdateRunnable(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void run() {
        this.activity.refreshWaveform();
    }
}
