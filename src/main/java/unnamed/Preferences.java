/*
 * Lazy singleton over the app's private MyPrefs SharedPreferences, offering int reads and writes.
 * The SharedPreferences object is fetched when the class is first loaded, so
 * RealestateApp.instance must already be set by then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordavel.realest.RealestateApp;

public class Preferences {
    private static Preferences instance;
    private static SharedPreferences prefs = RealestateApp.instance.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    public static String provinceForceUpdateKey = "PREF_FORCE_UPDATE_PROVINCE_FINISHED ";
    public static String cityForceUpdateKey = "PREF_FORCE_UPDATE_CITY_FINISHED ";
    public static String districtForceUpdateKey = "PREF_FORCE_UPDATE_DISTRICT_FINISHED ";

    private Preferences() {
    }

    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // commit writes synchronously and blocks the caller until the value is stored, unlike
        // apply.
        prefs.edit()
                .putInt(key, value)
                .commit();
    }
}
