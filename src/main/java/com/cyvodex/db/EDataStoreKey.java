package com.cyvodex.db;

/**
 * This enum fixes no value type; the writer and reader of each key must agree on one.
 */
public enum EDataStoreKey {
    enablePrivacyAgreement,//是否已阅读隐私政策
    complatePrivacyAgreement,//隐私政策操作完成
    user_ecpm_label,//系统分类标签用户属性
    complatePermissionPopup,//是否在弹窗里获取全部权限了
    permissionDate,//弹窗日期
}
