/*
 * Obtains the device's advertising identifier through one of two providers, stores it in
 * RiskControlAppInfo.msa_oaid, and passes it to an optional InitCallBack. initOaid uses MiitHelper
 * and ignores null or empty results. newInitOaid chooses between two Main calls based on
 * BuriedPointPublicAttribute.isNewHonorDevice() and stores whatever comes back, null included.
 * Both methods are asynchronous: the value arrives in a listener, so callers should wait for
 * onInitOaid rather than read msa_oaid right after the call.
 */
package com.cyvodex.sdkHelper;

import android.app.Activity;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.callback.InitCallBack;
import com.cyvodex.log.Logger;
import com.cyvodex.oaid.MiitHelper;

public class OaidHelper {

    public static void initOaid(Activity activity, InitCallBack initCallBack) {
        MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                Logger.d("oaid", "OnIdsAvalid ====> " + oaid);
                // A null or empty id leaves msa_oaid unchanged and the callback is not called.
                if (oaid != null && !oaid.equals("")) {
                    RiskControlAppInfo.msa_oaid = oaid;
                    if (initCallBack != null) {
                        initCallBack.onInitOaid(RiskControlAppInfo.msa_oaid);
                    }
                }
            }
        });
        miitHelper.getDeviceIds(activity);
    }


    public static void newInitOaid(Activity activity, InitCallBack initCallBack) {
        // Devices not reported as new Honor devices use getOpenAnmsID; the others use
        // getHMSOpenAnmsID.
        if (!BuriedPointPublicAttribute.isNewHonorDevice()) {
            Main.getOpenAnmsID(activity, new Listener() {

                @Override
                public void handler(String oaid) {
                    Logger.d("getOpenAnmsID oaid :" + oaid);
                    RiskControlAppInfo.msa_oaid = oaid;
                    if (initCallBack != null) {
                        initCallBack.onInitOaid(RiskControlAppInfo.msa_oaid);
                    }
                }
            });
        } else {

            Main.getHMSOpenAnmsID(activity, new Listener() {
                @Override
                public void handler(String oaid) {
                    Logger.d("getHMSOpenAnmsID oaid :" + oaid);
                    RiskControlAppInfo.msa_oaid = oaid;
                    if (initCallBack != null) {
                        initCallBack.onInitOaid(RiskControlAppInfo.msa_oaid);
                    }
                }
            });
        }
    }
}
