/*
 * Publishes the application context and a main-looper Handler as statics in onCreate; AppConfig
 * reads appContext, so both are null before that.
 */
package avalon.iringtone.iphoneringtone.utility;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class IOSMyApplication extends Application {

    public static Context appContext = null;
    public static volatile Handler mainHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
    }
}
