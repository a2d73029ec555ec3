/*
 * Looks up resource ids and drawables by resource name and type inside the context's own package.
 */
package com.cyvodex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MResource {
    public static int getIdByName(Context context, String className, String resName) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(resName, className, packageName);
    }
    public static Drawable getDrawableByName(Context context, String className, String resName) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(resName, className, packageName);
        // An unknown name yields id 0 from getIdentifier, and getDrawable then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(id);
    }
}
