// Stand-in for ImmersionBar: a small working replacement with only the members this app calls.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Immersive system bars for an activity (or a fragment's activity). By default the content is laid
 * out under a transparent status bar; the chained settings are applied to the Window by
 * {@link #init()}. One instance is kept per host until {@link #destroy()}.
 */
public final class ImmersionBar {
    private static final Map<Object, ImmersionBar> INSTANCES = new WeakHashMap<>();

    // Weak, so the WeakHashMap entry goes away with its host if destroy() is never called.
    private WeakReference<Activity> activityRef;
    private WeakReference<Object> hostRef;

    private int statusBarColor;
    private int navigationBarColor;
    private boolean darkFont;
    private boolean fullScreen;
    private boolean transparentNavigation;
    private BarHide barHide;
    private boolean keyboardEnable;
    private boolean colorTransformEnable;

    private ImmersionBar(Activity activity, Object host) {
        this.activityRef = new WeakReference<>(activity);
        this.hostRef = new WeakReference<>(host);
        resetSettings();
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("activity is null");
        return get(activity, activity);
    }

    /** Works on the window of the fragment's activity; the fragment must be attached. */
    public static ImmersionBar with(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            throw new IllegalArgumentException("fragment is not attached to an activity");
        }
        return get(fragment.getActivity(), fragment);
    }

    private static synchronized ImmersionBar get(Activity activity, Object host) {
        ImmersionBar bar = INSTANCES.get(host);
        if (bar == null || bar.activityRef.get() != activity) {
            bar = new ImmersionBar(activity, host);
            INSTANCES.put(host, bar);
        }
        return bar;
    }

    private void resetSettings() {
        statusBarColor = Color.TRANSPARENT;
        navigationBarColor = Color.BLACK;
        darkFont = false;
        fullScreen = false;
        transparentNavigation = false;
        barHide = BarHide.FLAG_SHOW_BAR;
        keyboardEnable = false;
        colorTransformEnable = true;
    }

    private Activity requireActivity() {
        Activity activity = activityRef.get();
        if (activity == null) throw new IllegalStateException("ImmersionBar was destroyed");
        return activity;
    }

    /** Back to the defaults: transparent status bar, black navigation bar, nothing hidden. */
    public ImmersionBar reset() {
        resetSettings();
        return this;
    }

    /** Dark status bar icons/text (API 23+). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    /** Colours both bars with the colour resource. */
    public ImmersionBar barColor(int colorRes) {
        int color = ContextCompat.getColor(requireActivity(), colorRes);
        this.statusBarColor = color;
        this.navigationBarColor = color;
        return this;
    }

    /** Colours the navigation bar with the colour resource. */
    public ImmersionBar navigationBarColor(int colorRes) {
        this.navigationBarColor = ContextCompat.getColor(requireActivity(), colorRes);
        this.transparentNavigation = false;
        return this;
    }

    /** Makes the navigation bar transparent and lays the content out beneath it. */
    public ImmersionBar transparentNavigationBar() {
        this.transparentNavigation = true;
        this.navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Lays the content out under the navigation bar too. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide == null ? BarHide.FLAG_SHOW_BAR : barHide;
        return this;
    }

    /** With true the window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** Kept for the chain; this stand-in applies colours as given, without transforming them. */
    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        this.colorTransformEnable = enable;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        Activity activity = activityRef.get();
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen || transparentNavigation) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR || barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR || barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
            if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (transparentNavigation) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Forgets this host's settings and lets go of the activity. */
    public void destroy() {
        synchronized (ImmersionBar.class) {
            Object host = hostRef.get();
            if (host != null) INSTANCES.remove(host);
        }
        activityRef.clear();
        hostRef.clear();
    }
}
