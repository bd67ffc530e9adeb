/*
 * Carries the title and HTML content that the privacy tip shows, as public fields that callers can
 * change.
 */
package com.lanvelor.fnsdk.core.util.permission;

/**
 * What the privacy tip shows. The content is HTML: its links become the dialog's links.
 */
public class UerPrivacyEntry {

    public String title;
    public String content;

    public UerPrivacyEntry(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
