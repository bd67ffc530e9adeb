/*
 * Static settings for the privacy-policy tool; FNPolicyActivity parses bdColor as a hex ARGB
 * background colour.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

public class FNToolConfig {

    public static String VERSION = "1.1.4-20260213";

    public static String fn_pluginId = "259";
    public static String fn_pluginTag = "privacy_policy";
    public static String bdColor = "0xFFFFFFFF";
}
