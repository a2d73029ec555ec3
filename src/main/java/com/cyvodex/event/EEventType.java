/*
 * Event keys for EventManager; its string overloads resolve them by exact constant name.
 */
package com.cyvodex.event;

public enum EEventType {
    ComplatePrivacyAgreement,
    ComplateLogin,
    ComplaterequestPermissions,

    //推送新游戏
    PushNewGame,

    PushRwardList,



}
