/*
 * Makes the editor's second marker visible: it sets secondMarkerVisible and restores the marker
 * view to full opacity.
 */
package avalon.iringtone.iphoneringtone;

class FadeInSecondRunnable
implements Runnable {
    final IOSRingtoneEditorActivity activity;

    FadeInSecondRunnable(IOSRingtoneEditorActivity iosRingtoneEditorActivity) {
        this.activity = iosRingtoneEditorActivity;
    }

    @Override
    public void run() {
        this.activity.secondMarkerVisible = true;
        this.activity.secondMarker.setAlpha(1.0f);
    }
}
