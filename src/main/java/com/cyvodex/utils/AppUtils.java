/*
 * getRunningApplication casts App.getContext() to Application. exit finishes the activities
 * tracked by ActivityManager, then ends the process with status 0.
 */
package com.cyvodex.utils;

import android.app.Application;

import com.cyvodex.App;
import com.cyvodex.common.ActivityManager;

public class AppUtils {

    /**
     * 当前运行的 Application
     */
    public static Application getRunningApplication() {
        return (Application) App.getContext();
    }

    /**
     * 关闭所有页面并退出程序
     */
    public static void exit() {
        ActivityManager.finishAll();
        System.exit(0);
    }
}
