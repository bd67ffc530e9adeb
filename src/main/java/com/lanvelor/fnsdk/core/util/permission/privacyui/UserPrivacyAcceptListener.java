/*
 * Handles the privacy view's accept button by reporting acceptance and then closing the dialog.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.view.View;

/**
 * The privacy view's accept button.
 */
class UserPrivacyAcceptListener implements View.OnClickListener {

    private final CustomPrivacyTipDialog dialog;

    UserPrivacyAcceptListener(CustomPrivacyTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The choice is reported before the dismiss, so the listener runs while the dialog is
        // still open.
        dialog.listener.onAccept();
        dialog.dismiss();
    }
}
