package avalon.iringtone.iphoneringtone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.bj;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import avalon.iringtone.iphoneringtone.adapter.RingtoneCategoryAdapter;
import avalon.iringtone.iphoneringtone.utility.AdHelper;
import avalon.iringtone.iphoneringtone.utility.AppConfig;

import com.google.android.gms.ads.AdView;

public class IOSFreeAudioActivity extends Activity implements bj {

    SwipeRefreshLayout swipeRefresh;
    RingtoneCategoryAdapter categoryAdapter;

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new android.support.v7.widget.ba(this, 1));

        categoryAdapter = new RingtoneCategoryAdapter(this);
        recyclerView.setAdapter(categoryAdapter);
    }

    final void loadCategories() {
        if (!AppConfig.checkInternet()) {
            swipeRefresh.setRefreshing(false);
            findViewById(R.id.ivmsg_nointernet).setVisibility(View.VISIBLE);
            return;
        }

        findViewById(R.id.ivmsg_nointernet).setVisibility(View.GONE);
        try {
            swipeRefresh.setRefreshing(true);
            com.a.a.a.a_2 client = new com.a.a.a.a_2();
            com.a.a.a.x params = new com.a.a.a.x();
            params.a("reqparam", "IPhone");
            client.a("http://ringtone.example/ringtone.php", params, new CategoryResponseHandler(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void a() {
        loadCategories();
    }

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
        swipeRefresh.post(new FreeAudioLoadRunnable(this));

        findViewById(R.id.ivbtn_back).setOnClickListener(new FreeAudioBackClickListener(this));

        AdHelper.loadBanner((AdView) findViewById(R.id.adView));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
