/*
 * Passes only a successful response's data to onSuccess. Unsuccessful responses and errors trigger
 * no hook and are only forwarded to the optional wrapped callback.
 */
package com.cyvodex.net.callback;

import com.cyvodex.bean.ResponseModel;

/**
 * 请求成功回调助手
 */
public abstract class RequestSuccessCallbackHelper<M extends ResponseModel<D>, D>
		implements RequestCallback<M> {

	private RequestCallback<M> callback;

	public RequestSuccessCallbackHelper() {
	}

	public RequestSuccessCallbackHelper(RequestCallback<M> callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(M response) {
		if (response.isSuccessful()) {
			onSuccess(response.getData());
		}
		if (callback != null) {
			callback.onResponse(response);
		}
	}

	@Override
	public void onError(String errMsg) {
		// Errors never reach the subclass, so without a wrapped callback they are ignored.
		if (callback != null) {
			callback.onError(errMsg);
		}
	}

	protected abstract void onSuccess(D data);

}
