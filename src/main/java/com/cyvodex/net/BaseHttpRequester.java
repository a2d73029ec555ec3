package com.cyvodex.net;

import android.os.AsyncTask;

/**
 * 基础网络请求类
 * <p>
 * 在继承 {@link AsyncTask} 的基础上，作轻量化处理。
 * <p>
 * 强制规定抽象方法 {@link #onRequest()} 和 {@link #onResponse(Response)} 实现。
 */
public abstract class BaseHttpRequester extends AsyncTask<Void, Void, Response> {

    /**
     * 请求处理
     */
    public void request() {
        // execute() may run only once per instance, and it must be called from the main thread. A
        // second call throws IllegalStateException.
        execute();
    }

    @Override
    protected Response doInBackground(Void... voids) {
        return onRequest();
    }

    @Override
    protected void onPostExecute(Response response) {
        onResponse(response);
    }

    /**
     * 请求处理回调。请在此方法内处理互联网的请求。
     * <p>
     * 注意！此方法是在非 UI 线程中运行。
     */
    protected abstract Response onRequest();

    /**
     * 响应请求回调。请在此方法内处理互联网请求的响应。
     * <p>
     * 注意！此方法是在 UI 线程中运行。
     */
    protected abstract void onResponse(Response response);

}
