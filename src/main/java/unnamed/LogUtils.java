package unnamed;

import android.util.Log;

import com.nordavel.realest.RealestateApp;

public class LogUtils {
    public static void logInfo(String project,String msg){
        if (RealestateApp.firstLaunch)
            Log.i(project,msg);
    }
}
