/*
 * Resolves Android resource IDs at runtime from a resource-type string and a resource name, using
 * Resources.getIdentifier. The typed getters all lead into the four-argument getResId, filling in
 * the context's own package name; the name-only overload takes its context from App.getContext().
 * Styleable arrays and indexes are read by reflection from the package's generated R$styleable
 * class instead. Failure results differ by path: -1 for a null context, 0 from getIdentifier for
 * an unknown name, an empty array or 0 when reflection fails, and null from the two-argument array
 * overload when the context is null.
 */
package com.cyvodex.utils.res;

import android.content.Context;
import android.content.res.Resources;

import com.cyvodex.App;
import com.cyvodex.reflect.Reflector;

/**
 * 资源id工具类
 */
public class ResIdUtil
{

    /**
     * Type names as getIdentifier expects them in its defType argument, matching the nested class
     * names of the generated R class.
     */
    public static final String TYPE_LAYOUT = "layout";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_ID = "id";
    public static final String TYPE_DRAWABLE = "drawable";
    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_STYLE = "style";
    public static final String TYPE_RAW = "raw";
    public static final String TYPE_STYLEABLE = "styleable";
    public static final String TYPE_ATTR = "attr";
    public static final String TYPE_ARRAY = "array";
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_BOOL = "bool";
    public static final String TYPE_ANIM = "anim";
    public static final String TYPE_ANIMATOR = "animator";
    public static final String TYPE_MIPMAP = "mipmap";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_XML = "xml";
    public static final String TYPE_PLURALS = "plurals";

    /**
     * getIdentifier returns 0 when no resource matches, so callers must treat both 0 and -1 (null
     * context) as "not found".
     */
    public static int getResId(Context context, String type, String resName, String packageName)
    {
        if(context != null){
            Resources resources = context.getResources();
            return resources.getIdentifier(resName, type, packageName);
        }
        return -1;
    }

    public static int getResId(Context context, String type, String resName)
    {
        if(context != null){
            // Looks only in the caller's own package; resources of another package need the
            // four-argument overload.
            return getResId(context, type, resName, context.getPackageName());
        }
        return -1;
    }

    public static int getResId(String type, String resName)
    {
        return getResId(App.getContext(), type, resName);
    }

    public static int getLayoutId(Context context, String resName)
    {
        return getResId(context, TYPE_LAYOUT, resName);
    }

    public static int getStringId(Context context, String resName)
    {
        return getResId(context, TYPE_STRING, resName);
    }

    public static int getViewId(Context context, String resName)
    {
        return getResId(context, TYPE_ID, resName);
    }

    public static int getDrawableId(Context context, String resName)
    {
        return getResId(context, TYPE_DRAWABLE, resName);
    }

    public static int getDimenId(Context context, String resName)
    {
        return getResId(context, TYPE_DIMEN, resName);
    }

    public static int getColorId(Context context, String resName)
    {
        return getResId(context, TYPE_COLOR, resName);
    }

    public static int getStyleId(Context context, String resName)
    {
        return getResId(context, TYPE_STYLE, resName);
    }

    public static int getRawId(Context context, String resName)
    {
        return getResId(context, TYPE_RAW, resName);
    }

    public static int getStyleableId(Context context, String resName)
    {
        return getResId(context, TYPE_STYLEABLE, resName);
    }

    public static int[] getStyleableArray(Context context, String resName)
    {
        if(context != null){
            return getStyleableArray(context, context.getPackageName(), resName);
        }
        return null;
    }

    /**
     * Reads the static field named resName from the nested class packageName + ".R$styleable",
     * where "$" is the binary-name separator; for example, package "com.example" and name "MyView"
     * read com.example.R$styleable.MyView.
     */
    public static int[] getStyleableArray(Context context, String packageName, String resName)
    {
        // Starts as an empty array, so a null context or a failed reflective read gives length 0
        // rather than null.
        int[] arr = new int[0];
        if(context != null){
            try {
                arr = (int[]) Reflector.with(packageName + ".R$styleable").get(resName);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return arr;
    }

    public static int getStyleableInt(Context context, String resName)
    {
        if(context != null){
            return getStyleableInt(context, context.getPackageName(), resName);
        }
        return 0;
    }

    public static int getStyleableInt(Context context, String packageName, String resName)
    {
        int resId = 0;
        if(context != null){
            try {
                // The cast unboxes to int, so a field that is missing or holds an int[] throws
                // here; the catch then leaves resId at 0.
                resId = (Integer) Reflector.with(packageName + ".R$styleable").get(resName);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return resId;
    }
}
