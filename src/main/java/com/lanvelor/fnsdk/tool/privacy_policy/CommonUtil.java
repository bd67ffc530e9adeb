/*
 * Runs the privacy check for a launch activity and then hands off to the next entry activity.
 * showPolicy initialises EnvConfigRes, calls SsjjFNLang.checkNeedHideUrl, copies two meta-data ids
 * into SsjjFNLogManager and asks PrivacyTipDialogManager to check. When its callback fires, it
 * starts FNPrivacyLaunchBridgeActivity with the launcher_activity_hook extra as the next class and
 * finishes the calling activity without animation. getBitmapByAssets decodes asset images for
 * FNPolicyActivity's background; the other helpers read meta-data or probe for a class or a
 * declared activity.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.lanvelor.fnsdk.core.EnvConfigRes;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.util.permission.PrivacyTipDialogManager;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import java.io.InputStream;

class CommonUtil {

    private static final String TAG = "HookUtil";

    private static final String LAUNCHER_ACTIVITY_HOOK = "launcher_activity_hook";

    private Activity mActivity;

    /**
     * Used only for the branch check and a log line in the callback below.
     */
    private static final String SPLASH_ACTIVITY_NAME = "com.lanvelor.fnsdk.platform.FNSplashActivity";


    public static void showPolicy(final Activity activity) {
        EnvConfigRes.init(activity);
        SsjjFNLang.checkNeedHideUrl();
        try {
            // Without GET_META_DATA metaData is null and both ids fall back to "". Any failure leaves
            // the previous values in place.
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            SsjjFNLogManager.fnGameId = getMetaData(ai, "com.lanvelor.fnsdk.FNGID", "");
            SsjjFNLogManager.fnPlatId = getMetaData(ai, "com.lanvelor.fnsdk.FNPID", "");
        } catch (Throwable e) {
        }


        new PrivacyTipDialogManager().checkIsShowUserPrivacyTip(activity, new PrivacyTipDialogManager.UserPrivacyResultCallback() {
            @Override
            public void onInitContinue(int code, UerPrivacyEntry entry, String msg) {
                // code and msg are only logged; every result code leads to the same launch below.
                LogUtil.i("application check privacy callback code:" + code + " msg:" + msg);

                try {
                    LogUtil.i("isSplashActivityExist: " + isClassExists(SPLASH_ACTIVITY_NAME));
                    LogUtil.i("Intent: " + activity.getIntent().getExtras());
                    String launcherHook;
                    // Both branches read the same extra; the splash-activity check only changes
                    // which message is logged.
                    if (isActivityExist(activity, SPLASH_ACTIVITY_NAME)
                            && activity.getIntent() != null
                            && activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK) != null) {
                        launcherHook = activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK);
                        LogUtil.i("Launching main activity: " + launcherHook);
                    } else {
                        launcherHook = activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK);
                        LogUtil.i("Launching default activity: " + launcherHook);
                    }
                    // The hook value becomes the bridge's next activity; if it is null or empty,
                    // the bridge finishes without launching anything.
                    Intent launchIntent = new Intent(activity, FNPrivacyLaunchBridgeActivity.class);
                    launchIntent.putExtra(FNPrivacyLaunchBridgeActivity.EXTRA_NEXT_ACTIVITY, launcherHook);

                    // Passed again under its own key so the bridge can lock its orientation to the
                    // one the manifest declares for that activity.
                    launchIntent.putExtra(LAUNCHER_ACTIVITY_HOOK, activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK));
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(launchIntent);
                    // Zero animations after both startActivity and finish, so neither transition
                    // plays.
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns null when the asset cannot be opened or decoded; FNPolicyActivity treats null as no
     * image and falls back.
     */
    public static Bitmap getBitmapByAssets(Context context, String fileName) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Throwable ignored) {
            }
        } catch (Throwable theException) {
            try {
                inputStream.close();
            } catch (Exception exception) {
            }

        }

        try {
            inputStream.close();
        } catch (Exception exception) {
        }

        return bitmap;
    }

    /**
     * Returns def for an empty key, missing meta-data, an absent value or a value whose text is
     * empty; non-string values go through toString, so an integer 123 becomes "123". The return in
     * finally also swallows any exception and returns whatever ret held.
     */
    private static String getMetaData(ApplicationInfo ai, String key, String def) {
        String ret = def;

        try {
            if (TextUtils.isEmpty(key)) {
                return def;
            }

            if (ai != null && ai.metaData != null) {
                Object value = ai.metaData.get(key);
                if (value == null) {
                    return def;
                }

                ret = value.toString();
                if (TextUtils.isEmpty(ret)) {
                    ret = def;
                }
            }
        } catch (Exception exception) {
        } finally {
            return ret;
        }
    }

    /**
     * Class.forName also initialises the class when it is found; the result is only logged.
     */
    private static boolean isClassExists(String className) {
        try {
            // 尝试加载目标类
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True only if the activity is declared for this package; an undeclared name raises
     * NameNotFoundException and gives false.
     */
    private static boolean isActivityExist(Activity activity, String activityName) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ComponentName componentName = new ComponentName(activity.getPackageName(), activityName);
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            return activityInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "Activity not found: " + activityName);
            return false;
        }
    }

}
