/*
 * Sends a click on its view to the audio list activity's onBackPressed, so the on-screen back
 * control acts like the system back key.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class AudioListBackListener implements View.OnClickListener {
    final IOSAudioListActivity activity;

    AudioListBackListener(IOSAudioListActivity iOSAudioListActivity) {
        this.activity = iOSAudioListActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
