/*
 * On dialog cancel, clears the editor's shouldContinue flag, which EditorProgressUpdater returns
 * to the sound library, and marks the editor as cancelled.
 */
package avalon.iringtone.iphoneringtone;

import android.content.DialogInterface;

class EditorCancelListener implements DialogInterface.OnCancelListener {
    final IOSRingtoneEditorActivity activity;

    EditorCancelListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.activity.shouldContinue = false;
        this.activity.cancelled = true;
    }
}
