/*
 * Subclasses the JPush message receiver without adding or overriding anything.
 */
package com.nordavel.realest.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
}
