/*
 * Writes info-level log lines only while RealestateApp.logEnabled is set.
 */
package unnamed;

import android.util.Log;

import com.nordavel.realest.RealestateApp;

public class LogUtils {
    public static void logInfo(String tag,String msg){
        if (RealestateApp.logEnabled)
            Log.i(tag,msg);
    }
}
