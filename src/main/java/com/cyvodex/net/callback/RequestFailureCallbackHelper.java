/*
 * Reports only failures to the subclass. An unsuccessful response's message or a transport error
 * goes to onFailure, and every response and error is still forwarded to the optional wrapped
 * callback.
 */
package com.cyvodex.net.callback;

import com.cyvodex.bean.ResponseModel;

/**
 * 请求失败回调助手
 */
public abstract class RequestFailureCallbackHelper<M extends ResponseModel<D>, D>
		implements RequestCallback<M> {

	private RequestCallback<M> callback;


	public RequestFailureCallbackHelper() {
	}

	public RequestFailureCallbackHelper(RequestCallback<M> callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(M response) {
		// Successful responses trigger no hook here; their data reaches only the wrapped callback.
		if (!response.isSuccessful()) {
			onFailure(response.getMessage());
		}
		if (callback != null) {
			callback.onResponse(response);
		}
	}

	@Override
	public void onError(String errMsg) {
		onFailure(errMsg);
		if (callback != null) {
			callback.onError(errMsg);
		}
	}

	protected abstract void onFailure(String errMsg);

}
