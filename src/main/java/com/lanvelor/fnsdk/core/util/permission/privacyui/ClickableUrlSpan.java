/*
 * Turns a link in the privacy text into a tappable span that starts a view intent for the link's
 * address.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * A link of the privacy tip: a tap opens its address, and the dialog stays, so it is not kept
 * here.
 */
class ClickableUrlSpan extends ClickableSpan {

    private final URLSpan urlSpan;
    private final Context context;

    ClickableUrlSpan(CustomPrivacyTipDialog dialog, URLSpan urlSpan, Context context) {
        this.urlSpan = urlSpan;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Uri.parse takes the address as written. If no installed app can view it, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.getURL())));
    }
}
