/*
 * Handles the disagree view's accept button by rebuilding the privacy view in the same dialog,
 * using the dialog's stored entry and the given layout variant.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.content.Context;
import android.view.View;

/**
 * The disagree view's accept button: back to the privacy view.
 */
class UserPrivacyDisagreeAcceptListener implements View.OnClickListener {

    private final CustomPrivacyTipDialog dialog;
    private final Context context;
    private final int variant;

    UserPrivacyDisagreeAcceptListener(CustomPrivacyTipDialog dialog, Context context, int variant) {
        this.dialog = dialog;
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
        // The same dialog is rebound rather than a new one shown, so no choice reaches the tip
        // listener yet.
        dialog.bindPrivacyView(context, variant, dialog.privacyEntry);
    }
}
