/*
 * Splits a response model into onSuccess with its data or onFailure with its message, and sends
 * transport errors to onFailure too. After the subclass hook runs, the raw response or error is
 * forwarded to the optional wrapped callback.
 */
package com.cyvodex.net.callback;

import com.cyvodex.bean.ResponseModel;

/**
 * 请求回调助手
 */
public abstract class RequestCallbackHelper<M extends ResponseModel<D>, D>
		implements RequestCallback<M> {

	private RequestCallback<M> callback;


	public RequestCallbackHelper() {
	}

	public RequestCallbackHelper(RequestCallback<M> callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(M response) {
		if (response.isSuccessful()) {
			onSuccess(response.getData());
		} else {
			onFailure(response.getMessage());
		}
		// The wrapped callback runs after the subclass hook; with the no-arg constructor it stays
		// null and nothing is forwarded.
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

	protected abstract void onSuccess(D data);

	protected abstract void onFailure(String errMsg);

}
