/*
 * Drives the privacy tip of FNPolicyActivity under Robolectric through five cases: first launch,
 * accept, relaunch after accept, the reject and disagree round trip, and a link tap. Views are
 * found by resource name at runtime, and each press idles the main looper so posted work
 * completes. A hand-off means the bridge was started with the game in both extras and the screen
 * is finishing. Launches within one test share the stored consent.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTipTest {

    /**
     * Also used by PolicyScreenTest as the hook target.
     */
    static final String GAME = PolicyStart.GameActivity.class.getName();

    /**
     * Opens the screen as the launcher would, with the hook naming the game, and runs it through
     * setup.
     */
    static FNPolicyActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FNPolicyActivity.class)
                .putExtra("launcher_activity_hook", GAME);
        return Robolectric.buildActivity(FNPolicyActivity.class, intent).setup().get();
    }

    private static View view(Dialog dialog, String idName) {
        // A view that is not in the current layout gives null, which the reject test relies on.
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    private static void press(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        // Idling runs the click's posted work, such as the dismiss and any activity starts, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertHandedOff(Activity activity) {
        // The next started intent must be the bridge, carrying the game both as the next activity
        // and as the hook.
        Intent bridge = shadowOf(activity).getNextStartedActivity();
        assertEquals(FNPrivacyLaunchBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertEquals(GAME, bridge.getStringExtra("fn_next_activity"));
        assertEquals(GAME, bridge.getStringExtra("launcher_activity_hook"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTitleContentLinksAndButtons() {
        FNPolicyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("User Agreement and Privacy Policy", text(dialog, "fnsdk_privacy_tv_title"));
        Spanned content = (Spanned) ((TextView) view(dialog, "fnsdk_privacy_tv_content")).getText();
        assertTrue(content.toString().contains("User Agreement"));
        // Two clickable spans are expected: the links in the HTML content.
        assertEquals(2, content.getSpans(0, content.length(), ClickableSpan.class).length);
        assertEquals("Agree", text(dialog, "fnsdk_privacy_btn_accept"));
        assertEquals("Disagree", text(dialog, "fnsdk_privacy_btn_reject"));
        // Until a choice is made, nothing is started and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void acceptClosesTheTipAndStartsTheBridge() {
        FNPolicyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, "fnsdk_privacy_btn_accept");
        // Accepting closes the dialog, and then the screen hands off.
        assertFalse(dialog.isShowing());
        assertHandedOff(activity);
    }

    @Test
    public void laterLaunchSkipsTheTip() {
        launch();
        press(ShadowDialog.getLatestDialog(), "fnsdk_privacy_btn_accept");
        // The accepted dialog stays the latest one. If the second launch showed a tip, a new
        // dialog would replace it.
        Dialog accepted = ShadowDialog.getLatestDialog();
        FNPolicyActivity again = launch();
        assertSame(accepted, ShadowDialog.getLatestDialog());
        assertHandedOff(again);
    }

    @Test
    public void rejectShowsDisagreeViewWhoseRejectClosesTheAppAndKeepsNothing() {
        FNPolicyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, "fnsdk_privacy_btn_reject");
        // Reject replaced the privacy view with the disagree view, so the privacy accept button is
        // gone.
        assertNull(view(dialog, "fnsdk_privacy_btn_accept"));
        press(dialog, "fnsdk_privacy_disagree_view_btn_accept");
        // The disagree view's accept restores the privacy view in the same dialog.
        assertEquals("User Agreement and Privacy Policy", text(dialog, "fnsdk_privacy_tv_title"));
        press(dialog, "fnsdk_privacy_btn_reject");
        // Only this second reject is final: the dialog closes, the screen finishes, and nothing is
        // started.
        press(dialog, "fnsdk_privacy_disagree_view_btn_reject");
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        FNPolicyActivity again = launch();
        // The refusal stored nothing, so a relaunch shows a fresh tip and stays open.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(again.isFinishing());
    }

    @Test
    public void linkTapOpensItsAddressAndTheTipStays() {
        FNPolicyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView contentView = (TextView) view(dialog, "fnsdk_privacy_tv_content");
        Spanned content = (Spanned) contentView.getText();
        // Taps the second link, and the resulting view intent carries that link's address.
        content.getSpans(0, content.length(), ClickableSpan.class)[1].onClick(contentView);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://fnsdk.example/privacy.html", opened.getDataString());
        // The tip is still showing after the link is opened.
        assertTrue(dialog.isShowing());
    }
}
