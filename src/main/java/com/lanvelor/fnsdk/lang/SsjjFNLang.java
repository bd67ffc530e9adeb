/*
 * Holds an empty checkNeedHideUrl hook that takes no input and does nothing.
 */
package com.lanvelor.fnsdk.lang;

/**
 * Texts of the larger SDK. Nothing in this tool reads what checkNeedHideUrl would set.
 */
public class SsjjFNLang {

    public static void checkNeedHideUrl() {
    }
}
