/*
 * On click, opens the free audio screen from the main screen, then replaces the default transition
 * with a fade in and fade out.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Intent;
import android.view.View;

class MainToFreeAudioClickListener
implements View.OnClickListener {
    final IOSMainScreenActivity activity;

    MainToFreeAudioClickListener(IOSMainScreenActivity iOSMainScreenActivity) {
        this.activity = iOSMainScreenActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, IOSFreeAudioActivity.class));
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
