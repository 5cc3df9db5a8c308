/*
 * Routes registration and sending through the application context, so receivers outlive activities
 * and must be unregistered with the same object.
 */
package com.bravano.vvportal.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bravano.vvportal.BaseApplication;

/**
 * App-internal broadcasts: receivers are not exported and intents stay in this package.
 */
public class BroadcastUtil {

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver.
        BaseApplication.instance.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        BaseApplication.instance.unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        // setPackage changes the caller's intent and limits delivery to receivers in this app.
        BaseApplication.instance.sendBroadcast(intent.setPackage(BaseApplication.instance.getPackageName()));
    }
}
