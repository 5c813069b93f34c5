// Stand-in for the JPush client's receiver base (not served by any registry): no push messages arrive.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty; the JPush receiver dispatches broadcasts to its callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
