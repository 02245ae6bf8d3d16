/*
 * Lists IOSSong entries by song name and, on a tap, passes only the row index, not the song, to
 * IOSAudioListActivity.showBottomSheet. setSongs copies the given list into the adapter and
 * redraws every row. Each row's container holds its position as a string tag written during bind
 * and parsed in onClick. The context given to the constructor must be that activity, or the cast
 * in onClick fails.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import avalon.gson.classes.IOSSong;
import avalon.iringtone.iphoneringtone.IOSAudioListActivity;
import avalon.iringtone.iphoneringtone.R;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    int itemCount = 0;
    Context context;
    private ArrayList<IOSSong> songs = new ArrayList<>();
    public SongAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * The "" prefix shows a null song name as the text "null" rather than passing null to setText.
     */
    private void bindSong(int row, final SongViewHolder holder) {

        holder.titleView.setText(""+songs.get(row).getSongname());
        // the row position is read back from the tag in onClick
        holder.container.setTag(""+row);
    }


    @Override
    public int getItemCount() {
        return songs.size();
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
        holder = new SongViewHolder(view);
        ((SongViewHolder) holder).container = (LinearLayout)view.findViewById(R.id.ll_row);
        ((SongViewHolder) holder).titleView = (TextView) view.findViewById(R.id.tvview);
        ((SongViewHolder) holder).container.setOnClickListener(this);

        return (SongViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            default:
                bindSong(position, (SongViewHolder) holder);


        }
    }



    /**
     * Clears songs before copying mlist in, so a second call replaces the list and later changes
     * to mlist are not seen until setSongs runs again.
     */
    public void setSongs(ArrayList<IOSSong> mlist)
    {
        songs.clear();
        songs.addAll(mlist);
        itemCount = mlist.size();
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_row) {

            // Parses the tag set in bindSong back into the position, e.g. "0" becomes 0 for the
            // first row.
            int index = Integer.parseInt("" + v.getTag());
            ((IOSAudioListActivity)context).showBottomSheet(index);
        }
    }
}
