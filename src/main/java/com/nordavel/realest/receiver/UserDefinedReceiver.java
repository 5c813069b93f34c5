/*
 * Listens for broadcasts and logs, under the "pushdev" tag, which of five JPush intent actions
 * arrived. Nothing is read from the intent beyond its action, and no other work is done.
 */
package com.nordavel.realest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.LogUtils;

public class UserDefinedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null. TextUtils.equals returns false for null against a non-null
        // string, so a null action, like any unlisted one, matches no branch and is ignored.
        String action = intent.getAction();
        if (TextUtils.equals(action, "cn.jpush.android.intent.REGISTRATION")) {
            //这里只打印日志
            LogUtils.logInfo("pushdev","jpush>>>>>>>REGISTRATION");
        }else if (TextUtils.equals(action, "cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            //接收消息
            LogUtils.logInfo("pushdev","jpush>>>>>>>MESSAGE_RECEIVED");
        }else if (TextUtils.equals(action, "cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            //接收通知
            LogUtils.logInfo("pushdev","jpush>>>>>>>NOTIFICATION_RECEIVED");
        }else if (TextUtils.equals(action, "cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            //通知被打开
            LogUtils.logInfo("pushdev","jpush>>>>>>>NOTIFICATION_OPENED");
        }else if (TextUtils.equals(action, "cn.jpush.android.intent.CONNECTION")) {
            //网络连接状态变化
            LogUtils.logInfo("pushdev","jpush>>>>>>>CONNECTION");
        }
    }
}
