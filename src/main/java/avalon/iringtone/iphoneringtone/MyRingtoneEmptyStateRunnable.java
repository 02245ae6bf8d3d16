package avalon.iringtone.iphoneringtone;

class MyRingtoneEmptyStateRunnable
implements Runnable {
    final MyRingtoneListLoader owner;

    MyRingtoneEmptyStateRunnable(MyRingtoneListLoader myRingtoneListLoader) {
        this.owner = myRingtoneListLoader;
    }

    @Override
    public void run() {
        // The no-content image is hidden (8, GONE) when any file is listed and shown (0, VISIBLE)
        // when none is.
        if (this.owner.activity.paths.size() > 0) {
            this.owner.activity.findViewById(R.id.ivmsg_nointernet).setVisibility(8);
        } else {
            this.owner.activity.findViewById(R.id.ivmsg_nointernet).setVisibility(0);
        }
        // Without an adapter only the image visibility changes.
        if (this.owner.activity.adapter != null) {
            this.owner.activity.adapter.setItems(this.owner.activity.paths);
        }
    }
}
