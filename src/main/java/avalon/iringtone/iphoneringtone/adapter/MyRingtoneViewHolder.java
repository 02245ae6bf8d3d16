/*
 * Row holder for MyRingtoneAdapter; its container and title views are assigned by that adapter
 * after construction and stay null before that.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyRingtoneViewHolder extends RecyclerView.ViewHolder {

    LinearLayout container;
    TextView titleView;

    public MyRingtoneViewHolder(View itemView) {
        super(itemView);
    }
}
