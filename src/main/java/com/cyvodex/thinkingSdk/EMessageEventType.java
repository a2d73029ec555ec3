package com.cyvodex.thinkingSdk;

/**
 * function:事件类型
 */
public enum EMessageEventType {
    /**
     * 事件
     */
    event,
    /**
     * 创建用户
     */
    user_create,
    /**
     * 普通属性
     */
    user_set,
    /**
     * 累加数据
     */
    user_add,
    /**
     * 首次设置
     */
    user_set_once;
}
