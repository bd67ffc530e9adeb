/*
 * Forwards the platform dialog's dismiss event to CustomPrivacyTipDialog, so its own dismiss runs
 * however the dialog closes.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.content.DialogInterface;

/**
 * Once the dialog is dismissed, CustomPrivacyTipDialog lets go of it.
 */
class UserPrivacyShowDialogDismissListener implements DialogInterface.OnDismissListener {

    private final CustomPrivacyTipDialog dialog;

    UserPrivacyShowDialogDismissListener(CustomPrivacyTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
