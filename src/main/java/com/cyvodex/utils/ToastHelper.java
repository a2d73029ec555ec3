/*
 * Fluent builder for toasts: the context is captured at creation, text and duration are set by
 * chained calls, and show hands the display to Run.onUiAsync. showToast is a shortcut that uses
 * App.getContext() with the default short duration.
 */
package com.cyvodex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvodex.App;
import com.cyvodex.handler.Run;
import com.cyvodex.utils.res.SdkResUtil;

public class ToastHelper {

    private final Context context;
    private String text;
    private int duration;


    public static ToastHelper with(Context context) {
        return new ToastHelper(context);
    }

    public static void showToast(String content) {
        with(App.getContext()).text(content).show();
    }

    public ToastHelper(Context context) {
        this.context = context;
        // Stays Toast.LENGTH_SHORT unless duration is called.
        this.duration = Toast.LENGTH_SHORT;
    }


    public ToastHelper text(int resId, Object... formatArgs) {
        text = SdkResUtil.getString(context, resId, formatArgs);
        return this;
    }


    /**
     * Tries SdkResUtil with the string first, ignoring any exception; if that leaves the text
     * empty, the string is used as a format pattern itself, e.g. "Saved %d" with 3 shows "Saved
     * 3".
     */
    public ToastHelper text(String text, Object... formatArgs) {
        try{
            this.text = SdkResUtil.getString(context,text, formatArgs);
        }catch (Exception ignored){

        }
        if (TextUtils.isEmpty(this.text) && !TextUtils.isEmpty(text)) {
            this.text = String.format(text, formatArgs);
        }
        return this;
    }


    public ToastHelper duration(int duration) {
        this.duration = duration;
        return this;
    }


    public void show() {
        Run.onUiAsync(()->{
            try{
                // Any exception while building or showing the toast is dropped, so a failed toast
                // stays silent.
                Toast.makeText(context, text, duration).show();
            }catch (Exception ignored){

            }
        });
    }
}
