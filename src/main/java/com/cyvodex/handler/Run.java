/*
 * Posts an Action to the main Looper through one shared Handler. The call returns at once, and the
 * action runs later on the UI thread, even when the caller is already on it.
 */
package com.cyvodex.handler;

import android.os.Handler;
import android.os.Looper;

import com.cyvodex.handler.runnable.Action;

/**
 * 线程切换
 */
public class Run {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程异步执行
     */
    public static void onUiAsync(Action action) {
        UI_HANDLER.post(action::call);
    }
}
