/*
 * Signals success or failure, with no data passed either way.
 */
package com.cyvodex.HGRiskControlSystem.callback;

public interface HGRiskControlSystemCompleteCallBack {
    void HGRiskControlSystemSuccess();

    void HGRiskControlSystemFail();
}
