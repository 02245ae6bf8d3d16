package avalon.iringtone.iphoneringtone;

import android.support.v7.widget.ds;

class SearchQueryListener
implements ds {
    final SearchMenuListener owner;

    SearchQueryListener(SearchMenuListener searchMenuListener) {
        this.owner = searchMenuListener;
    }

    /**
     * Always returns false and never reads the query.
     */
    @Override
    public boolean a(String query) {
        return false;
    }
}
