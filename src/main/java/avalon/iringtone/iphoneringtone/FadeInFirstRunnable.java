/*
 * Makes the editor's first marker visible: it sets firstMarkerVisible and restores the marker view
 * to full opacity.
 */
package avalon.iringtone.iphoneringtone;

class FadeInFirstRunnable
implements Runnable {
    final IOSRingtoneEditorActivity activity;

    FadeInFirstRunnable(IOSRingtoneEditorActivity iosRingtoneEditorActivity) {
        this.activity = iosRingtoneEditorActivity;
    }

    @Override
    public void run() {
        this.activity.firstMarkerVisible = true;
        this.activity.firstMarker.setAlpha(1.0f);
    }
}
