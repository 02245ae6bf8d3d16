/*
 * Click handler for the main screen's options control; it passes the clicked view to the
 * activity's showPopupMenu.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class MainOptionsClickListener
implements View.OnClickListener {
    final IOSMainScreenActivity activity;

    MainOptionsClickListener(IOSMainScreenActivity iOSMainScreenActivity) {
        this.activity = iOSMainScreenActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPopupMenu(view);
    }
}
