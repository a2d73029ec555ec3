package com.cyvodex.server.callback;

public interface AdShowTimesCallBack {
    /**
     * @param AdShowTimes 广告展示次数
     */
    void onAdShowTimes(int AdShowTimes);
}
