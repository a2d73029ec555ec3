/*
 * Receives one request's outcome: a parsed response model or an error message.
 */
package com.cyvodex.net.callback;

import com.cyvodex.bean.ResponseModel;

/**
 * 网络请求回调
 */
public interface RequestCallback<T extends ResponseModel<?>> {
	void onResponse(T response);

	void onError(String errMsg);
}
