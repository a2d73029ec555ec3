/*
 * Keeps one App object that stores the application context, a shared Gson and a foreground flag
 * for the whole program. init must run first: it saves the context, registers the object for
 * activity lifecycle events, opens the "appdatastore" preferences and sets up Logger from the
 * SDKKey.log flag. Lifecycle events then keep ActivityManager's list and current activity up to
 * date and pass resume, pause and stop to HGRiskControlSystemCenter. A started/stopped counter
 * drives the foreground flag. The destroy callback runs once no tracked activity is left.
 */
package com.cyvodex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cyvodex.annotation.Hidden;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.log.AndroidLogAdapter;
import com.cyvodex.log.Logger;
import com.cyvodex.log.PrettyFormatStrategy;
import com.cyvodex.utils.AppUtils;
import com.cyvodex.utils.DisplayAdaptationUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * App全局管理类
 */
public class App implements Application.ActivityLifecycleCallbacks {
    /**
     * Created when the class loads, so every static accessor reads this one object even before
     * init runs.
     */
    private static final App INSTANCE = new App();
    // 全局上下文
    private Context context;
    // 程序前后台状态控制
    private boolean foreground = false;
    // 当前处于活动状态的Activity数量
    private int currentActivityCount;
    // 全局公用Gson对象
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Gson skips any field marked with Hidden, both when writing and reading JSON;
            // shouldSkipClass does the same for whole classes.
            return f.getAnnotation(Hidden.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return clazz.getAnnotation(Hidden.class) != null;
        }
    }).create();
    //sdk销毁时的回调
    private OnDestroyCallback onDestroyCallback;

    /**
     * 获取APP唯一实例
     *
     * @return App
     */
    public static App getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param application 当前APP
     */
    public static void init(Application application) {
        // The application context is kept rather than the passed object, and isInitialized reports
        // true only once this assignment has run.
        INSTANCE.context = application.getApplicationContext();
        // Lifecycle callbacks arrive only for activity events after this registration, so
        // activities already open are not counted.
        application.registerActivityLifecycleCallbacks(INSTANCE);
        // 初始化全局数据存储
        DataStoreUtils.getInstance().getPreferences(application.getApplicationContext(), "appdatastore");
        // parseBoolean is true only for "true" in any case; any other value, null included, takes
        // the second branch with no method frames and no thread info.
        if (Boolean.parseBoolean(SDKKey.log.getKey())) {
            PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy.Builder().methodCount(2).showThreadInfo(true).build();
            Logger.addAdapter(new AndroidLogAdapter(formatStrategy, Log.DEBUG));

        } else {
            PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy.Builder().methodCount(0).showThreadInfo(false).build();
            Logger.addAdapter(new AndroidLogAdapter(formatStrategy, 999));
        }
    }

    /**
     * 是否已初始化
     *
     * @return boolean
     */
    public static boolean isInitialized() {
        return INSTANCE.context != null;
    }

    /**
     * 获取全局上下文
     *
     * @return Context
     */
    public static Context getContext() {
        return INSTANCE.context;
    }

    /**
     * 获取当前前台Activity
     *
     * @return Activity
     */
    public static Activity getCurActivity() {
        return ActivityManager.getCurActivity();
    }

    /**
     * 获取全公用Gson对象
     *
     * @return Gson
     */
    public static Gson getGson() {
        return INSTANCE.gson;
    }

    /**
     * 判断程序是否在前台运行
     *
     * @return boolean
     */
    public static boolean isForeground() {
        return INSTANCE.foreground;
    }

    /**
     * Each call replaces the previous callback; passing null stops the destroy notice.
     */
    public static void setOnDestroyCallback(OnDestroyCallback onDestroyCallback) {
        INSTANCE.onDestroyCallback = onDestroyCallback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // 监听对应的Activity
        ActivityManager.add(activity);
        // 屏幕密度适配
        DisplayAdaptationUtil.resetDensity(AppUtils.getRunningApplication(), activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Whichever activity resumed last becomes the one getCurActivity returns.
        ActivityManager.setCurActivity(activity);
        HGRiskControlSystemCenter.getInstance().onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HGRiskControlSystemCenter.getInstance().onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 用户当前活动Activity减1
        currentActivityCount--;
        // 更新程序运行状态
        checkAppStatus();
        // 通知风控中心Activity已停止
        HGRiskControlSystemCenter.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager.remove(activity);
        // Fires every time a destroy leaves the count at zero or below. For example, closing the
        // last of two activities sends the notice once.
        if (ActivityManager.count() <= 0 && onDestroyCallback != null) {
            onDestroyCallback.onDestroy();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // 空的实现
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 用户当前活动Activity加1
        currentActivityCount++;
        // 更新程序运行状态
        checkAppStatus();
    }

    /**
     * 监测程序运行的状态
     */
    private void checkAppStatus() {
        // Example: two starts give a count of 2 and foreground is true. One stop gives 1, which is
        // still foreground. A second stop gives 0 and the flag turns false.
        if (currentActivityCount > 0 && !foreground) {
            foreground = true;
        } else if (currentActivityCount <= 0 && foreground) {
            foreground = false;
        }
    }

    /**
     * Implemented by callers of setOnDestroyCallback to learn when no tracked activity is left.
     */
    public interface OnDestroyCallback {
        void onDestroy();
    }
}
