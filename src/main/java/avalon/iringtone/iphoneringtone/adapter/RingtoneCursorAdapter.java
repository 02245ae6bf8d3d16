/*
 * Shows rows of a MediaStore audio Cursor by title and, on a tap, looks up that row's file path
 * and passes it to IOSRingtoneSelectActivity.showBottomSheet. The adapter keeps no list of its
 * own; it repositions the one shared cursor for each bind and each click, so the cursor must stay
 * open and provide TITLE and DATA columns while the adapter is in use. A null or closed cursor
 * reports zero items, which leaves the list empty.
 */
package avalon.iringtone.iphoneringtone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import avalon.iringtone.iphoneringtone.IOSRingtoneSelectActivity;
import avalon.iringtone.iphoneringtone.R;

public class RingtoneCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    private Context context;
    private Cursor cursor;

    public RingtoneCursorAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    private void bindCursorRow(int pos, final CursorViewHolder holder)
    {
        // Reads come from the cursor's current row, so it must be moved to pos before any column
        // is read.
        cursor.moveToPosition(pos);
        // getColumnIndexOrThrow throws IllegalArgumentException if the query did not include
        // TITLE.
        int indexTitle = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
        // A null title becomes the text "null" through the string concatenation.
        String title = ""+cursor.getString(indexTitle);
        holder.titleView.setText(""+title);
        // the cursor position is read back from the tag in onClick
        holder.container.setTag(""+pos);
    }


    @Override
    public int getItemCount() {

        // Checking isClosed first avoids calling getCount on a cursor that can no longer be read.
        if(cursor!=null && !cursor.isClosed()) {
            return cursor.getCount();
        }
        else
        {
            return 0;
        }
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
        holder = new CursorViewHolder(view);
        ((CursorViewHolder) holder).container = (LinearLayout)view.findViewById(R.id.ll_row);
        ((CursorViewHolder) holder).container.setOnClickListener(this);
        ((CursorViewHolder) holder).titleView = (TextView) view.findViewById(R.id.tvview);

        return (CursorViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            default:
                bindCursorRow(position, (CursorViewHolder) holder);


        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_row) {
            int index = Integer.parseInt(""+v.getTag());
            // The tag holds the cursor position saved at bind time; e.g. a tap on the row bound at
            // 4 moves the cursor to row 4 and reads its file path.
            cursor.moveToPosition(index);

            // Throws IllegalArgumentException if DATA was not part of the query's columns.
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            String realPath = cursor.getString(dataIndex);
            ((IOSRingtoneSelectActivity)context).showBottomSheet(realPath);

        }
    }
}
