/*
 * Shows a list of strings as clickable rows in a RecyclerView and hands a tapped row's string and
 * index to IOSMyRingtoneListActivity.showBottomSheet. setItems copies the caller's list into the
 * adapter's own list and redraws, and removeItem drops one entry by position. Each row's container
 * carries its position as a string tag, written in bindItem and parsed back in onClick, so a click
 * always maps to the entry that was bound last. The context passed to the constructor must be that
 * activity, or the cast in onClick fails.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import avalon.iringtone.iphoneringtone.IOSMyRingtoneListActivity;
import avalon.iringtone.iphoneringtone.R;

import java.util.ArrayList;

public class MyRingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    int itemCount = 0;
    Context context;
    private ArrayList<String> items = new ArrayList<>();
    public MyRingtoneAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Runs on every bind, including after recycling, so the tag always matches the position the
     * holder currently shows.
     */
    private void bindItem(int row, final MyRingtoneViewHolder holder) {

        holder.titleView.setText(""+items.get(row));
        // the row position is read back from the tag in onClick
        holder.container.setTag(""+row);
    }


    @Override
    public int getItemCount() {
        return items.size();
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
        holder = new MyRingtoneViewHolder(view);
        ((MyRingtoneViewHolder) holder).container = (LinearLayout)view.findViewById(R.id.ll_row);
        ((MyRingtoneViewHolder) holder).titleView = (TextView) view.findViewById(R.id.tvview);
        ((MyRingtoneViewHolder) holder).container.setOnClickListener(this);

        return (MyRingtoneViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            default:
                bindItem(position, (MyRingtoneViewHolder) holder);

        }
    }



    /**
     * Clears before adding, so a second call replaces rather than appends; the elements are copied
     * into items, so later changes to mlist do not show until setItems is called again.
     */
    public void setItems(ArrayList<String> mlist)
    {
        items.clear();
        items.addAll(mlist);
        itemCount = mlist.size();
        notifyDataSetChanged();
    }


    /**
     * The full notifyDataSetChanged rebinds every visible row, which rewrites their position tags
     * to the shifted indices; e.g. removing 1 from [a, b, c] rebinds c's row with tag 1.
     */
    public void removeItem(int position)
    {
        items.remove(position);
        notifyDataSetChanged();
    }


    public int getRingtoneCount()
    {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_row) {

            // The tag string is parsed back to the int position, and the activity gets both the
            // text and the index; e.g. tapping the third row sends items.get(2) and 2.
            int index = Integer.parseInt(""+v.getTag());
            ((IOSMyRingtoneListActivity)context).showBottomSheet(items.get(index), index);
        }
    }
}
