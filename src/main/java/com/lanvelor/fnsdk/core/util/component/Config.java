/*
 * Holds a start-up hook for components that takes a context and does nothing with it.
 */
package com.lanvelor.fnsdk.core.util.component;

import android.content.Context;

/**
 * Set-up of the larger SDK's components. Nothing in this tool reads what it would set.
 */
public class Config {

    public static void init(Context context) {
    }
}
