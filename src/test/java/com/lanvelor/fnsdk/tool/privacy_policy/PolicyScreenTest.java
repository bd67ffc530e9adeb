/*
 * Checks several parts of the policy screen under Robolectric: its window background, its handling
 * of back, the manifest ids it publishes, the launch bridge that hands off to the game, and an
 * OAID callback default. The background tests change the static FNToolConfig.bdColor, which
 * restoreColor resets after every test. One test packs image assets into a temporary apk and adds
 * it to the activity's assets before the activity is set up. The bridge tests build
 * FNPrivacyLaunchBridgeActivity directly, giving it the target name and the hook extra.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.ghacno.oaid.IRegisterCallback;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PolicyScreenTest {

    /**
     * The game activity name is shared with PrivacyTipTest, so both files hand off to the same
     * class.
     */
    private static final String GAME = PrivacyTipTest.GAME;

    @Rule
    public TemporaryFolder assets = new TemporaryFolder();

    @After
    public void restoreColor() {
        // bdColor is a static shared by every test, so without this reset a changed colour would
        // leak into later tests.
        FNToolConfig.bdColor = "0xFFFFFFFF";
    }

    private static int windowColor(FNPolicyActivity activity) {
        // Throws ClassCastException when the background is an image rather than a plain colour.
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void backgroundIsTheConfiguredColorAndBackIsIgnored() {
        // The value is read as alpha, red, green and blue: an alpha of 0x80 with 0x336699 must
        // arrive unchanged, which shows the alpha byte is kept.
        FNToolConfig.bdColor = "0x80336699";
        FNPolicyActivity activity = PrivacyTipTest.launch();
        assertEquals(0x80336699, windowColor(activity));
        // Back is ignored, so the screen can't be left before a choice is made.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Text that is not hex makes the screen fall back to white instead of failing.
        FNToolConfig.bdColor = "0xnothex";
        assertEquals(Color.WHITE, windowColor(PrivacyTipTest.launch()));
    }

    // Packs the game's images in an apk beside the app's own, opens the screen and reads its
    // background's colour.
    private int backgroundPixel(Object... nameColorPairs) throws Exception {
        // The file is created in the rule's folder, which is removed after the test.
        File apk = assets.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Arguments come in name and colour pairs. For ("a.png", BLUE, "b.png", RED), i takes
            // 0 and 2 and reads indexes 0 to 3.
            for (int i = 0; i < nameColorPairs.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/fnpolicy/" + nameColorPairs[i]));
                // Each image is a 4 by 4 square of one colour, so any pixel, such as (1, 1), gives
                // that colour back.
                Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor((Integer) nameColorPairs[i + 1]);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        ActivityController<FNPolicyActivity> controller = Robolectric.buildActivity(FNPolicyActivity.class);
        // addAssetPath is hidden from the public API, so it is called by reflection. It must run
        // before setup, which runs the activity's creation, so the images are there when the
        // background is chosen.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(controller.get().getAssets(), apk.getPath());
        FNPolicyActivity activity = controller.setup().get();
        // The cast to BitmapDrawable makes this fail if the screen fell back to a plain colour.
        return ((BitmapDrawable) activity.getWindow().getDecorView().getBackground()).getBitmap().getPixel(1, 1);
    }

    /**
     * Native graphics make the PNGs really encoded and decoded, so their pixels can be read back.
     * The land qualifier puts the screen in landscape.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "land")
    public void orientationImageThenCustomImageWinOverTheColor() throws Exception {
        // In landscape the land image beats the port one, so red is expected.
        assertEquals(Color.RED, backgroundPixel("default_policy_bd_port.png", Color.BLUE,
                "default_policy_bd_land.png", Color.RED));
        // Adding fnpolicy_bd.png overrides both orientation images, so green is expected.
        assertEquals(Color.GREEN, backgroundPixel("default_policy_bd_port.png", Color.BLUE,
                "default_policy_bd_land.png", Color.RED, "fnpolicy_bd.png", Color.GREEN));
    }

    @Test
    public void manifestIdsReachTheLogManager() {
        // Launching the screen is enough for the ids from the test manifest's meta-data to reach
        // the static fields.
        PrivacyTipTest.launch();
        assertEquals("YOUR_FN_GAME_ID", SsjjFNLogManager.fnGameId);
        assertEquals("5", SsjjFNLogManager.fnPlatId);
    }

    /**
     * Builds the bridge with fn_next_activity naming the activity to start and the hook naming the
     * game, then runs it through setup.
     */
    private static FNPrivacyLaunchBridgeActivity bridge(String next) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FNPrivacyLaunchBridgeActivity.class)
                .putExtra("fn_next_activity", next).putExtra("launcher_activity_hook", GAME);
        return Robolectric.buildActivity(FNPrivacyLaunchBridgeActivity.class, intent).setup().get();
    }

    @Test
    public void bridgeStartsTheGameCarryingTheHook() {
        FNPrivacyLaunchBridgeActivity bridge = bridge(GAME);
        // The bridge starts the named class, passes the hook extra on, and finishes itself.
        Intent started = shadowOf(bridge).getNextStartedActivity();
        assertEquals(GAME, started.getComponent().getClassName());
        assertEquals(GAME, started.getStringExtra("launcher_activity_hook"));
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void bridgeWithNoOrUnknownTargetOnlyFinishes() {
        // A missing name and a class that doesn't exist both lead to no start and a finishing
        // bridge.
        for (String next : new String[] {null, "com.example.NoSuchActivity"}) {
            FNPrivacyLaunchBridgeActivity bridge = bridge(next);
            assertNull(shadowOf(bridge).getNextStartedActivity());
            assertTrue(bridge.isFinishing());
        }
    }

    @Test
    public void bridgeTakesTheGameOrientationAndConsumesBack() {
        // The game is registered in the shadow package manager with sensor landscape before the
        // bridge is built, so the bridge can read that orientation.
        ActivityInfo game = new ActivityInfo();
        game.name = GAME;
        game.packageName = RuntimeEnvironment.getApplication().getPackageName();
        game.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(game);
        FNPrivacyLaunchBridgeActivity bridge = bridge(GAME);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, bridge.getRequestedOrientation());
        // onKeyDown returning true means back is consumed, not passed on.
        assertTrue(bridge.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /**
     * Calling the no-argument onComplete must reach the two-argument one with an empty OAID and a
     * null exception.
     */
    @Test
    public void oldOnCompleteForwardsEmptyOaidAndNoError() {
        // An array is used because the anonymous class can only capture effectively final
        // variables, while the array's slots can still be written.
        final Object[] got = new Object[2];
        IRegisterCallback callback = new IRegisterCallback() {
            @Override
            public void onComplete(String oaid, Exception e) {
                got[0] = oaid;
                got[1] = e;
            }
        };
        callback.onComplete();
        assertEquals("", got[0]);
        assertNull(got[1]);
    }
}
