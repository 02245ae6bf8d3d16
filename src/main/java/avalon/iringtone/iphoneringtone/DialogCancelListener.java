/*
 * Dialog button handler that only cancels its dialog; cancel, unlike dismiss, also notifies any
 * cancel listener registered on that dialog.
 */
package avalon.iringtone.iphoneringtone;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final IOSRingtoneEditorActivity activity;

    DialogCancelListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
