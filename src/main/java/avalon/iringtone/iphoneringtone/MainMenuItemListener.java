/*
 * Handles the main screen's popup menu: one item opens the privacy policy screen, one shares a
 * store link to the app through a chooser, and the rate item passes the package name to the
 * activity's rateApp.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class MainMenuItemListener
implements PopupMenu.OnMenuItemClickListener {
    final IOSMainScreenActivity activity;

    MainMenuItemListener(IOSMainScreenActivity iOSMainScreenActivity) {
        this.activity = iOSMainScreenActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Unknown item ids are consumed without any action.
            default: {
                return true;
            }
            case R.id.menu_privacyurl: {
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), IOSPrivacyPolicyActivity.class));
                return true;
            }
            case R.id.menu_tellafriend: {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.tellafriend));
                    // The shared text is the tellafriend string followed by the Play Store details
                    // link built from this package name.
                    intent.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.tellafriend) + " https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
                    this.activity.startActivity(Intent.createChooser(intent, "Share Application"));
                    return true;
                }
                catch (Exception exception) {
                    return true;
                }
            }
            // The rate case has no body of its own, so it falls out of the switch into the rateApp
            // call below, whose failures are also swallowed.
            case R.id.menu_rateus: 
        }
        try {
            this.activity.rateApp(this.activity.getPackageName());
            return true;
        }
        catch (Exception exception) {
            return true;
        }
    }
}
