/*
 * Shows the privacy policy in a WebView with JavaScript enabled. When AppConfig.checkInternet
 * reports a connection, the remote page is loaded; otherwise the bundled asset copy is loaded and
 * a toast asks the user to connect. A progress dialog is shown before either load and passed, with
 * this activity, to PrivacyPolicyWebClient.
 */
package avalon.iringtone.iphoneringtone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import avalon.iringtone.iphoneringtone.utility.AppConfig;

public class IOSPrivacyPolicyActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_privacy_policy);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");


        WebView webview = (WebView) findViewById(R.id.webView1);
        findViewById(R.id.ivbtn_back).setOnClickListener(new PrivacyPolicyBackListener(this));
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // The web client receives the dialog, so loading progress can be tracked outside this
        // method.
        webview.setWebViewClient(new PrivacyPolicyWebClient(this,dialog,this));


        if (AppConfig.checkInternet()) {

            dialog.show();
            try{
                webview.loadUrl("http://publisher.example/2018/02/privacy-policy.html");
            }catch(Exception e)
            {
                // This catch only covers exceptions thrown by loadUrl itself; page errors reported
                // later go to the web client.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }



        } else {
            dialog.show();
            try {
                webview.loadUrl("file:///android_asset/Privacypolicy.html");
            }catch(Exception e)
            {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            // The toast is shown along with the offline copy, not in place of it.
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
        }

    }


}
