/*
 * Declares one callback per device judgment outcome, including a separate one for a failed
 * judgment.
 */
package com.cyvodex.equipmentjudgment.callback;

public interface EquipmentJudgmentCallBack {
    //  正常设备
    void NormalEquipment();

    // 异常设备
    void AbnormalEquipment();

    // 疑似一机多户
    void MultiSwitchEquipment();

    // 模拟器
    void SimulatorEquipment();


    // 设备判定失败
    void DeviceJudgmentFailed();
}
