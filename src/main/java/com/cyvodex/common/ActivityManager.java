/*
 * Keeps one process-wide list of activities and a weak reference to the current one, all reached
 * through static methods on a single eagerly created instance. getCurActivity returns null when no
 * activity was set or when the set one has been garbage-collected. finishAll finishes every listed
 * activity that is not already finishing, but it does not take any of them out of the list.
 */
package com.cyvodex.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动 activity 管理
 */
public class ActivityManager {

    //单例获取对象
    private final static ActivityManager ACTIVITY_MANAGER = new ActivityManager();

    /**
     * 存放所有的 Activity
     */
    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> mActivityWeakReference; //当前活动的 Activity 页面对象

    /**
     * 添加元素
     */
    public static void add(Activity activity) {
        // The contains check keeps each activity in the list at most once, so a single remove call
        // is enough to drop it.
        if (!ACTIVITY_MANAGER.activities.contains(activity)) {
            ACTIVITY_MANAGER.activities.add(activity);
        }
    }

    /**
     * 删除元素
     */
    public static void remove(Activity activity) {
        ACTIVITY_MANAGER.activities.remove(activity);
    }

    /**
     * 获取列表大小
     */
    public static int count() {
        return ACTIVITY_MANAGER.activities.size();
    }

    public static void setCurActivity(Activity activity){
        ACTIVITY_MANAGER.mActivityWeakReference = new WeakReference<>(activity);
    }

    public static Activity getCurActivity(){
        if(ACTIVITY_MANAGER.mActivityWeakReference != null)
            return ACTIVITY_MANAGER.mActivityWeakReference.get();
        else
            return null;
    }

    /**
     * 关闭所有 Activity
     */
    public static void finishAll() {
        for (Activity activity : ACTIVITY_MANAGER.activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
