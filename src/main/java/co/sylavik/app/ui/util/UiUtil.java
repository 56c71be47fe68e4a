/*
 * Static helpers for screen metrics, unit conversion, theme lookups, status and navigation bar
 * sizing, overlay permission, activity transitions and enlarging a checkbox's touch area. A static
 * initializer reads the emulator property qemu.hw.mainkeys once through reflection.
 * getNavigationBarHeight then lets that value override the platform's own navigation-bar flag.
 * Framework size lookups go through getSystemDimenPixelSize, which returns 0 when a named
 * dimension is missing, so callers get 0 rather than an error. Several methods are plain aliases
 * that forward to another helper.
 */
package co.sylavik.app.ui.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.CheckBox;

import co.sylavik.app.ui.views.HackedTouchDelegate;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import java.lang.reflect.Method;

public class UiUtil {
    /**
     * Holds the property's value, or null when the API level is below KitKat or the reflective
     * lookup threw. Only getNavigationBarHeight reads it.
     */
    private static String qemuMainKeys;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // android.os.SystemProperties is a hidden class, so it is reached through
                // reflection. Catching Throwable keeps any failure here from breaking class
                // initialization.
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method method = systemProperties.getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                qemuMainKeys = (String) method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable t) {
                qemuMainKeys = null;
            }
        }
    }

    public static int getAccentColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color_accent);
    }

    public static Drawable getSelectableItemBackground(Context context) {
        // Only one attribute is requested, so the resolved value sits at index 0 of the
        // TypedArray.
        int[] attrs = new int[] {android.support.design.R.attr.selectableItemBackgroundBorderless /* index 0 */};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        // Falls back to resource id 0 when the theme does not define the attribute. The array is
        // recycled before the drawable is loaded because only the id is needed.
        int selectedItemBackgroundId = ta.getResourceId(0, 0);
        ta.recycle();
        return ContextCompat.getDrawable(context, selectedItemBackgroundId);
    }

    /**
     * Uses the system display metrics, not an activity's, and truncates toward zero: 16 dip at
     * density 2.0 gives 32.0, returned as 32.
     */
    public static int dipToPx(int dipXInSystemPx) {
        return (int) dipToPxForResources(Resources.getSystem(), dipXInSystemPx);
    }

    /**
     * Same truncation for fractional input: 10.3 dip at density 1.5 gives 15.45, returned as 15.
     */
    public static int dipToPx(float dipXInSystemPx) {
        return (int) dipToPxForResources(Resources.getSystem(), dipXInSystemPx);
    }

    private static float dipToPxForResources(Resources resources, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    public static int dpToPx(int dp) {
        return dipToPx(dp);
    }

    public static int pxToDip(int px) {
        // Divides by the system density and truncates: 45 px at density 2.0 is 22.5, returned as
        // 22.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToSp(float px) {
        // Treats the argument as a count of sp units and returns pixels at the system scaled
        // density, which follows the user's font scale; e.g. 14 at scaledDensity 3.0 gives 42.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Returns null only when the decor view has no root view. Otherwise it draws the window into a
     * bitmap, preferring the drawing cache.
     */
    public static Bitmap captureScreenshot(Activity activity) {
        Bitmap bitmap = null;
        View rootView = activity.getWindow().getDecorView().getRootView();
        if (null != rootView) {
            // The cache must be enabled before getDrawingCache can return a bitmap. It is turned
            // off again afterwards so the cache is released.
            rootView.setDrawingCacheEnabled(true);
            Bitmap rawBitmap = rootView.getDrawingCache();
            // When getDrawingCache returns null, the view is drawn directly into a fresh ARGB_8888
            // bitmap. That path needs a view with nonzero width and height, because createBitmap
            // throws otherwise.
            if (null != rawBitmap) {
                // The result is built before the cache is disabled below, since disabling destroys
                // the cached bitmap.
                bitmap = Bitmap.createBitmap(rawBitmap);
            } else {
                // This fallback sizes the bitmap from the view's laid-out size.
                bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                rootView.layout(0, 0, rootView.getWidth(), rootView.getHeight());
                rootView.draw(canvas);
            }
            rootView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @SuppressLint("NewApi")
    public static void startActivityWithTransition(Activity activity, Intent intent, Bitmap screenshot, View expandableView, int requestCode) {
        // The request code comes back in the caller's onActivityResult. Below Jelly Bean the
        // activity starts without the thumbnail animation.
        if (AndroidUtils.isJellyBeanOrHigher()) {
            // The thumbnail animation starts from the view's top-left corner, given as an offset
            // relative to the view itself.
            ActivityOptions opts = ActivityOptions.makeThumbnailScaleUpAnimation(expandableView, screenshot, 0, 0);
            activity.startActivityForResult(intent, requestCode, opts.toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Display.getSize reports the app's usable display area in pixels. The Activity and Context
     * overloads differ only in where the WindowManager comes from.
     */
    public static int getDisplayHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getDisplayHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * getScreenHeight and getScreenWidth forward to the Context forms of getDisplayHeight and
     * getDisplayWidth, so they report the same Display.getSize values.
     */
    public static int getScreenHeight(Context context) {
        return getDisplayHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayWidth(context);
    }

    /**
     * The height left to an activity's content: the display less the status bar.
     */
    public static int getContentHeight(Context context) {
        // getStatusBarHeight gives 0 when the dimension is missing, and the result then equals the
        // full display height. Example: a 1920 px display with a 72 px status bar gives 1848.
        return getDisplayHeight(context) - getStatusBarHeight(context);
    }

    public static int getDisplayWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Returns 0 below Ice Cream Sandwich or when the checks below set hasMenuKey to false.
     * Otherwise it returns the framework's navigation-bar height for the current orientation.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int result = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            boolean hasMenuKey = false;

            // The framework flag config_showNavigationBar is used when present, and the emulator
            // property then overrides it. A value of "1" forces hasMenuKey false and "0" forces it
            // true; any other value, including null, keeps the flag.
            if (resources.getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
                hasMenuKey = resources.getBoolean(
                        resources.getIdentifier("config_showNavigationBar", "bool", "android"));

                if ("1".equals(qemuMainKeys)) {
                    hasMenuKey = false;
                } else if ("0".equals(qemuMainKeys)) {
                    hasMenuKey = true;
                }
            } else {
                // Backup modus
                hasMenuKey = !ViewConfiguration.get(context).hasPermanentMenuKey();
            }

            if (hasMenuKey) {
                // Only portrait picks navigation_bar_height. Landscape and undefined orientations
                // both use the landscape dimension, which yields 0 if the framework lacks it.
                String property = (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        "navigation_bar_height" : "navigation_bar_height_landscape");
                result = getSystemDimenPixelSize(resources, property);
            }
        }

        return result;
    }

    /**
     * Reads the framework status_bar_height dimension, or 0 if it is not defined.
     */
    @Deprecated
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        return getSystemDimenPixelSize(resources, "status_bar_height");
    }

    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize with references followed, then converts the complex
        // dimension using this context's metrics: 56dp at density 3.0 gives 168 px. Returns 0 when
        // the theme lacks the attribute.
        if (context.getTheme().resolveAttribute(android.support.design.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    /**
     * Returns the same value as getActionBarSize; getToolbarHeight below is another such alias.
     */
    public static int getActionBarHeight(Context context) {
        return getActionBarSize(context);
    }

    public static int getToolbarHeight(Context context) {
        return getActionBarSize(context);
    }

    /**
     * Looks up an Android framework dimension by name. getIdentifier returns 0 for an unknown
     * name, which comes back as a size of 0 instead of an exception.
     */
    private static int getSystemDimenPixelSize(Resources resources, String property) {
        int result = 0;

        int resourceId = resources.getIdentifier(property, "dimen", "android");
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * The interpolator getters hand back instances held in AnimationUtils static fields rather
     * than creating new ones.
     */
    public static Interpolator getDefaultInterpolator() {
        return AnimationUtils.DEFAULT_INTERPOLATOR;
    }

    public static Interpolator getEnterInterpolator() {
        return AnimationUtils.FADE_IN_INTERPOLATOR;
    }

    public static Interpolator getExitInterpolator() {
        return AnimationUtils.EXIT_INTERPOLATOR;
    }

    public static Interpolator getEaseOutInterpolator() {
        return AnimationUtils.EASE_OUT_INTERPOLATOR;
    }

    public static Interpolator getEaseInInterpolator() {
        return AnimationUtils.EASE_IN_INTERPOLATOR;
    }

    public static Interpolator getEaseInOutInterpolator() {
        return AnimationUtils.EASE_IN_OUT_INTERPOLATOR;
    }

    @SuppressLint("NewApi")
    public static void setStatusBarColorIfSupported(Activity activity, int color) {
        // Window.setStatusBarColor exists only from Lollipop, so older devices skip the call and
        // keep their status bar color.
        if (AndroidUtils.isLollipopOrLater()) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColorIfSupported(activity, color);
    }

    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setStatusBarColorIfSupported(activity, ColorUtils.darken(colorRes));
    }

    public static boolean canDrawOverlays(Context context) {
        // Up to SDK 22 the overlay permission is granted at install, so this returns true without
        // asking Settings. Settings.canDrawOverlays is reached only on 23 and above.
        return Build.VERSION.SDK_INT <= 22 || Settings.canDrawOverlays(context);
    }

    public static Intent createOverlayPermissionIntent(Context context) {
        // The package: URI opens the overlay settings screen for this app rather than the list of
        // all apps.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }


    /**
     * The work is posted to bigView's queue so it runs after layout, when the relative offsets and
     * measured height are available.
     */
    public static void expandTouchArea(final View bigView, final CheckBox checkBox) {
        bigView.post(new Runnable() {
            @Override
            public void run() {
                int extraTouchY = ViewUtils.getRelativeTop(bigView, checkBox);
                int extraTouchBottomY = ViewUtils.getRelativeBottom(bigView, checkBox);
                int extraTouchX = ViewUtils.getRelativeLeft(bigView, checkBox);
                // This is a vertical distance: bigView's measured height minus extraTouchBottomY,
                // used below to push the bottom edge down. For example, a height of 200 with
                // extraTouchBottomY 140 adds 60.
                int extraTouchBottomX = bigView.getMeasuredHeight() - extraTouchBottomY;

                Rect outRect = new Rect();
                checkBox.getHitRect(outRect);
                // Left and right grow by the same horizontal offset and the top by the vertical
                // one, so the checkbox's hit rect spreads toward bigView's edges.
                outRect.left -= extraTouchX;
                outRect.top -= extraTouchY;
                outRect.right += extraTouchX;
                outRect.bottom += extraTouchBottomX;
                TouchDelegate touchDelegate = new HackedTouchDelegate(outRect, checkBox);

                // A TouchDelegate is consulted by the view it is set on, so it goes on the
                // checkbox's parent. If the parent is not a View, nothing is installed.
                if (View.class.isInstance(checkBox.getParent())) {
                    ((View) checkBox.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });

    }
}
