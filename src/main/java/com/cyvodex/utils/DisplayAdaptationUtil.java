/*
 * Rescales the application's and one activity's display metrics so the screen width always equals
 * a fixed number of dp, and can later put back the system values seen first. The first
 * resetDensity call captures the original density and scaled density into static fields and
 * registers a listener that refreshes the scaled density on configuration changes. restoreDensity
 * relies on those fields and does nothing until that first reset has run. Both the application's
 * and the activity's DisplayMetrics are written with the same three values.
 */
package com.cyvodex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕系统适配
 */
public class DisplayAdaptationUtil {

    /**
     * Density from the application's metrics at the first reset; zero means no reset has run yet,
     * which gates both the capture and the restore.
     */
    private static float componentDensity;
    /**
     * Scaled density paired with componentDensity; its ratio to componentDensity carries the
     * user's font scale into every later reset.
     */
    private static float componentScaleDensity;

    public static void resetDensity(Application application, Activity activity) {
        // Uses a design width of 360 dp.
        resetDensity(application, activity, 360);
    }

    public static void resetDensity(Application application, Activity activity, int baseDp) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        //首次调用时记录系统原始密度，并监听字体缩放的变化
        if (componentDensity == 0) {
            componentDensity = appDisplayMetrics.density;
            componentScaleDensity = appDisplayMetrics.scaledDensity;

            // Registered only once per process, because componentDensity is non-zero after the
            // first capture; it re-reads scaledDensity from the application's metrics on each
            // change with a positive font scale.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig.fontScale > 0) {
                        componentScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // 屏幕宽度除以设计图宽度
        float targetDensity = appDisplayMetrics.widthPixels / (float) baseDp;

        //保持系统的字体缩放比例
        float targetScaleDensity = componentScaleDensity / componentDensity * targetDensity;
        // Example: a 1080-pixel-wide screen with baseDp 360 gives targetDensity 3.0; with captured
        // density 2.75 and scaled density 3.3, targetScaleDensity is 3.3 / 2.75 * 3.0 = 3.6, and
        // densityDpi is 160 * 3.0 = 480, truncated to an int.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // 修改屏幕尺寸(影响全局)
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaleDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        //修改 Activity
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * densityDpi is not stored, so it is recomputed as 160 times componentDensity and truncated,
     * e.g. 2.75 gives 440.
     */
    public static void restoreDensity(Application application, Activity activity) {
        // 尚未修改过则无需恢复
        if (componentDensity == 0) {
            return;
        }
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        appDisplayMetrics.density = componentDensity;
        appDisplayMetrics.scaledDensity = componentScaleDensity;
        appDisplayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * componentDensity);

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = componentDensity;
        activityDisplayMetrics.scaledDensity = componentScaleDensity;
        activityDisplayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * componentDensity);
    }
}
