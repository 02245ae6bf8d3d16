/*
 * When the toolbar's search item is clicked, styles its SearchView with white text and hint on a
 * clear plate, sets the hint to Search Music, and installs SearchQueryListener, which rebuilds the
 * list from the query text. Other items are ignored, yet each click returns true.
 */
package avalon.iringtone.iphoneringtone;

import android.graphics.Color;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class SearchMenuListener
implements Toolbar.OnMenuItemClickListener {
    final IOSRingtoneSelectActivity activity;
    private final Toolbar toolbar;

    SearchMenuListener(IOSRingtoneSelectActivity iosRingtoneSelectActivity, Toolbar toolbar) {
        this.activity = iosRingtoneSelectActivity;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_search) {
            // The search view is looked up on each click, so the styling and the listener are
            // applied again every time the item is pressed.
            SearchView searchView = (SearchView)MenuItemCompat.getActionView(this.toolbar.getMenu().findItem(R.id.action_search));
            SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
            // The plate background below has alpha 00, so it is fully transparent.
            editText.setHintTextColor(Color.WHITE);
            editText.setTextColor(Color.WHITE);
            searchView.findViewById(R.id.search_plate).setBackgroundColor(Color.parseColor("#00ffffff"));
            searchView.setQueryHint("Search Music");
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        return true;
    }
}
