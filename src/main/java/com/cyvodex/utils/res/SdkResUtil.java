/*
 * Fetches strings, drawables, dimensions and views by resource name or ID, resolving names through
 * ResIdUtil. Where no context is passed, it uses the application context from App.getContext().
 * Name-based overloads look up the ID and pass it to the ID-based overloads. Error handling
 * differs: the context-free string and drawable getters and the ID-based view lookups catch
 * exceptions and return null, getString with a null context returns "", and the dimension getters
 * let any Resources exception reach the caller.
 */
package com.cyvodex.utils.res;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyvodex.App;

public class SdkResUtil
{

    /**
     * An unknown name resolves to ID 0, which makes Context.getString throw
     * Resources.NotFoundException; the catch turns that into null.
     */
    public static String getString(String resName, Object... formatArgs)
    {
        try {
            return getString(App.getContext(), resName, formatArgs);
        } catch (Exception e){
        }
        return null;
    }

    public static String getString(int resId, Object... formatArgs)
    {
        try {
            return getString(App.getContext(), resId, formatArgs);
        } catch (Exception e){
        }
        return null;
    }

    public static String getString(Context context, String resName, Object... formatArgs)
    {
        int id = ResIdUtil.getStringId(context, resName);
        return getString(context, id, formatArgs);
    }

    public static String getString(Context context, int resId, Object... formatArgs)
    {
        if(context == null){
            return "";
        }
        // This method has no catch, so an unknown ID throws to the caller; only the App-context
        // overloads above convert that into null.
        return context.getString(resId, formatArgs);
    }

    public static Drawable getDrawable(String resName)
    {
        try {
            int id = ResIdUtil.getDrawableId(App.getContext(), resName);
            return getDrawable(id);
        } catch (Exception e){
        }
        return null;
    }

    public static Drawable getDrawable(int resId)
    {
        try {
            return App.getContext().getDrawable(resId);
        } catch (Exception e){
        }
        return null;
    }

    /**
     * There is no catch: an unresolved name gives ID 0, and the lookup then throws
     * Resources.NotFoundException.
     */
    public static int getDimensionPixelOffset(String resName){
        int dimenId = ResIdUtil.getDimenId(App.getContext(), resName);
        return getDimensionPixelOffset(dimenId);
    }

    public static int getDimensionPixelOffset(int resId){
        return App.getContext().getResources().getDimensionPixelOffset(resId);
    }

    public static int getDimensionPixelSize(String resName){
        int dimenId = ResIdUtil.getDimenId(App.getContext(), resName);
        return getDimensionPixelSize(dimenId);
    }

    /**
     * Unlike the offset variant, which truncates the scaled value, this rounds it and makes any
     * nonzero size at least one pixel.
     */
    public static int getDimensionPixelSize(int resId){
        return App.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * T is inferred from the caller's assignment, so a view of another class fails with
     * ClassCastException at the call site, outside this try.
     */
    public static <T extends View>T getView(View contentView, String resName)
    {
        int id = ResIdUtil.getViewId(contentView.getContext(), resName);
        return getView(contentView, id);
    }

    /**
     * findViewById returns null for an ID it cannot find, including 0 from a failed name lookup.
     */
    public static <T extends View>T getView(View contentView, int resId)
    {
        try {
            return contentView.findViewById(resId);
        } catch (Exception e){
        }
        return null;
    }

    public static <T extends View>T getView(Dialog dialog, String resName)
    {
        int id = ResIdUtil.getViewId(dialog.getContext(), resName);
        return getView(dialog, id);
    }

    public static <T extends View>T getView(Dialog dialog, int resId)
    {
        try {
            return dialog.findViewById(resId);
        } catch (Exception e){
        }
        return null;
    }

    /**
     * An Activity is itself a Context, so it is passed directly to the ID lookup.
     */
    public static <T extends View> T getView(Activity activity, String resName)
    {
        int id = ResIdUtil.getViewId(activity, resName);
        return getView(activity, id);
    }

    public static <T extends View> T getView(Activity activity, int resId)
    {
        try {
            return activity.findViewById(resId);
        } catch (Exception e){
        }
        return null;
    }

}
