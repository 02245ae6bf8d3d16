/*
 * Web client for the privacy policy page that closes the loading progress dialog once the page
 * finishes or a load error arrives, and shows the error description as a short toast. Both
 * callbacks check for null and for a showing dialog, so a second call or an absent dialog does
 * nothing.
 */
package avalon.iringtone.iphoneringtone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebClient extends WebViewClient {
    private final Activity context;
    final IOSPrivacyPolicyActivity activity;
    private final ProgressDialog progressDialog;

    PrivacyPolicyWebClient(IOSPrivacyPolicyActivity iOSPrivacyPolicyActivity, ProgressDialog progressDialog, Activity context) {
        this.activity = iOSPrivacyPolicyActivity;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    public void onPageFinished(WebView webView, String url) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The dialog is closed before the default handling runs.
        super.onPageFinished(webView, url);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The toast uses the third constructor argument as its context.
        Toast.makeText(this.context, description, Toast.LENGTH_SHORT).show();
    }
}
