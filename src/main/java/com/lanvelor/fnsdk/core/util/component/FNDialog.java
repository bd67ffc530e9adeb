/*
 * Builds the bare dialog that can't be cancelled, which the SDK's screens fill with their own
 * content.
 */
package com.lanvelor.fnsdk.core.util.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class FNDialog {

    /**
     * A dialog with no title that back and outside taps don't close: the choice is made with its
     * buttons.
     */
    public static Dialog getDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Android requires the title feature to be removed before any content is set, so callers
        // add their content afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
