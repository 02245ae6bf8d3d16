/*
 * Lists IOSResultEnity categories by their category name in a RecyclerView and, on a tap, passes
 * the row index to IOSFreeAudioActivity.openCategory. setCategories replaces the adapter's list
 * with a copy of the given one and redraws every row. Rows use the same layout as the other
 * adapters but get a disc icon on the left. The position stored in each row's tag links a click
 * back to its entry, and the context given to the constructor must be that activity for the cast
 * in onClick to work.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import avalon.gson.classes.IOSResultEnity;
import avalon.iringtone.iphoneringtone.IOSFreeAudioActivity;
import avalon.iringtone.iphoneringtone.R;

import java.util.ArrayList;

public class RingtoneCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    int itemCount = 0;
    Context context;
    private ArrayList<IOSResultEnity> categories = new ArrayList<>();
    public RingtoneCategoryAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * The empty-string prefix turns a null category name into the text "null" instead of passing
     * null to setText.
     */
    private void bindCategory(int row, final CategoryViewHolder holder) {

        holder.titleView.setText(""+categories.get(row).getCategoryname());
        // the row position is read back from the tag in onClick
        holder.container.setTag(""+row);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        view = inflater.inflate(R.layout.ios_item_audio_list, parent, false);
        // The icon is set here rather than in bindCategory because every row shows the same one,
        // so recycled holders keep it.
        holder = new CategoryViewHolder(view);
        ((CategoryViewHolder) holder).container = (LinearLayout)view.findViewById(R.id.ll_row);
        ((CategoryViewHolder) holder).titleView = (TextView) view.findViewById(R.id.tvview);
        ((CategoryViewHolder) holder).titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_compact_disc, 0, 0, 0);
        ((CategoryViewHolder) holder).container.setOnClickListener(this);

        return (CategoryViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            default:
                bindCategory(position, (CategoryViewHolder) holder);
        }
    }



    /**
     * Replaces rather than appends, since the list is cleared first, and redraws all rows.
     */
    public void setCategories(ArrayList<IOSResultEnity> mlist)
    {
        categories.clear();
        categories.addAll(mlist);
        itemCount = mlist.size();
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_row) {

            // The tag was stored as a string and is parsed back to the int position in categories
            // recorded at bind time.
            int index = Integer.parseInt(""+v.getTag());
            ((IOSFreeAudioActivity)context).openCategory(index);
        }
    }
}
