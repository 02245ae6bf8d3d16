/*
 * Opens the ringtone editor's action dialog through showActionDialog whenever the view it is
 * attached to is clicked.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class EditorActionClickListener implements View.OnClickListener {
    final IOSRingtoneEditorActivity activity;

    EditorActionClickListener(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void onClick(View view) {
        this.activity.showActionDialog();
    }
}
