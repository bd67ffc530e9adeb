/*
 * Full-screen activity that shows the activity_policy layout and then hands control to
 * CommonUtil.showPolicy. setActivityFullScreen hides the system bars, extends into display
 * cutouts, lets the SDK adapt the cutout and rebuilds the window background; it runs in onCreate
 * and again whenever the window regains focus. The background is picked in order: a custom asset
 * image, a default image for the current orientation, then the bdColor from FNToolConfig, with
 * white if anything throws. The back button is ignored.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

public class FNPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime; requestWindowFeature must come before
        // setContentView or Android throws.
        int id = getResources().getIdentifier("activity_policy", "layout", getPackageName());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(id);
        setActivityFullScreen();
        // Called after the window is set up, so the privacy flow starts over the full-screen
        // background.
        CommonUtil.showPolicy(this);
    }

    private void setActivityFullScreen() {
        Window window = getWindow();
        int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;                 //隐藏导航栏
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // On Android 9 and later the layout may extend into the short-edge cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }

        // The window draws the bar backgrounds itself and makes them transparent, so the
        // translucent flags are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(flag);
        }

        // Hands cutout handling to the SDK by function name with null arguments.
        SsjjFNSDK.getInstance().invoke(this, "adaptCutout", null, null);
        // Runs on each call, so the background is decoded and scaled again on every focus gain.
        setBackground();

        // On Android 11 and later the insets controller also hides both bars; a swipe shows them
        // briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Forwards only when the SDK reports support for this function.
        if (SsjjFNSDK.getInstance().isSurportFunc("onAttachedToWindow")) {
            SsjjFNSDK.getInstance().invoke(this, "onAttachedToWindow", null, null);
        }
    }

    private void setBackground() {
        try {
            // 尝试从 FNToolConfig 获取背景色，默认白色
            String colorStr = FNToolConfig.bdColor;
            if (TextUtils.isEmpty(colorStr)) {
                colorStr = "0xFFFFFFFF";
            }
            int backgroundColor;
            // Example: "0xFFFFFFFF" loses its prefix, Long.parseLong gives 4294967295, and the int
            // cast yields -1, which is opaque white; going through long avoids the overflow
            // Integer.parseInt hits for alpha above 7F.
            if (colorStr != null && (colorStr.startsWith("0x") || colorStr.startsWith("0X"))) {
                colorStr = colorStr.substring(2);
            }
            // A non-hex string throws here, before any image is tried, so it goes straight to the
            // white fallback.
            backgroundColor = (int) Long.parseLong(colorStr, 16);

            Bitmap customBd = CommonUtil.getBitmapByAssets(this, "fnpolicy/fnpolicy_bd.png");
            if (customBd != null) {
                Drawable drawable = scaleBitmap(customBd);
                getWindow().setBackgroundDrawable(drawable);
            } else {
                // Orientations other than landscape or portrait load no image and use the parsed
                // colour.
                int currentOrientation = getResources().getConfiguration().orientation;
                LogUtil.i("FNPolicyActivity", "Current orientation: " + currentOrientation);
                Bitmap orientationBg = null;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationBg = CommonUtil.getBitmapByAssets(this, "fnpolicy/default_policy_bd_land.png");
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientationBg = CommonUtil.getBitmapByAssets(this, "fnpolicy/default_policy_bd_port.png");
                }
                if (orientationBg != null) {
                    Drawable drawable = scaleBitmap(orientationBg);
                    getWindow().setBackgroundDrawable(drawable);
                } else {
                    ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
                    getWindow().setBackgroundDrawable(colorDrawable);
                }
            }

        } catch (Exception e) {
            // 异常时使用白色作为最后备选背景
            e.printStackTrace();
            ColorDrawable whiteBg = new ColorDrawable(Color.WHITE);
            getWindow().setBackgroundDrawable(whiteBg);
        }
    }

    /**
     * 缩放图片以铺满屏幕（类似 CSS 的 cover 效果）
     */
    private Drawable scaleBitmap(Bitmap original) {
        // 获取屏幕尺寸
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 创建铺满屏幕的位图
        Bitmap scaledBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);

        // 计算缩放比例（保持图片比例）
        float scaleX = (float) screenWidth / original.getWidth();
        float scaleY = (float) screenHeight / original.getHeight();
        // Example: a 1920x1080 image on a 1080x2340 screen gives scaleX 0.5625 and scaleY about
        // 2.167; the larger wins, the image becomes 4160x2340, and dx = (1080 - 4160) / 2 = -1540
        // centres it with both sides cropped.
        float scale = Math.max(scaleX, scaleY); // 取较大的缩放比例（cover模式）

        // 计算位图在画布上的位置（居中裁剪）
        float scaledWidth = original.getWidth() * scale;
        float scaledHeight = original.getHeight() * scale;
        float dx = (screenWidth - scaledWidth) / 2;
        float dy = (screenHeight - scaledHeight) / 2;

        // 应用变换矩阵
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // postTranslate applies after the scale, so dx and dy are in screen pixels.
        matrix.postTranslate(dx, dy);

        // 绘制位图
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(original, matrix, paint);

        // The drawable is screen-sized and matches the display metrics at the moment of the call.
        return new BitmapDrawable(getResources(), scaledBitmap);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the hidden bars whenever focus returns, for example after a dialog over this
        // window closes.
        if (hasFocus) {
            setActivityFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
