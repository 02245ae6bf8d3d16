/*
 * Shows the ringtone categories fetched from the server, with pull-to-refresh reloading them.
 * onRefresh calls loadCategories, and a FreeAudioLoadRunnable is posted to the refresh view at
 * creation. The request goes to AppConfig.categoryUrl, and the response goes to
 * CategoryResponseHandler. openCategory starts the song list for a chosen category index.
 */
package avalon.iringtone.iphoneringtone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import avalon.iringtone.iphoneringtone.adapter.RingtoneCategoryAdapter;
import avalon.iringtone.iphoneringtone.utility.AdHelper;
import avalon.iringtone.iphoneringtone.utility.AppConfig;

import com.google.android.gms.ads.AdView;

public class IOSFreeAudioActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefresh;
    RingtoneCategoryAdapter categoryAdapter;

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new android.support.v7.widget.GridLayoutManager(this, 1));

        categoryAdapter = new RingtoneCategoryAdapter(this);
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * With no connection it stops the spinner, shows the no-internet image and returns. Otherwise
     * it hides that image, shows the spinner and sends a POST with reqparam "IPhone".
     */
    final void loadCategories() {
        if (!AppConfig.checkInternet()) {
            swipeRefresh.setRefreshing(false);
            findViewById(R.id.ivmsg_nointernet).setVisibility(View.VISIBLE);
            return;
        }

        findViewById(R.id.ivmsg_nointernet).setVisibility(View.GONE);
        try {
            swipeRefresh.setRefreshing(true);
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("reqparam", "IPhone");
            client.post(AppConfig.categoryUrl, params, new CategoryResponseHandler(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    /**
     * pos becomes the "position" extra that IOSAudioListActivity uses as its index into
     * AppConfig.selectedCategory's results.
     */
    public void openCategory(int pos) {
        Intent intent = new Intent(IOSFreeAudioActivity.this, IOSAudioListActivity.class);
        intent.putExtra("position", pos);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_free_audio);

        initRecyclerView();

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(this);
        // Posting to the view defers the runnable until the view's message queue runs it, after
        // onCreate has returned.
        swipeRefresh.post(new FreeAudioLoadRunnable(this));

        findViewById(R.id.ivbtn_back).setOnClickListener(new FreeAudioBackClickListener(this));

        AdHelper.loadBanner((AdView) findViewById(R.id.adView));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
