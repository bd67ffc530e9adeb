/*
 * Offers one named function, adaptCutout, through a lazily created single instance. isSurportFunc
 * answers whether a name is known, and invoke runs that function on the given activity or logs any
 * other name.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Runs the SDK's functions by name.
 */
public class SsjjFNSDK {

    private static final String TAG = "SsjjFNSDK";

    private static final String FUNC_ADAPT_CUTOUT = "adaptCutout";

    private static SsjjFNSDK instance;

    /**
     * Synchronized so that two threads can't each create an instance.
     */
    public static synchronized SsjjFNSDK getInstance() {
        if (instance == null) {
            instance = new SsjjFNSDK();
        }
        return instance;
    }

    /**
     * Whether invoke has the function.
     */
    public boolean isSurportFunc(String funcName) {
        return FUNC_ADAPT_CUTOUT.equals(funcName);
    }

    /**
     * params and listener are not used, and an unknown name only writes a log line.
     */
    public void invoke(Activity activity, String funcName, Object params, Object listener) {
        if (FUNC_ADAPT_CUTOUT.equals(funcName)) {
            adaptCutout(activity);
        } else {
            LogUtil.i(TAG, "function not supported: " + funcName);
        }
    }

    // API 28 and up: the window draws into the display cutout on the short edges.
    private void adaptCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Writing the attributes back through setAttributes is what makes the window apply the
            // new mode.
            window.setAttributes(params);
        }
    }
}
