/*
 * Reports a refused login with an error code, or an allowed login.
 */
package com.cyvodex.HGRiskControlSystem.callback;

public interface EquipmentControlCallBack {
    void refuseLogin(int errorCode);

    void allowLogin();
}
