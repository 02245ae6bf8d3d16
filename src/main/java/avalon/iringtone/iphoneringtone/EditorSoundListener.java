/*
 * Bridges the sound library's completion callback back into the editor activity, so the editor's
 * loaded-file handling runs from that library callback.
 */
package avalon.iringtone.iphoneringtone;

/**
 * Forwards the player's onCompletion to the editor's onSoundFileLoaded.
 */
class EditorSoundListener implements ringroid.soundfile.OnCompletionListener {
    final IOSRingtoneEditorActivity activity;

    EditorSoundListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onCompletion() {
        this.activity.onSoundFileLoaded();
    }
}
