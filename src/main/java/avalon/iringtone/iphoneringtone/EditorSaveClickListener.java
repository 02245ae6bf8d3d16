/*
 * Switches the editor into its save mode by storing saveMode as currentMode first and then passing
 * that same value to setMode.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class EditorSaveClickListener implements View.OnClickListener {
    final IOSRingtoneEditorActivity activity;

    EditorSaveClickListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onClick(View view) {
        this.activity.currentMode = this.activity.saveMode;
        this.activity.setMode(this.activity.saveMode);
    }
}
