/*
 * Holds app-wide static settings and a connectivity check. Its static initializer reads the screen
 * density from IOSMyApplication.appContext, so the class must not be loaded before
 * IOSMyApplication.onCreate has set that context. checkInternet returns true when the mobile or
 * Wi-Fi network is connected or connecting, and shows a toast whenever it returns false. On
 * Android M and later it first checks the INTERNET permission, and if that is denied it toasts and
 * returns false without querying connectivity.
 */
package avalon.iringtone.iphoneringtone.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import avalon.gson.classes.IOSCategoryEntity;

public class AppConfig {

    /**
     * Starts at 1 and is replaced by the static block with the device's pixel density, e.g. 3.0 on
     * a screen at three times the baseline.
     */
    public  static float density = 1;

    @SuppressLint("NewApi")
    public static boolean checkInternet()
    {
        boolean isInternet = false;

        // Both branches run the same connectivity lookup; the M-and-later one does it only after
        // the permission check succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && IOSMyApplication.appContext.checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(IOSMyApplication.appContext, "Internet Permission not granted", Toast.LENGTH_SHORT).show();

            } else {

                try {
                ConnectivityManager connMgr = (ConnectivityManager)
                        IOSMyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    // getNetworkInfo returns null for a network type the device does not support,
                    // hence the null checks on both results.
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Connecting counts as online, so a link that is still being set up already
                    // returns true.
                    if ((networkInfo != null && networkInfo.isConnectedOrConnecting()) || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())) {
                        isInternet = true;
                    } else {
                        Toast.makeText(IOSMyApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(IOSMyApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(IOSMyApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
            }
        } }else {

            try {
                ConnectivityManager connMgr = (ConnectivityManager)
                        IOSMyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((networkInfo != null && networkInfo.isConnectedOrConnecting()) || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())) {
                        isInternet = true;
                    } else {
                        Toast.makeText(IOSMyApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(IOSMyApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(IOSMyApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
            }
        }


        return isInternet;
    }

    public static IOSCategoryEntity selectedCategory = null;


    /**
     * Static initializers run in declaration order on first use of AppConfig; a null appContext
     * here would make the class fail to initialize.
     */
    static
    {

        density = IOSMyApplication.appContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Computed once when the class loads, e.g. the external storage root followed by
     * /Download/IphoneRingtones.
     */
    public static String downloadDir = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/IphoneRingtones";

    public static String baseUrl = "http://media-host.example/";

    public static String categoryUrl = "http://ringtone.example/ringtone.php";

}
