package avalon.iringtone.iphoneringtone;

/**
 * Updates the progress bar at most once per 100 since the last update. The fraction is scaled to
 * the dialog max, e.g. max 100 and 0.42 give 42.
 */
class EditorProgressUpdater implements ringroid.soundfile.ProgressListener {
    final IOSRingtoneEditorActivity activity;

    EditorProgressUpdater(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public boolean reportProgress(double fraction) {
        long currentTime = this.activity.getCurrentTime();
        if (currentTime - this.activity.lastProgressTime > 100) {
            this.activity.progressDialog.setProgress((int) (this.activity.progressDialog.getMax() * fraction));
            this.activity.lastProgressTime = currentTime;
        }
        // Returning false after a cancel asks the caller to stop.
        return this.activity.shouldContinue;
    }
}
