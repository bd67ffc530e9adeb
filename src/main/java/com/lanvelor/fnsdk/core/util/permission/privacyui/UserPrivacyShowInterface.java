/*
 * Declares the show and dismiss pair that a privacy tip presenter provides.
 */
package com.lanvelor.fnsdk.core.util.permission.privacyui;

public interface UserPrivacyShowInterface {

    void show();

    void dismiss();
}
