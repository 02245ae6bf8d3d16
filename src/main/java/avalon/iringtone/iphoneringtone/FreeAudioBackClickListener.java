/*
 * Click handler for the free audio screen's back control; a click runs the activity's normal
 * back-press handling.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class FreeAudioBackClickListener
implements View.OnClickListener {
    final IOSFreeAudioActivity activity;

    FreeAudioBackClickListener(IOSFreeAudioActivity iOSFreeAudioActivity) {
        this.activity = iOSFreeAudioActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
