/*
 * Applies the tone type chosen in the editor's list once the dialog button is clicked. The case
 * comes from selectedType, set earlier by RingtoneChoiceListener, while the clicked button's index
 * is ignored. Cases 0 to 2 store the path and set the matching default, showing a success or
 * failure message; case 2 also finishes the activity, case 3 only finishes, and any other value
 * only dismisses the dialog.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.RingtoneManager;

/**
 * Stores outputPath under the same preference keys the select screen uses, then makes outputUri
 * the default.
 */
class RingtoneTypeDialogListener implements DialogInterface.OnClickListener {
    final IOSRingtoneEditorActivity activity;

    RingtoneTypeDialogListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("RingtoneApp", Context.MODE_PRIVATE).edit();
        switch (this.activity.selectedType) {
            case 0:
                try {
                    edit.putString("ringtone", this.activity.outputPath);
                    edit.commit();
                    // The preference is committed before this call, so if setting the default
                    // throws, the key already holds the new path even though the failure message
                    // is shown.
                    RingtoneManager.setActualDefaultRingtoneUri(this.activity, RingtoneManager.TYPE_RINGTONE, this.activity.outputUri);
                    this.activity.showMessage("Set Successfully !");
                    break;
                } catch (Exception e) {
                    this.activity.showMessage("failed to set !");
                    break;
                }
            case 1:
                try {
                    edit.putString("alarmtone", this.activity.outputPath);
                    edit.commit();
                    RingtoneManager.setActualDefaultRingtoneUri(this.activity, RingtoneManager.TYPE_ALARM, this.activity.outputUri);
                    this.activity.showMessage("Set Successfully !");
                    break;
                } catch (Exception e2) {
                    this.activity.showMessage("failed to set !");
                    break;
                }
            case 2:
                try {
                    edit.putString("notificationtone", this.activity.outputPath);
                    edit.commit();
                    RingtoneManager.setActualDefaultRingtoneUri(this.activity, RingtoneManager.TYPE_NOTIFICATION, this.activity.outputUri);
                    this.activity.showMessage("Set Successfully !");
                } catch (Exception e3) {
                    this.activity.showMessage("failed to set !");
                }
                // falls through to finish the activity
            case 3:
                this.activity.finish();
                break;
        }
        // Reached by every case, so the dialog closes whether or not setting the default
        // succeeded.
        dialogInterface.dismiss();
    }
}
