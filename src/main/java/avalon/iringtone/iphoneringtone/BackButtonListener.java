/*
 * Click handler for the ringtone select screen's back control; a click runs the activity's normal
 * back-press handling.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class BackButtonListener
implements View.OnClickListener {
    final IOSRingtoneSelectActivity activity;

    BackButtonListener(IOSRingtoneSelectActivity iosRingtoneSelectActivity) {
        this.activity = iosRingtoneSelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
