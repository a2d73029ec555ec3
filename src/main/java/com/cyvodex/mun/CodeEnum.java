/*
 * Codes handed to the game, each pairing a number with a Chinese description. TouristCenter passes
 * CODE_network_error to JSONObjectUtil.getCodeError.
 */
package com.cyvodex.mun;

/**
 * 回调给游戏的错误码
 */
public enum CodeEnum {

    CODE_410000(410000, "设备异常，禁止登录"),
    CODE_network_error(410001, "网络错误，请重试");

    private final int code;
    private final String des;

    CodeEnum(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
