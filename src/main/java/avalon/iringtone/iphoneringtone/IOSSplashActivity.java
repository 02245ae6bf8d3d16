/*
 * Entry screen that writes a fixed "packname" value into the "RingtoneApp" preferences, then
 * chooses the next screen. The intro activity is opened at once, finishing the splash, if the
 * tutorial flag in the "main" preferences is unset or, on API 23 and later, if storage read or
 * write permission is missing or system settings cannot be written. Otherwise scheduleNext posts
 * SplashToMainRunnable after 3000 ms. handler and nextRunnable are shared by scheduleNext,
 * onBackPressed and onDestroy, so the one pending post can be removed before it fires.
 */
package avalon.iringtone.iphoneringtone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

public class IOSSplashActivity extends android.support.v7.app.AppCompatActivity {

    Handler handler = new Handler();
    /**
     * Must stay this single instance, because removeCallbacks only removes posts of the same
     * Runnable object.
     */
    Runnable nextRunnable = new SplashToMainRunnable(this);
    Intent nextIntent;

    public void scheduleNext() {
        handler.postDelayed(nextRunnable, 3000);
    }

    @Override
    public void onBackPressed() {
        try {
            // Removing the pending post keeps the next screen from opening after the user has
            // backed out of the splash.
            handler.removeCallbacks(nextRunnable);
        } catch (Exception e) {

        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is destroyed, e.g. to be recreated, leaves the next screen to its successor.
        handler.removeCallbacks(nextRunnable);
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_splash);

        SharedPreferences preferences = getSharedPreferences("RingtoneApp", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("packname", "AAzzXYZAbc");
        editor.commit();

        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        // This flag lives in the "main" preference file, not the "RingtoneApp" file written just
        // above.
        if (!prefs.getBoolean("flagTutorial", false)) {
            nextIntent = new Intent(this, IOSIntroActivity.class);
            startActivity(nextIntent);
            finish();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (android.support.v4.content.ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || android.support.v4.content.ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            nextIntent = new Intent(this, IOSIntroActivity.class);
            startActivity(nextIntent);
            finish();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.getApplicationContext())) {
            nextIntent = new Intent(this, IOSIntroActivity.class);
            startActivity(nextIntent);
            finish();
        } else {
            scheduleNext();
        }
    }
}
