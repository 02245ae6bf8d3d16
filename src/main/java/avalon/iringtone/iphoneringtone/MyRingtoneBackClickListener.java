/*
 * Click handler for the saved ringtone screen's back control; a click runs the activity's normal
 * back-press handling.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class MyRingtoneBackClickListener
implements View.OnClickListener {
    final IOSMyRingtoneListActivity activity;

    MyRingtoneBackClickListener(IOSMyRingtoneListActivity iOSMyRingtoneListActivity) {
        this.activity = iOSMyRingtoneListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
