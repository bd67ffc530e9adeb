/*
 * Keeps the game and platform ids as shared statics, empty until the policy screen fills them.
 */
package com.lanvelor.fnsdk.core;

/**
 * The game's ids, read from the manifest's meta-data by the policy screen.
 */
public class SsjjFNLogManager {

    public static String fnGameId = "";
    public static String fnPlatId = "";
}
