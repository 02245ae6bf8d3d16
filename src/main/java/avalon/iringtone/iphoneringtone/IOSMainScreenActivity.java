/*
 * Runs the app's home screen. onCreate wires four buttons to listener objects that each receive
 * this activity, makes sure the download folder exists and loads a banner ad. showPopupMenu
 * anchors the main menu to a given view and hands item clicks to MainMenuItemListener. rateApp
 * opens an app's store page, falling back to a web address when no app takes the market link.
 */
package avalon.iringtone.iphoneringtone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;

import avalon.iringtone.iphoneringtone.utility.AdHelper;
import avalon.iringtone.iphoneringtone.utility.AppConfig;

import com.google.android.gms.ads.AdView;

import java.io.File;

public class IOSMainScreenActivity extends Activity {

    /**
     * Tries the market scheme first; if no activity handles it, the inner catch opens the web
     * store page instead. Any other exception, including one thrown by that fallback, is
     * swallowed, so the call then has no visible effect.
     */
    void rateApp(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task rather than on top of this
            // one.
            gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                this.startActivity(gotoMarket);
            } catch (ActivityNotFoundException e) {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (Exception e) {
        }
    }

    void showPopupMenu(View v) {
        // The menu is anchored to the tapped view v, and its listener gets this activity.
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.setOnMenuItemClickListener(new MainMenuItemListener(this));
        popup.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_main_screen);
        findViewById(R.id.btnmusic).setOnClickListener(new MainToRingtoneClickListener(this));
        findViewById(R.id.btnringtone).setOnClickListener(new MainToFreeAudioClickListener(this));
        findViewById(R.id.btnalbum).setOnClickListener(new MainToMyRingtoneClickListener(this));
        findViewById(R.id.ivbtn_more).setOnClickListener(new MainOptionsClickListener(this));

        // mkdirs also creates any missing parent folders; other screens build file paths under
        // AppConfig.downloadDir.
        File folder = new File(AppConfig.downloadDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        AdView adLayout = (AdView) findViewById(R.id.adView);
        AdHelper.loadBanner(adLayout);

    }


}
