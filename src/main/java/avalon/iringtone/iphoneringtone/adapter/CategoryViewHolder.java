/*
 * Holds one category row's container and title views, which RingtoneCategoryAdapter assigns right
 * after constructing the holder.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    LinearLayout container;
    TextView titleView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
