/*
 * Removes the selected row from the saved ringtone list: it drops the adapter item at
 * selectedIndex, toggles the empty-list image from the remaining count and shows a removal
 * message.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class MyRingtoneRemoveRunnable
implements Runnable {
    final IOSMyRingtoneListActivity activity;

    MyRingtoneRemoveRunnable(IOSMyRingtoneListActivity iOSMyRingtoneListActivity) {
        this.activity = iOSMyRingtoneListActivity;
    }

    @Override
    public void run() {
        // Without an adapter nothing happens, and no message is shown.
        if (this.activity.adapter != null) {
            this.activity.adapter.removeItem(this.activity.selectedIndex);
            if (this.activity.adapter.getRingtoneCount() > 0) {
                this.activity.findViewById(R.id.ivmsg_nointernet).setVisibility(View.GONE);
            } else {
                this.activity.findViewById(R.id.ivmsg_nointernet).setVisibility(View.VISIBLE);
            }
            this.activity.showLoadingMessage("Remove Successfully !");
        }
    }
}
