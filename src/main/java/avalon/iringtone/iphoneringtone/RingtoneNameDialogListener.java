/*
 * Validates the ringtone name typed in the editor's dialog before saving.
 */
package avalon.iringtone.iphoneringtone;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class RingtoneNameDialogListener implements DialogInterface.OnClickListener {
    final IOSRingtoneEditorActivity activity;
    private final EditText input;

    RingtoneNameDialogListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity, EditText input) {
        this.activity = iOSRingtoneEditorActivity;
        this.input = input;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.ringtoneName = this.input.getText().toString();
        // Empty input only shows a toast and does not call saveRingtone.
        if (this.activity.ringtoneName.equals("")) {
            Toast.makeText(this.activity, "Please Enter the Ringtone Name... ", Toast.LENGTH_SHORT).show();
        } else if (this.activity.existingFiles.contains(this.activity.ringtoneName + ".mp3")) {
            Toast.makeText(this.activity, "Ringtone Name Already Exist! ... ", Toast.LENGTH_SHORT).show();
            // The suggested name is "Myringtone_" plus the current millisecond count, written back
            // into the field for the user to confirm.
            this.activity.ringtoneName = "Myringtone_" + System.currentTimeMillis();
            this.input.setText(this.activity.ringtoneName);
            this.input.requestFocus();
        } else {
            dialogInterface.dismiss();
            this.activity.saveRingtone(this.activity.ringtoneName);
        }
    }
}
