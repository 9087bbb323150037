/*
 * Application subclass that starts the native guard. Loading the class runs
 * GuardInit.initIfNeeded, attachBaseContext hands this instance to GuardInit.init after the base
 * context is set, and onCreate calls the empty onAppInit hook.
 */
package app.strings;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class GuardApplication extends Application {
  public static void logLoad(Class<?> clazz) {
    long timestamp = System.currentTimeMillis();
    Log.d("ClassLoaderLogging", "class loaded: " + clazz.getName() + " at: " + timestamp);
  }

  static {
    GuardInit.initIfNeeded();
    GuardInit.initIfNeeded();
  }

  public void onAppInit() {
    // Called from onCreate; does nothing here
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    GuardInit.init(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    onAppInit();
  }
}
