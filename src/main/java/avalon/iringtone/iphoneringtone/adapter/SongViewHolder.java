/*
 * Row holder for SongAdapter; container and title fields are assigned by the adapter after
 * construction and are null before that.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongViewHolder extends RecyclerView.ViewHolder {

    LinearLayout container;
    TextView titleView;

    public SongViewHolder(View itemView) {
        super(itemView);
    }
}
