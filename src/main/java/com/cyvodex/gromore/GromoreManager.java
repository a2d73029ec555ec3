/*
 * Initializes TTAdSdk with mediation enabled and preloads ad slots listed in a JSON config.
 * preload parses the config, groups slot ids by a numeric type code, and appends one request per
 * group to the shared requestInfoList. Those requests run at once only when isExecute is true and
 * the SDK is already initialized; otherwise they stay queued, and the start success callback in
 * init runs and clears them. So preload may be called before init, and repeated preloads before a
 * flush pile up in the queue.
 */
package com.cyvodex.gromore;

import com.cyvodex.App;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.log.Logger;
import com.cyvodex.utils.StringUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GromoreManager {


    private static GromoreManager instance ;
    /**
     * Pending preload requests shared by preload and the init success callback; cleared after each
     * run.
     */
    private List<IMediationPreloadRequestInfo> requestInfoList = new ArrayList<>();
    private GromoreManager(){}
    
    /**
     * Synchronized lazy creation so the queue is never split across two instances.
     */
    public static synchronized GromoreManager getInstance(){
        if (instance == null ){
            instance = new GromoreManager();
        }
        return instance;
    }

    public void init(){
        // Does nothing once the SDK reports success; with an empty GromoreAppId it returns before
        // init or start.
        if(!TTAdSdk.isInitSuccess()){
            if (StringUtil.isNullOrEmpty(SDKKey.GromoreAppId.getKey())){
                return;
            }else {
                TTAdSdk.init(App.getContext(), buildConfig());
            }
            // start is called only after init; its success callback flushes requests queued by
            // earlier preload calls.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (requestInfoList.size()>0){
                        Logger.d("  TTAdSdk.getMediationManager().preload :"+requestInfoList.size());
                        // Uses the activity current at flush time, not the one active when preload
                        // was called.
                        TTAdSdk.getMediationManager().preload(App.getCurActivity(), requestInfoList, 10, 1);
                        requestInfoList.clear();
                    }
                    Logger.d("GromoreManager init success :"+TTAdSdk.getAdManager().getSDKVersion());
                }
                @Override
                public void fail(int code, String message) {
                    Logger.d("GromoreManager init fail code :"+code+" message :"+message);
                }
            });
        }
    }

    /**
     * Debug logging follows SDKKey.log: Boolean.parseBoolean gives true only for "true" in any
     * case, and false for null or anything else.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(SDKKey.GromoreAppId.getKey())
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(getTTCustomController())
                .debug(Boolean.parseBoolean(SDKKey.log.getKey()))
                .setMediationConfig(new MediationConfig.Builder().setHttps(true).build())
                .build();
    }

    public void preload(String listAdJson,boolean isExecute){
        Logger.d("listAdJson :"+listAdJson);

        // A null result or an empty or missing list ends the preload with an error log and nothing
        // queued.
        AdInfoList list = App.getGson().fromJson(listAdJson, AdInfoList.class);
        if (list == null || list.list == null || list.list.size()<=0){
            Logger.e("预加载没有配置数据");
            return;
        }
        HashMap<Integer, List<String>> slotIdsByType = adInfoAssort(list.list);
        // Keys come only from adInfoAssort, so each branch passes its own code through; e.g.
        // entries with ad_type "1" (ids a, b) and "4" (id c) give one request with code 7 for [a,
        // b] and one with code 1 for [c].
        slotIdsByType.forEach((k, v) -> {
            if (k == 7){
                requestInfoList.add(getMediationPreloadRequestInfo(7, v));
            }else if (k == 5){
                requestInfoList.add(getMediationPreloadRequestInfo(5, v));
            }else if (k == 3){
                requestInfoList.add(getMediationPreloadRequestInfo(3, v));
            }else if (k == 2){
                requestInfoList.add(getMediationPreloadRequestInfo(2, v));
            }else {
                requestInfoList.add(getMediationPreloadRequestInfo(1, v));
            }
        });

        // When this check fails, including when isExecute is false, the error is logged and the
        // new requests remain in requestInfoList.
        if (isExecute && TTAdSdk.isInitSuccess() && requestInfoList.size()>0){
            Logger.d("  TTAdSdk.getMediationManager().preload :"+requestInfoList.size());
            TTAdSdk.getMediationManager().preload(App.getCurActivity(), requestInfoList, 10, 1);
            requestInfoList.clear();
        }else {
            Logger.e("预加载失败！请查看配置！");
        }

    }

    // 按广告位类型对广告位id分组
    private HashMap<Integer,List<String>> adInfoAssort(List<AdInfo> list){
        // Maps AdType ordinals to type codes: Splash 0 to 3, RewardedVideo 1 to 7, Native 2 to 5,
        // Interstitial 3 to 2, and anything else, Banner 4 included, to 1; slot ids keep list
        // order within each group.
        HashMap<Integer,List<String>> resultMap = new HashMap<>();
        for (AdInfo ad:list) {
            Logger.d("ad.ad_type :"+ad.ad_type);
            // parseInt throws NumberFormatException for a null or non-numeric ad_type, which ends
            // the whole preload before anything is queued.
            int adTypeInt = Integer.parseInt(ad.ad_type);
            if (adTypeInt == AdType.RewardedVideo.ordinal()){
                Logger.d("ad.ad_type.equals(AdType.RewardedVideo)");
                if (!resultMap.containsKey(7)){
                    List<String> adTypeList = new ArrayList<>();
                    resultMap.put(7,adTypeList);
                }
                resultMap.get(7).add(ad.mPlacementId);
            }else if (adTypeInt == AdType.Interstitial.ordinal()){
                if (!resultMap.containsKey(2)){
                    List<String> adTypeList = new ArrayList<>();
                    resultMap.put(2,adTypeList);
                }
                //插屏
                resultMap.get(2).add(ad.mPlacementId);
            }else if (adTypeInt == AdType.Splash.ordinal()){
                if (!resultMap.containsKey(3)){
                    List<String> adTypeList = new ArrayList<>();
                    resultMap.put(3,adTypeList);
                }
                //开屏
                resultMap.get(3).add(ad.mPlacementId);
            }else if (adTypeInt == AdType.Native.ordinal()){
                if (!resultMap.containsKey(5)){
                    List<String> adTypeList = new ArrayList<>();
                    resultMap.put(5,adTypeList);
                }
                // 原生模板
                resultMap.get(5).add(ad.mPlacementId);
            }else {
                //其它
                if (!resultMap.containsKey(1)){
                    List<String> adTypeList = new ArrayList<>();
                    resultMap.put(1,adTypeList);
                }
                resultMap.get(1).add(ad.mPlacementId);
            }
        }
        return resultMap;
    }

    /**
     * Shape of the config JSON: an object whose list field holds the AdInfo entries.
     */
    class AdInfoList{
        public List<AdInfo> list;
    }

    /**
     * Builds a request with a default AdSlot and a copy of the ids, so later changes to the
     * grouped list do not reach the request.
     */
    private IMediationPreloadRequestInfo getMediationPreloadRequestInfo(int adTypeInt,List<String> list) {
        AdSlot preloadAdSlot = new AdSlot.Builder().build();
        List<String> slotIDs = new ArrayList<>();
        for (String slotID:list) {
            slotIDs.add(slotID);
        }

        return new MediationPreloadRequestInfo(
                adTypeInt, preloadAdSlot, slotIDs);
    }


    /**
     * 控制SDK能够获取的用户设备信息
     */
    private static TTCustomController getTTCustomController() {
        // Answers the SDK's device-information queries: Wi-Fi state, external storage writing and
        // Android ID are allowed, audio recording is refused, and the OAID and Android ID values
        // come from RiskControlAppInfo and BuriedPointPublicAttribute.
        return new TTCustomController() {

            @Override
            public String getMacAddress() {
                return BuriedPointPublicAttribute.getIp();
            }
            @Override
            public boolean isCanUseWifiState() {


                return true;
            }
            @Override
            public String getDevOaid() {
                return RiskControlAppInfo.msa_oaid;
            }
            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }


            @Override
            public String getAndroidId() {
                return BuriedPointPublicAttribute.getDeviceId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }

            /**
             * 开发者可以使用该接口设置是否允许sdk使用android_id
             *
             * @return true可以使用，false禁止使用
             */
            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }
        };
    }
}
