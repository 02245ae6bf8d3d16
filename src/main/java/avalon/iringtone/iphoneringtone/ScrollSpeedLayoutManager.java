package avalon.iringtone.iphoneringtone;

import android.content.Context;
import android.support.v7.widget.bg;
import android.support.v7.widget.dj;

class ScrollSpeedLayoutManager
extends bg {
    final IOSRingtoneSelectActivity activity;

    ScrollSpeedLayoutManager(IOSRingtoneSelectActivity iosRingtoneSelectActivity, Context context) {
        this.activity = iosRingtoneSelectActivity;
        super(context);
    }

    /**
     * Returns a constant 300. The state argument is never read.
     */
    @Override
    protected int a(dj state) {
        return 300;
    }
}
