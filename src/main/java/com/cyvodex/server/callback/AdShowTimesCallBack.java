/*
 * Callback that receives an ad display count as an int.
 */
package com.cyvodex.server.callback;

public interface AdShowTimesCallBack {
    /**
     * @param adShowTimes 广告展示次数
     */
    void onAdShowTimes(int adShowTimes);
}
