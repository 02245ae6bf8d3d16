/*
 * Vertical list layout for the ringtone select screen that lays out 300 pixels of extra space
 * beyond the visible area, so nearby rows are built before they scroll in.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollSpeedLayoutManager
extends LinearLayoutManager {
    final IOSRingtoneSelectActivity activity;

    ScrollSpeedLayoutManager(IOSRingtoneSelectActivity iosRingtoneSelectActivity, Context context) {
        super(context);
        this.activity = iosRingtoneSelectActivity;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 300;
    }
}
