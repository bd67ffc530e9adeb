/*
 * Holds a start-up hook for the environment that takes a context and does nothing with it.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;

/**
 * Set-up of the larger SDK's environment. Nothing in this tool reads what it would set.
 */
public class EnvConfigRes {

    public static void init(Context context) {
    }
}
