/*
 * Stores the application context in a static field during onCreate; getAppContext returns null
 * until then.
 */
package mam.free.vpn.proxy;

import android.content.Context;

public class Application extends android.app.Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
