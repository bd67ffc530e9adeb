/*
 * Runs the app from the command line. main stores the button names in a system property and runs
 * Launcher.launch through JUnit, so Robolectric sets up an Android environment for it. launch
 * opens FNPolicyActivity with the game hook and prints the screen. Then, for each name, it finds
 * the view whose resource name ends in btn_ plus that name, clicks it, idles the main looper and
 * prints again. Printing shows the texts of the dialog that is showing; when no dialog shows, it
 * follows started activities until GameActivity or reports that the app closed.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric as Android's launcher would, and presses the buttons
 * named on the command line (accept, reject) in order, printing the screen after each.
 */
public class PolicyStart {

    private static final String BUTTONS = "policy.start.buttons";

    public static void main(String[] args) {
        // System properties are shared by the whole process, so launch can read the names back.
        System.setProperty(BUTTONS, String.join(" ", args));
        Result result = new JUnitCore().run(Request.method(Launcher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the run passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The game's own activity: the host's part. */
    public static class GameActivity extends Activity {
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {

        /**
         * The activity whose started intents are followed next; showScreen moves this field along
         * the chain.
         */
        private Activity current;

        @Test
        public void launch() {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FNPolicyActivity.class)
                    .putExtra("launcher_activity_hook", GameActivity.class.getName());
            current = Robolectric.buildActivity(FNPolicyActivity.class, intent).setup().get();
            showScreen();
            // With no arguments the property is empty, and split gives one empty string, which the
            // next check skips.
            for (String button : System.getProperty(BUTTONS).trim().split("\\s+")) {
                if (button.isEmpty()) {
                    continue;
                }
                System.out.println("> press " + button);
                Dialog dialog = dialog();
                // A name such as accept matches ids ending in btn_accept, in either the privacy
                // view or the disagree view, whichever is showing.
                View view = dialog == null ? null : findButton(dialog.getWindow().getDecorView(), "btn_" + button);
                if (view == null) {
                    System.out.println("no " + button + " button on the screen");
                    continue;
                }
                view.performClick();
                // Idling runs the work the click posted, such as the dismiss and any activity
                // starts, before the screen is read.
                shadowOf(Looper.getMainLooper()).idle();
                showScreen();
            }
        }

        private static Dialog dialog() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog counts as no dialog.
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        // Prints the dialog, or follows the activities that were started until the game's.
        private void showScreen() {
            Dialog dialog = dialog();
            if (dialog != null) {
                printTexts(dialog.getWindow().getDecorView());
                return;
            }
            // Each activity's started intent is read, and its target is built and set up in turn.
            // The game itself is never built.
            Intent next = shadowOf(current).getNextStartedActivity();
            while (next != null) {
                String name = next.getComponent().getClassName();
                System.out.println("started " + name);
                if (name.equals(GameActivity.class.getName())) {
                    System.out.println("the game is running");
                    return;
                }
                try {
                    current = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    // An unknown class fails the run, so main exits with 1.
                    throw new IllegalStateException(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(current).getNextStartedActivity();
            }
            // With nothing left to follow, a finishing activity means the app closed without
            // reaching the game.
            if (current.isFinishing()) {
                System.out.println("the app closed");
            }
        }

        private static void printTexts(View view) {
            // Button is tested before TextView because a Button is also a TextView. Buttons are
            // printed in brackets.
            if (view instanceof Button) {
                System.out.println("[" + ((Button) view).getText() + "]");
            } else if (view instanceof TextView) {
                System.out.println(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }

        private static View findButton(View view, String suffix) {
            // Views with no id have a non-positive id and are skipped. The search is depth-first
            // and returns the first match.
            if (view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).endsWith(suffix)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findButton(group.getChildAt(i), suffix);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
