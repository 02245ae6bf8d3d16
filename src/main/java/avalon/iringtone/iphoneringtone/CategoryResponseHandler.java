package avalon.iringtone.iphoneringtone;

import cz.msebera.android.httpclient.Header;

import avalon.gson.classes.IOSCategoryEntity;
import avalon.iringtone.iphoneringtone.utility.AppConfig;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;

class CategoryResponseHandler
extends AsyncHttpResponseHandler {
    final IOSFreeAudioActivity activity;

    CategoryResponseHandler(IOSFreeAudioActivity iOSFreeAudioActivity) {
        this.activity = iOSFreeAudioActivity;
    }

    /**
     * Failure only stops the refresh indicator. The previous selectedCategory is left as it was.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        this.activity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.activity.swipeRefresh.setRefreshing(false);
        // The body is decoded with the platform default charset. A body that isn't the category
        // JSON leaves the shared selectedCategory, and so the adapter's list, as they were.
        try {
            IOSCategoryEntity category = new Gson().fromJson(new String(responseBody), IOSCategoryEntity.class);
            if (category != null) {
                AppConfig.selectedCategory = category;
            }
        }
        catch (Exception exception) {
        }
        if (AppConfig.selectedCategory != null && this.activity.categoryAdapter != null) {
            this.activity.categoryAdapter.setCategories(AppConfig.selectedCategory.getResult());
        }
    }
}
