/*
 * Builds and shows the privacy tip dialog for a UerPrivacyEntry. The constructor stores its
 * arguments and calls init, which runs Config.init, creates the dialog through FNDialog with a
 * dismiss listener and a 0.3 dim, then fills it with the privacy layout for the variant. That
 * layout shows the entry's title and HTML content with each link made clickable and coloured, plus
 * reject and accept buttons. bindDisagreeView swaps the same dialog's content to a disagree
 * layout. After dismiss the dialog reference is cleared, so later show or dismiss calls do
 * nothing.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.util.component.Config;
import com.lanvelor.fnsdk.core.util.component.FNDialog;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;

public class CustomPrivacyTipDialog implements UserPrivacyShowInterface {

    long showTime;

    UserPrivacyTipListener listener;

    UerPrivacyEntry privacyEntry;

    private Context context;
    private int variant;
    /**
     * Null after dismiss(); show() and dismiss() both check it before use.
     */
    private Dialog dialog;

    public CustomPrivacyTipDialog(Context context, int variant, UerPrivacyEntry privacyEntry, UserPrivacyTipListener listener) {
        this.listener = listener;
        this.context = context;
        this.variant = variant;
        this.privacyEntry = privacyEntry;
        // Runs last, so every field is already set when the listeners created during binding
        // receive this instance.
        init(context, variant, privacyEntry);
    }

    // Resolves a resource id; layouts get the variant number appended to their name
    private int getResId(Context context, String name, String type, boolean attachVariant, int variant) {
        // Example: fnsdk_privacy_dialog with variant 2 resolves fnsdk_privacy_dialog_2; view ids
        // are looked up without the suffix, so each variant layout must use the same id names.
        String resourceName = attachVariant ? name + "_" + variant : name;
        return context.getResources().getIdentifier(resourceName, type, context.getPackageName());
    }

    private void setupDialog(Context context) {
        dialog = FNDialog.getDialog(context);
        dialog.setOnDismissListener(new UserPrivacyShowDialogDismissListener(this));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
    }

    final void bindDisagreeView(final Context context, final int variant) {
        int layoutId = getResId(context, "fnsdk_privacy_dialog_disagree_tip_view", "layout", true, variant);
        // Replaces the whole content view, so the views from bindPrivacyView are gone and the
        // buttons must be found again in the new layout.
        dialog.setContentView(layoutId);
        dialog.findViewById(getResId(context, "fnsdk_privacy_disagree_view_btn_reject", "id", false, variant))
                .setOnClickListener(new UserPrivacyDisagreeRejectListener(this));
        dialog.findViewById(getResId(context, "fnsdk_privacy_disagree_view_btn_accept", "id", false, variant))
                .setOnClickListener(new UserPrivacyDisagreeAcceptListener(this, context, variant));
    }

    private void init(Context context, int variant, UerPrivacyEntry privacyEntry) {
        Config.init(context);
        setupDialog(context);
        bindPrivacyView(context, variant, privacyEntry);
    }

    final void bindPrivacyView(final Context context, final int variant, final UerPrivacyEntry privacyEntry) {
        int layoutId = getResId(context, "fnsdk_privacy_dialog", "layout", true, variant);
        dialog.setContentView(layoutId);

        TextView titleView = dialog.findViewById(getResId(context, "fnsdk_privacy_tv_title", "id", false, variant));
        titleView.setText(privacyEntry.title);

        TextView contentView = dialog.findViewById(getResId(context, "fnsdk_privacy_tv_content", "id", false, variant));
        Spanned htmlText = Html.fromHtml(privacyEntry.content);
        SpannableStringBuilder builder = new SpannableStringBuilder(htmlText);
        // getSpans returns an array, so removing spans inside the loop does not disturb iteration.
        // For a link over the word Policy at offsets 0 to 6, both the ClickableUrlSpan and the
        // colour span cover 0 to 6, and the clickable span keeps the original flags.
        for (URLSpan urlSpan : builder.getSpans(0, htmlText.length(), URLSpan.class)) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            ClickableUrlSpan clickableSpan = new ClickableUrlSpan(this, urlSpan, context);
            builder.removeSpan(urlSpan);
            builder.setSpan(clickableSpan, start, end, flags);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F4E5C")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans; the
        // transparent highlight hides the press background on a tapped link.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);

        // The reject listener also gets the context and variant, while the accept listener gets
        // only this instance.
        dialog.findViewById(getResId(context, "fnsdk_privacy_btn_reject", "id", false, variant))
                .setOnClickListener(new UserPrivacyRejectListener(this, context, variant));
        dialog.findViewById(getResId(context, "fnsdk_privacy_btn_accept", "id", false, variant))
                .setOnClickListener(new UserPrivacyAcceptListener(this));
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
