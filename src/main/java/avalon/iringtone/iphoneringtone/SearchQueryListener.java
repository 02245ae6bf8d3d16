package avalon.iringtone.iphoneringtone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import avalon.iringtone.iphoneringtone.adapter.RingtoneCursorAdapter;

class SearchQueryListener
implements SearchView.OnQueryTextListener {
    final SearchMenuListener owner;

    SearchQueryListener(SearchMenuListener searchMenuListener) {
        this.owner = searchMenuListener;
    }

    /**
     * Always returns false and never reads the query.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Lists the rows whose title, artist or album holds the text; empty text lists them all. The
     * adapter never replaces its cursor, so each query gets a new one.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        IOSRingtoneSelectActivity activity = this.owner.activity;
        activity.adapter = new RingtoneCursorAdapter(activity, activity.buildCursor(newText));
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).setAdapter(activity.adapter);
        return true;
    }
}
