/*
 * Writes info-level messages to the Android log, under the fixed tag "fnsdk" unless the caller
 * gives a tag.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }
}
