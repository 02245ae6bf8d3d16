/*
 * Sends a click on its view to the editor activity's onBackPressed, so the on-screen back control
 * acts like the system back key.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class EditorBackListener implements View.OnClickListener {
    final IOSRingtoneEditorActivity activity;

    EditorBackListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
