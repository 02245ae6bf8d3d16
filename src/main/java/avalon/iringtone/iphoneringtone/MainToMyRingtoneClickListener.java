/*
 * On click, opens the saved ringtone list from the main screen, then replaces the default
 * transition with a fade in and fade out.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Intent;
import android.view.View;

class MainToMyRingtoneClickListener
implements View.OnClickListener {
    final IOSMainScreenActivity activity;

    MainToMyRingtoneClickListener(IOSMainScreenActivity iOSMainScreenActivity) {
        this.activity = iOSMainScreenActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, IOSMyRingtoneListActivity.class));
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
