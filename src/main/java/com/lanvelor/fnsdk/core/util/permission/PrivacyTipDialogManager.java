/*
 * Decides at start-up whether the privacy tip must be shown. A boolean in private shared
 * preferences records consent. When it is missing, the title and content strings are loaded by
 * resource name and shown in a CustomPrivacyTipDialog. Accepting stores the flag and then calls
 * the callback. Rejecting finishes the activity and stores nothing, so the tip appears again on
 * the next launch.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelor.fnsdk.core.util.permission.privacyui.CustomPrivacyTipDialog;
import com.lanvelor.fnsdk.core.util.permission.privacyui.UserPrivacyTipListener;

/**
 * Shows the privacy tip until the user agrees, and keeps the consent.
 */
public class PrivacyTipDialogManager {

    /** The user agreed on an earlier launch; nothing was shown. */
    public static final int CODE_AGREED_BEFORE = 1;
    /** The user agreed in the dialog just now. */
    public static final int CODE_ACCEPTED = 2;

    private static final String PREFS_NAME = "fnsdk_privacy_tip";
    private static final String KEY_AGREED = "agreed";
    // The one layout set shipped: fnsdk_privacy_dialog_1 and fnsdk_privacy_dialog_disagree_tip_view_1.
    private static final int DIALOG_VARIANT = 1;

    public interface UserPrivacyResultCallback {
        void onInitContinue(int code, UerPrivacyEntry entry, String msg);
    }

    /**
     * Calls back once the user has agreed, now or before. When the user refuses, the activity
     * finishes and there is no call back.
     */
    public void checkIsShowUserPrivacyTip(final Activity activity, final UserPrivacyResultCallback callback) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default is false, so a first launch, or one after a refusal, falls through to the
        // dialog.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            // No entry is passed on this path, so callbacks must accept a null entry.
            callback.onInitContinue(CODE_AGREED_BEFORE, null, "agreed before");
            return;
        }
        final UerPrivacyEntry entry = new UerPrivacyEntry(getString(activity, "fnsdk_privacy_title"),
                getString(activity, "fnsdk_privacy_content"));
        new CustomPrivacyTipDialog(activity, DIALOG_VARIANT, entry, new UserPrivacyTipListener() {
            @Override
            public void onAccept() {
                // Saved before the callback so that anything the callback starts already finds
                // consent recorded. apply updates the in-memory preferences at once and writes to
                // disk later.
                prefs.edit().putBoolean(KEY_AGREED, true).apply();
                callback.onInitContinue(CODE_ACCEPTED, entry, "accepted");
            }

            @Override
            public void onReject() {
                activity.finish();
            }
        }).show();
    }

    private static String getString(Context context, String name) {
        // If the name is not a string resource, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
