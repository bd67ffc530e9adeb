/*
 * Receives the user's final choice in the privacy tip: accept or refuse.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

/**
 * What the user chose in the privacy tip.
 */
public interface UserPrivacyTipListener {

    void onAccept();

    /** The final refusal, from the disagree view. */
    void onReject();
}
