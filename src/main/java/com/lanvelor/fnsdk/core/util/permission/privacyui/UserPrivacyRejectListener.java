/*
 * Handles the privacy view's reject button by swapping the dialog's content for the disagree view
 * of the same variant. Nothing is reported to the tip listener.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.content.Context;
import android.view.View;

/**
 * The privacy view's reject button: the disagree view takes its place.
 */
class UserPrivacyRejectListener implements View.OnClickListener {

    private final CustomPrivacyTipDialog dialog;
    private final Context context;
    private final int variant;

    UserPrivacyRejectListener(CustomPrivacyTipDialog dialog, Context context, int variant) {
        this.dialog = dialog;
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open, and a refusal only becomes final from the disagree view.
        dialog.bindDisagreeView(context, variant);
    }
}
