/*
 * Asks the cn.shuzilm.core.Main library for the device's OAID and forwards the value to the
 * AppIdsUpdater given at construction, if there is one. The id arrives through a callback and is
 * not returned by getDeviceIds.
 */
package com.cyvodex.oaid;

import android.content.Context;

import cn.shuzilm.core.Main;

/**
 * 获取 OAID（由数盟 SDK 提供）
 */
public class MiitHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        Main.getOpenAnmsID(context, oaid -> {
            if (appIdsUpdater != null) {
                appIdsUpdater.OnIdsAvalid(oaid);
            }
        });
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
