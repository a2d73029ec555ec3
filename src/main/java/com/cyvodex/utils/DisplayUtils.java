/*
 * Reads the screen size in pixels from the context's display metrics, and detaches a view from its
 * parent.
 */
package com.cyvodex.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 从父布局中移除
     */
    public static void removeFromParent(View view) {
        // Does nothing when the view is null or its parent is not a ViewGroup, as with a window's
        // root view.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
