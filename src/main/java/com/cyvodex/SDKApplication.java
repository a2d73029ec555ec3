/*
 * Application subclass that records its start time and runs App.init when created. It logs
 * terminate and low-memory events and, on each trim-memory call, sends the elapsed time to
 * TDTracker.
 */
package com.cyvodex;

import android.app.Application;

import com.cyvodex.log.Logger;
import com.cyvodex.thinkingSdk.TDTracker;

public class SDKApplication extends Application {

    long appActiveTime;

    @Override
    public void onCreate() {
        super.onCreate();
        appActiveTime=System.currentTimeMillis();
        //进入程序初始化方法
        App.init(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d("程序终止");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.d("程序低内存执行");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.d("程序被内存清理");
        // Milliseconds since onCreate. It is sent on every trim level, so one process can report
        // it several times.
        TDTracker.AppEndTrack(System.currentTimeMillis()-appActiveTime);
    }
}
