package com.cyvodex.common;

/**
 * One callback covers both outcomes; callers branch on the success flag.
 */
public interface ICommonResultListener{
    /**
     * 结果回调
     * @param success 操作是否成功
     * @param data 成功返回的数据
     */
    void OnResult(boolean success, Object data);
}
