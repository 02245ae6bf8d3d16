package avalon.iringtone.iphoneringtone;

/**
 * Forwards a() of ringroid.soundfile.k to the editor's onSoundFileLoaded.
 */
class EditorSoundListener implements ringroid.soundfile.k {
    final IOSRingtoneEditorActivity activity;

    EditorSoundListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void a() {
        this.activity.onSoundFileLoaded();
    }
}
