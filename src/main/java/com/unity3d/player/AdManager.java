/*
 * Keeps one loader per ad id for splash, reward, interstitial and feed ads, and relays each
 * loader's events to a caller-supplied AdCallBackEx with that id attached. A Load method registers
 * a loader, marks the id as not yet loaded in loadedMaskSet and starts loading. The load-success
 * callback sets the mark to true, and most end-of-life events drop the id so that the next Load
 * starts fresh. Show methods act only on ids that are still registered, so each Load must come
 * before its Show. Splash and feed ads get container views, built on the UI thread and kept per id
 * so that later Show calls reuse them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvodex.callback.AdCallBack;
import com.cyvodex.gromore.InterstitialAdManager;
import com.cyvodex.gromore.NativeAdManager;
import com.cyvodex.gromore.RewardAdManager;
import com.cyvodex.gromore.SplashAdManager;
import com.cyvodex.utils.DisplayUtils;

import java.util.HashMap;

public class AdManager {

    /**
     * The single shared instance, created by the first getInstance call; all ad state lives in its
     * maps.
     */
    private static AdManager instance;

    /**
     * 开屏广告加载集合
     */
    private HashMap<String,SplashAdManager> splashSet;
    /**
     * 激励广告加载集合
     */
    private HashMap<String,RewardAdManager> rewardSet;
    /**
     * 插屏广告加载集合
     */
    private HashMap<String,InterstitialAdManager> interstitialSet;
    /**
     * 信息流广告加载集合
     */
    private HashMap<String,NativeAdManager> feedAdSet;

    /** 开屏广告背景布局集合 */
    private HashMap<String,ViewGroup>  splashViews;
    /** 信息流广告布局集合 */
    private HashMap<String,ViewGroup>  feedViews;

    /** 广告加载完成集合[用于存储广告加载完成项] */
    private HashMap<String,Boolean> loadedMaskSet;

    /**
     * Every map starts empty. An id is in loadedMaskSet only from its Load call until a callback
     * or a Remove method drops it.
     */
    private AdManager(){

        splashSet = new HashMap<>();
        rewardSet = new HashMap<>();
        interstitialSet = new HashMap<>();
        feedAdSet = new HashMap<>();
        splashViews = new HashMap<>();
        feedViews = new HashMap<>();
        loadedMaskSet = new HashMap<>();
    }

    public static AdManager getInstance(){
        if(instance ==null){
            instance =new AdManager();
        }
        return instance;
    }

    /**
     * Registers and starts a splash loader for adId. If adId is already in loadedMaskSet, it only
     * updates the stored loader's adInfoString and replays the current state: onAdLoadSuccess if
     * loaded, otherwise onAdLoading. mediaId reaches only loadAd, so a repeat call with a
     * different mediaId does not reload.
     */
    public void SplashAdLoad(final String adId, final String mediaId, String adInfoString, final Activity activity, final AdCallBackEx adCallBack){

        // loadedMaskSet is shared by all four ad kinds and keyed by adId alone, while the next
        // line reads splashSet. Each adId must therefore be used for only one ad kind.
        if(loadedMaskSet.containsKey(adId)){
            splashSet.get(adId).setAdInfoString(adInfoString);
            if(loadedMaskSet.get(adId))
                adCallBack.onAdLoadSuccess(adId);
            else
                adCallBack.onAdLoading(adId);

            // Returning here stops a second loader from being created while one is pending or
            // ready for this id.
            return;
        }

        // The anonymous AdCallBack captures adId, activity and adCallBack, so every forwarded
        // event carries the id and can clean up this id's entries.
        SplashAdManager splashAdManager = new SplashAdManager(adId,adInfoString, activity, new AdCallBack() {
            @Override
            public void onAdClicked() {
                adCallBack.onAdClicked(adId);
                Log.i("Unity","SplashAdLoad onAdClicked");
            }
            @Override
            public void onAdShow() {
                adCallBack.onAdShow(adId);
                // A splash ad is used up once shown, so the loader is dropped and the next
                // SplashAdLoad builds a new one. The background container stays on screen until
                // dismiss or show failure removes it.
                RemoveSplashAd(adId);
                Log.i("Unity","SplashAdLoad onAdShow");
            }
            @Override
            public void onAdShowFail() {
                adCallBack.onAdShowFail(adId);
                RemoveSplashAd(adId);
                Log.i("Unity","SplashAdLoad onAdShowFail");
                // The white full-screen container added by SplashAdShow is removed only here and
                // on dismiss, because it backs the ad while it is displayed.
                RemoveSplashView(adId, activity);
            }

            @Override
            public void onAdDismiss() {
                adCallBack.onAdDismiss(adId);
                RemoveSplashAd(adId);
                Log.i("Unity","SplashAdLoad onAdDismiss");
                RemoveSplashView(adId, activity);
            }

            @Override
            public void onAdLoadTimeout() {
                adCallBack.onAdLoadTimeout(adId);
                RemoveSplashAd(adId);
                Log.i("Unity","SplashAdLoad onAdLoadTimeout");
            }

            @Override
            public void onAdLoadFail() {
                adCallBack.onAdLoadFail(adId);
                RemoveSplashAd(adId);
                Log.i("Unity","SplashAdLoad onAdLoadFail");
            }

            @Override
            public void onAdLoadSuccess() {
                // The caller is told about success before the mark is set. A SplashAdLoad made
                // from inside that callback therefore still sees the id as loading.
                adCallBack.onAdLoadSuccess(adId);
                // Setting the mark to true makes a later SplashAdLoad for this id answer
                // onAdLoadSuccess at once instead of creating a new loader.
                loadedMaskSet.put(adId,true);
                Log.i("Unity","SplashAdLoad onAdLoadSuccess");
            }

            @Override
            public void onRewardVerify() {
                adCallBack.onRewardVerify(adId);
                RemoveSplashAd(adId);
                Log.i("Unity","SplashAdLoad onRewardVerify");
            }

            @Override
            public void onRewardVerifyAgain() {
                // Only forwarded; the loader entry is left in place.
                adCallBack.onRewardVerifyAgain(adId);
            }
        });

        // The loader is stored and marked false before loadAd runs. A repeat Load during loading
        // then takes the early-return path, and callbacks fired from inside loadAd find the
        // entries to update or remove.
        splashSet.put(adId,splashAdManager);
        loadedMaskSet.put(adId,false);
        adCallBack.onAdLoading(adId);
        splashAdManager.loadAd(mediaId);
    }

    /**
     * Follows the same register-or-replay flow as SplashAdLoad, but for a reward loader. It takes
     * no media id, and its showAd takes no container view.
     */
    public void RewardAdLoad(final String adId, String adInfoString, final Activity activity, final AdCallBackEx adCallBack){

        if(loadedMaskSet.containsKey(adId)){
            rewardSet.get(adId).setAdInfoString(adInfoString);
            if(loadedMaskSet.get(adId))
                adCallBack.onAdLoadSuccess(adId);
            else
                adCallBack.onAdLoading(adId);

            return;
        }

        // The reward entry is dropped on show, show failure, dismiss, timeout, load failure and
        // reward verification. Only click, load success and repeat verification leave it
        // registered.
        RewardAdManager rewardAdManager = new RewardAdManager(adId, adInfoString, activity, new AdCallBack() {
            @Override
            public void onAdClicked() {
                adCallBack.onAdClicked(adId);
                Log.i("Unity","RewardAdLoad onAdClicked");
            }

            @Override
            public void onAdShow() {
                adCallBack.onAdShow(adId);
                // Removing on show means the later dismiss and reward callbacks find no entry, so
                // their RemoveRewardAd calls do nothing because of its containsKey guard.
                RemoveRewardAd(adId);
                Log.i("Unity","RewardAdLoad onAdShow");
            }

            @Override
            public void onAdShowFail() {
                adCallBack.onAdShowFail(adId);
                RemoveRewardAd(adId);
                Log.i("Unity","RewardAdLoad onAdShowFail");
            }

            @Override
            public void onAdDismiss() {
                adCallBack.onAdDismiss(adId);
                RemoveRewardAd(adId);
                Log.i("Unity","RewardAdLoad onAdDismiss");
            }

            @Override
            public void onAdLoadTimeout() {
                adCallBack.onAdLoadTimeout(adId);
                RemoveRewardAd(adId);
                Log.i("Unity","RewardAdLoad onAdLoadTimeout");
            }

            @Override
            public void onAdLoadFail() {
                adCallBack.onAdLoadFail(adId);
                RemoveRewardAd(adId);
                Log.i("Unity","RewardAdLoad onAdLoadFail");
            }

            @Override
            public void onAdLoadSuccess() {
                adCallBack.onAdLoadSuccess(adId);
                loadedMaskSet.put(adId,true);
                Log.i("Unity","RewardAdLoad onAdLoadSuccess");
            }

            @Override
            public void onRewardVerify() {
                adCallBack.onRewardVerify(adId);
                RemoveRewardAd(adId);
                Log.i("Unity","RewardAdLoad onRewardVerify");
            }

            @Override
            public void onRewardVerifyAgain() {
                adCallBack.onRewardVerifyAgain(adId);
            }
        });
        rewardSet.put(adId,rewardAdManager);
        loadedMaskSet.put(adId,false);
        adCallBack.onAdLoading(adId);
        rewardAdManager.loadAd();
    }

    /**
     * Follows the same register-or-replay flow for an interstitial loader, and drops the entry on
     * the same events as the reward path.
     */
    public void InterstitialAdLoad(final String adId, String adInfoString, final Activity activity, final AdCallBackEx adCallBack){
        if(loadedMaskSet.containsKey(adId)){
            interstitialSet.get(adId).setAdInfoString(adInfoString);
            if(loadedMaskSet.get(adId))
                adCallBack.onAdLoadSuccess(adId);
            else
                adCallBack.onAdLoading(adId);

            return;
        }

        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(adId, adInfoString, activity, new AdCallBack() {
            @Override
            public void onAdClicked() {
                adCallBack.onAdClicked(adId);
                Log.i("Unity","InterstitialAdLoad onAdClicked");
            }

            @Override
            public void onAdShow() {
                adCallBack.onAdShow(adId);
                RemoveInterstitialAd(adId);
                Log.i("Unity","InterstitialAdLoad onAdShow");
            }

            @Override
            public void onAdShowFail() {
                adCallBack.onAdShowFail(adId);
                RemoveInterstitialAd(adId);
                Log.i("Unity","InterstitialAdLoad onAdShowFail");
            }

            @Override
            public void onAdDismiss() {
                adCallBack.onAdDismiss(adId);
                RemoveInterstitialAd(adId);
                Log.i("Unity","InterstitialAdLoad onAdDismiss");
            }

            @Override
            public void onAdLoadTimeout() {
                adCallBack.onAdLoadTimeout(adId);
                RemoveInterstitialAd(adId);
                Log.i("Unity","InterstitialAdLoad onAdLoadTimeout");
            }

            @Override
            public void onAdLoadFail() {
                adCallBack.onAdLoadFail(adId);
                RemoveInterstitialAd(adId);
                Log.i("Unity","InterstitialAdLoad onAdLoadFail");
            }

            @Override
            public void onAdLoadSuccess() {
                adCallBack.onAdLoadSuccess(adId);
                loadedMaskSet.put(adId,true);
                Log.i("Unity","InterstitialAdLoad onAdLoadSuccess");
            }

            @Override
            public void onRewardVerify() {
                adCallBack.onRewardVerify(adId);
                RemoveInterstitialAd(adId);
                Log.i("Unity","InterstitialAdLoad onRewardVerify");
            }

            @Override
            public void onRewardVerifyAgain() {
                adCallBack.onRewardVerifyAgain(adId);
            }
        });
        interstitialSet.put(adId,interstitialAdManager);
        loadedMaskSet.put(adId,false);
        adCallBack.onAdLoading(adId);
        interstitialAdManager.loadAd();
    }

    /**
     * Follows the same register-or-replay flow for a native feed loader. width and height reach
     * only the first loadAd, so a repeat call while the id is registered ignores new sizes.
     */
    public void FeedAdLoad(final String adId, String adInfoString, int width, int height, final Activity activity, final AdCallBackEx adCallBack){
        if(loadedMaskSet.containsKey(adId)){
            feedAdSet.get(adId).setAdInfoString(adInfoString);
            if(loadedMaskSet.get(adId))
                adCallBack.onAdLoadSuccess(adId);
            else
                adCallBack.onAdLoading(adId);

            return;
        }

        NativeAdManager nativeAdManager = new NativeAdManager(adId, adInfoString, activity, new AdCallBack() {
            @Override
            public void onAdClicked() {
                adCallBack.onAdClicked(adId);
                Log.i("Unity","FeedAdLoad onAdClicked");
            }

            @Override
            public void onAdShow() {
                // Unlike the other kinds, a shown feed ad keeps its loader registered: it stays on
                // screen in its container, and SetVisibility and RemveFeedView still need the
                // entry.
                adCallBack.onAdShow(adId);
                Log.i("Unity","FeedAdLoad onAdShow");
            }

            @Override
            public void onAdShowFail() {
                adCallBack.onAdShowFail(adId);
                // RemoveFeedAd also detaches the stored feed container, so show failure and
                // dismiss clear both the loader and its view.
                RemoveFeedAd(adId);
            }

            @Override
            public void onAdDismiss() {
                adCallBack.onAdDismiss(adId);
                RemoveFeedAd(adId);
            }

            @Override
            public void onAdLoadTimeout() {
                adCallBack.onAdLoadTimeout(adId);
                RemoveFeedAd(adId);
                Log.i("Unity","FeedAdLoad onAdLoadTimeout");
            }

            @Override
            public void onAdLoadFail() {
                adCallBack.onAdLoadFail(adId);
                RemoveFeedAd(adId);
                Log.i("Unity","FeedAdLoad onAdLoadFail");
            }

            @Override
            public void onAdLoadSuccess() {
                adCallBack.onAdLoadSuccess(adId);
                loadedMaskSet.put(adId,true);
                Log.i("Unity","FeedAdLoad onAdLoadSuccess");
            }

            @Override
            public void onRewardVerify() {
                adCallBack.onRewardVerify(adId);
                RemoveFeedAd(adId);
                Log.i("Unity","FeedAdLoad onRewardVerify");
            }

            // Left empty, so repeat reward verification is never forwarded for feed ads.
            @Override
            public void onRewardVerifyAgain() {

            }
        });
        feedAdSet.put(adId,nativeAdManager);
        loadedMaskSet.put(adId,false);
        adCallBack.onAdLoading(adId);
        nativeAdManager.loadAd(width,height);
    }


    /**
     * Clears the loader and the loaded mark together so that a new SplashAdLoad for this id
     * registers afresh. The containsKey guard turns repeat calls from later callbacks into no-ops.
     */
    private void RemoveSplashAd(String adId){
        if(splashSet.containsKey(adId)){
            splashSet.remove(adId);
            loadedMaskSet.remove(adId);
        }
    }

    private void RemoveSplashView(String adId, Activity activity){
        // View removal is posted to the UI thread because Android views may only be changed there.
        // This also keeps splashViews on the same thread that SplashAdShow uses for it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(splashViews.containsKey(adId)){
                    removeViewFromRootView(activity,splashViews.get(adId));
                    splashViews.remove(adId);
                }
            }
        });
    }

    private void RemoveRewardAd(String adId){
        if(rewardSet.containsKey(adId)){
            rewardSet.remove(adId);
            loadedMaskSet.remove(adId);
        }
    }

    private void RemoveInterstitialAd(String adId){
        if(interstitialSet.containsKey(adId)){
            interstitialSet.remove(adId);
            loadedMaskSet.remove(adId);
        }
    }

    /**
     * Unlike the other Remove methods, this one also detaches the stored feed container through
     * DisplayUtils.removeFromParent. It does so even when no loader is registered, and it runs on
     * whichever thread calls it.
     */
    private void RemoveFeedAd(String adId){
        if(feedAdSet.containsKey(adId)){
            feedAdSet.remove(adId);
            loadedMaskSet.remove(adId);
        }
        if(feedViews.containsKey(adId)){
            DisplayUtils.removeFromParent(feedViews.remove(adId));
        }
    }

    /**
     * Returns the activity's content frame, into which every ad container here is inserted, or
     * null for a null activity.
     */
    public ViewGroup getRootLayout(Activity activity){
        if(activity == null)
            return null;

        return  activity.findViewById(android.R.id.content);
    }

    /**
     * Adds a centred wrap-content FrameLayout to the content frame and returns it. It must run on
     * the UI thread, and the caller is responsible for removing it later.
     */
    public ViewGroup getFrameLayout(Activity activity){
        if(activity == null)
            return null;

        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        getRootLayout(activity).addView(frameLayout);
        return frameLayout;
    }

    /**
     * Builds a transparent wrap-content container, translated to pixel offsets x and y inside the
     * content frame.
     */
    public ViewGroup getATNativeAdView(Activity activity,int x,int y){
        if(activity == null)
            return null;

        FrameLayout frameLayout =  new FrameLayout(activity);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(lp);
        frameLayout.setX(x);
        frameLayout.setY(y);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup view = getRootLayout(activity);
        // With two or more root children, the container goes in at index 1, above the first child
        // and below the rest. For example, children [game, overlay] become [game, ad, overlay].
        // With zero or one child it is appended on top.
        if (view.getChildCount() > 1)
            view.addView(frameLayout, 1);
        else
            view.addView(frameLayout);;

        return frameLayout;
    }

    /**
     * Same as the overload above, but the container gets a fixed size of w by h pixels instead of
     * wrapping its content.
     */
    public ViewGroup getATNativeAdView(Activity activity,int x,int y,int w,int h){
        if(activity == null)
            return null;

        FrameLayout frameLayout =  new FrameLayout(activity);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w,h);
        frameLayout.setLayoutParams(lp);
        frameLayout.setX(x);
        frameLayout.setY(y);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup view = getRootLayout(activity);
        if (view.getChildCount() > 1)
            view.addView(frameLayout, 1);
        else
            view.addView(frameLayout);;

        return frameLayout;
    }

    /**
     * Builds a full-screen white container and appends it last, so it covers the existing content
     * while the splash ad is shown in it.
     */
    public ViewGroup getFrameLayoutForSplash(Activity activity){
        if(activity == null)
            return null;

        ViewGroup viewGroup = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.setBackgroundColor(Color.WHITE);
        getRootLayout(activity).addView(viewGroup);
        return viewGroup;
    }

    /**
     * Does nothing when the activity is null (getRootLayout returns null) or when view is null.
     */
    public void removeViewFromRootView(Activity activity, View view){
        ViewGroup viewGroup = getRootLayout(activity);
        if(viewGroup == null || view == null)
            return;

        viewGroup.removeView(view);
    }


    /**
     * Shows a registered splash ad in a per-id container, creating and remembering the container
     * on the first call and reusing it afterwards. Unknown ids are ignored. Only registration is
     * checked, not whether loading has finished.
     */
    public void SplashAdShow(String adId,Activity activity){
        // The try covers only the lookup and the posting of the Runnable. Exceptions thrown later
        // inside run() are not caught here.
        try {
            if(splashSet.containsKey(adId)){
                SplashAdManager splashAdManager = splashSet.get(adId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!splashViews.containsKey(adId)) {
                            ViewGroup splashView = getFrameLayoutForSplash(activity);
                            splashViews.put(adId, splashView);
                            splashAdManager.showAd(splashView);
                        }else{
                            ViewGroup splashView = splashViews.get(adId);
                            splashAdManager.showAd(splashView);
                        }
                    }
                });
            }
        }catch (Exception e){
            Log.e("unity",Log.getStackTraceString(e));
        }
    }

    /**
     * Runs on the calling thread and does nothing for an id that is not registered.
     */
    public void RewardAdShow(String adId){
        if(rewardSet.containsKey(adId)){
            RewardAdManager rewardAdManager = rewardSet.get(adId);
            rewardAdManager.showAd();
        }
    }

    public void InterstitialAdShow(String adId){
        if(interstitialSet.containsKey(adId)){
            InterstitialAdManager interstitialAdManager = interstitialSet.get(adId);
            interstitialAdManager.showAd();
        }
    }

    /**
     * Shows a feed ad in a container at x, y. The position is used only when the container is
     * first created; a reused container keeps where it was put.
     */
    public void FeedAdShow(String adId,Activity activity,int x,int y){
        try {
            if(feedAdSet.containsKey(adId)){
                NativeAdManager nativeAdManager = feedAdSet.get(adId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!feedViews.containsKey(adId)) {
                            ViewGroup adView = getATNativeAdView(activity,x,y);
                            nativeAdManager.showAd(adView);
                            feedViews.put(adId, adView);
                        }else{
                            ViewGroup adView = feedViews.get(adId);
                            nativeAdManager.showAd(adView);
                        }
                    }
                });
            }
        }catch (Exception e){
            // When posting fails, RemveFeedView tears down both the container and the loader for
            // this id.
            Log.e("unity",Log.getStackTraceString(e));
            RemveFeedView(adId,activity);
        }
    }

    /**
     * Fixed-size variant. Position and size apply only when the container is first created; later
     * calls reuse the stored container unchanged.
     */
    public void FeedAdShow(String adId,Activity activity,int x,int y,int w,int h){
        try {
            if(feedAdSet.containsKey(adId)){
                NativeAdManager nativeAdManager = feedAdSet.get(adId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!feedViews.containsKey(adId)) {
                            ViewGroup adView = getATNativeAdView(activity,x,y,w,h);
                            nativeAdManager.showAd(adView);
                            feedViews.put(adId, adView);
                        }else{
                            ViewGroup adView = feedViews.get(adId);
                            nativeAdManager.showAd(adView);
                        }
                    }
                });
            }
        }catch (Exception e){
            Log.e("unity",Log.getStackTraceString(e));
            RemveFeedView(adId,activity);
        }
    }

    /**
     * Toggles visibility through the native loader on the UI thread. Ids without a loader,
     * including feeds already removed, are ignored.
     */
    public void SetVisibility(String adId,Activity activity,boolean enable){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(feedAdSet.containsKey(adId)){
                    NativeAdManager nativeAdManager = feedAdSet.get(adId);
                    nativeAdManager.setVisibility(enable);
                }
            }
        });
    }

    /**
     * Full teardown of a feed ad on the UI thread. The container is detached first, so
     * RemoveFeedAd later finds no feedViews entry; then the native ad is closed and its loader and
     * mark are dropped.
     */
    public void RemveFeedView(String adId,Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(feedViews.containsKey(adId)){
                    removeViewFromRootView(activity,feedViews.get(adId));
                    feedViews.remove(adId);
                }
                if(feedAdSet.containsKey(adId)){
                    NativeAdManager nativeAdManager = feedAdSet.get(adId);
                    nativeAdManager.closeAd();
                    RemoveFeedAd(adId);
                }
            }
        });
    }

}
