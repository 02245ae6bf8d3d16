/*
 * Row holder for RingtoneCursorAdapter; its package-private view fields stay null until that
 * adapter assigns them after construction.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CursorViewHolder extends RecyclerView.ViewHolder {
    LinearLayout container;
    TextView titleView;

    public CursorViewHolder(View itemView) {
        super(itemView);
    }
}
