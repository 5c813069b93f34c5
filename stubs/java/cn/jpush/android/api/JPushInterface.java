// Stand-in for the JPush client (not served by any registry; the served jiguang-sdk is server-side).
// No push service runs: the client never registers, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode)
            Log.i("JPush", "init: no push service in this build");
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * The JPush client sends the alias to its server; here it is only logged.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode)
            Log.i("JPush", "setAlias " + sequence + " " + alias + ": not sent, no push service");
    }
}
