/*
 * UI-thread step after the saved-ringtone scan: it toggles the empty-list image from the size of
 * the activity's paths and hands the paths to the adapter when one exists.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class MyRingtoneEmptyStateRunnable
implements Runnable {
    final MyRingtoneListLoader owner;

    MyRingtoneEmptyStateRunnable(MyRingtoneListLoader myRingtoneListLoader) {
        this.owner = myRingtoneListLoader;
    }

    @Override
    public void run() {
        // The no-content image is hidden when any file is listed and shown when none is.
        if (this.owner.activity.paths.size() > 0) {
            this.owner.activity.findViewById(R.id.ivmsg_nointernet).setVisibility(View.GONE);
        } else {
            this.owner.activity.findViewById(R.id.ivmsg_nointernet).setVisibility(View.VISIBLE);
        }
        // A null adapter leaves the list unchanged, and only the image is updated.
        if (this.owner.activity.adapter != null) {
            this.owner.activity.adapter.setItems(this.owner.activity.paths);
        }
    }
}
