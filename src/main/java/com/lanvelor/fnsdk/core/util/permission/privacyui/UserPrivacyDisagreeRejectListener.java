/*
 * Handles the disagree view's reject button by reporting refusal and then closing the dialog.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.view.View;

/**
 * The disagree view's reject button: the final refusal.
 */
class UserPrivacyDisagreeRejectListener implements View.OnClickListener {

    private final CustomPrivacyTipDialog dialog;

    UserPrivacyDisagreeRejectListener(CustomPrivacyTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The refusal is reported before the dismiss, so the listener acts while the dialog is
        // still showing.
        dialog.listener.onReject();
        dialog.dismiss();
    }
}
