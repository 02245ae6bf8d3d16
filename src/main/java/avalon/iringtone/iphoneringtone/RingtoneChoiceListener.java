/*
 * Records the index of the tapped choice as selectedType; RingtoneTypeDialogListener then reads 0
 * as ringtone, 1 alarm, 2 notification and 3 finish only.
 */
package avalon.iringtone.iphoneringtone;

import android.content.DialogInterface;

class RingtoneChoiceListener implements DialogInterface.OnClickListener {
    final IOSRingtoneEditorActivity activity;

    RingtoneChoiceListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.selectedType = which;
    }
}
