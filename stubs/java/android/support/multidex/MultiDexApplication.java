// Stand-in for support multidex 1.0.3's MultiDexApplication: the served MultiDex.install throws under
// Robolectric, and the JVM needs no multidex.
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library class, attachBaseContext isn't overridden, so nothing calls MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
