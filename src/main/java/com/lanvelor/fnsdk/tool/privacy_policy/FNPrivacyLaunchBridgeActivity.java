/*
 * Blank white full-screen step between the privacy flow and the next activity. onCreate sets the
 * window to full screen and locks orientation to the value the manifest declares for the
 * launcher_activity_hook activity. onResume posts launchNext to the main looper, which starts the
 * activity named by fn_next_activity, forwards the hook and then finishes the bridge whether or
 * not the start worked. The back key is consumed while it shows.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

public class FNPrivacyLaunchBridgeActivity extends Activity {
    private static final String TAG = "FNPrivacyLaunchBridge";
    public static final String EXTRA_NEXT_ACTIVITY = "fn_next_activity";
    /**
     * Same key string as CommonUtil's LAUNCHER_ACTIVITY_HOOK, so the value CommonUtil puts in is
     * read here.
     */
    public static final String EXTRA_LAUNCHER_ACTIVITY = "launcher_activity_hook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 白色背景容器
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);

        initFullscreenUi();
        // Done in onCreate so the orientation is set before the first frame.
        lockOrientationFromActivityInManifest(getIntent().getStringExtra(EXTRA_LAUNCHER_ACTIVITY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进入后在下一帧启动下一页
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                launchNext();
            }
        });
    }

    private void launchNext() {
        String next = null;
        try {
            next = getIntent().getStringExtra(EXTRA_NEXT_ACTIVITY);
            // No class name: close without launching anything.
            if (next == null || next.length() == 0) {
                finish();
                overridePendingTransition(0, 0);
                return;
            }

            Intent intent = new Intent();

            String hook = getIntent().getStringExtra(EXTRA_LAUNCHER_ACTIVITY);
            if (hook != null && hook.length() > 0) {
                intent.putExtra(EXTRA_LAUNCHER_ACTIVITY, hook);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // next must be a fully qualified class name; if it cannot be loaded, the throw is
            // logged and the bridge still closes.
            intent.setClass(this, Class.forName(next));
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
            Log.e(TAG, "launchNext failed, next=" + next + ", err=" + e.getMessage());
        } finally {
            // Finishes whether the launch succeeded or threw.
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Throwable ignore) {
            }
        }
    }

    private void initFullscreenUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        SsjjFNSDK.getInstance().invoke(this, "adaptCutout", null, null);
    }

    private void lockOrientationFromActivityInManifest(String activityName) {
        try {
            if (activityName == null || activityName.length() == 0) {
                return;
            }
            ActivityInfo ai = getPackageManager().getActivityInfo(
                    new ComponentName(getPackageName(), activityName),
                    PackageManager.GET_META_DATA);
            // UNSPECIFIED leaves the orientation free; any other declared value is applied to the
            // bridge.
            if (ai != null && ai.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                setRequestedOrientation(ai.screenOrientation);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key; other keys take the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
