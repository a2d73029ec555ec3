/*
 * Sends one HTTP request through HttpURLConnection and hands the parsed result to a
 * RequestCallback. request() starts the AsyncTask: onRequest runs in the background, applies the
 * Request's timeout, method, headers and body, and reads the reply into a Response. onResponse
 * then runs on the UI thread, parses the body with Gson into T, and calls onResponse or onError.
 * The volatile done flag is set after that, so HttpSerialRequester can wait on isDone; each
 * instance can execute only once, as with any AsyncTask.
 */
package com.cyvodex.net;

import android.text.TextUtils;

import com.cyvodex.App;
import com.cyvodex.bean.ResponseModel;
import com.cyvodex.log.Logger;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.utils.TypeUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求器
 * <p>
 * 该类主要用于直接发送原生 HTTP 请求。
 */
public class HttpRequester<T extends ResponseModel<?>> extends BaseHttpRequester {

    private final Request request;
    private final RequestCallback<T> callback;
    /**
     * Written on the UI thread in onResponse and polled from another thread, hence volatile so the
     * write is seen.
     */
    private volatile boolean done;

    /**
     * 开始请求时间
     */
    private long startTime;

    public HttpRequester(Request request, RequestCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Response onRequest() {
        startTime = System.currentTimeMillis();

        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(request.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            // The same value, in milliseconds, bounds both connecting and each read; the factory
            // passes 5000 unless a timeout is given.
            conn.setConnectTimeout(request.getTimeout());
            conn.setReadTimeout(request.getTimeout());
            conn.setRequestMethod(request.getMethod());
            RequestBody body = request.getBody();
            Map<String, String> headerMap = request.getHeaders();
            // 无主体的请求不设置 Content-type
            String contentType = body.contentType().toLowerCase();
            if (!MediaType.NONE.equals(contentType)) {
                // The type is lowercased first, so AES_JSON's Application/json is sent as
                // application/json;charset=utf-8, while a type that already names a charset is
                // kept as it is.
                headerMap.put("Content-type", contentType.contains("charset") ? contentType : contentType + ";charset=utf-8");
            }

            if (headerMap != null && !headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            String content = body.content();
            // Empty or null content writes nothing, so a NoneBody request sends no payload; any
            // other text is written as UTF-8 bytes.
            if (!TextUtils.isEmpty(content)) {
                conn.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.write(content.getBytes(StandardCharsets.UTF_8));
                out.flush();
                out.close();
            }

            Response response = new Response();
            // 设置响应码
            response.setCode(conn.getResponseCode());
            // 设置响应消息
            response.setMessage(conn.getResponseMessage());
            // The body is read only when the Response reports success; for error codes of 400 and
            // above, getInputStream would throw.
            if (response.isSuccessful()) {
                InputStream is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                // readLine strips line breaks, so a two-line body a and b is stored as ab.
                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line);
                }
                // 设置响应体
                response.setBody(sb.toString());
            }

            return response;
        } catch (Exception e) {
            Logger.e(e + request.getUrl());
            return Response.FAILURE;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void logger(Request request, Response response) {
        String log = TextUtils.join("\n", new String[]{
                "request:",
                "  - url: " + request.getUrl(),
                "  - method: " + request.getMethod(),
                "  - headers: " + beautifyHeaders(request.getHeaders()),
                "  - params: " + beautifyParams(request.getBody().content()),
                "response:",
                "  - message: " + response.getMessage(),
                "  - code: " + response.getCode(),
                "  - body: " + response.getBody(),
                "elapsed time: " + (System.currentTimeMillis() - startTime) + "ms"
        });
        Logger.d(log);
    }


    private String beautifyHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "None";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> pair : headers.entrySet()) {
            sb.append("\n");
            sb.append("    - ").append(pair.getKey()).append(": ").append(pair.getValue());
        }
        return sb.toString();
    }

    private String beautifyParams(String params) {
        return TextUtils.isEmpty(params) ? "None" : params;
    }

    @Override
    protected void onResponse(Response response) {
        if (callback == null) {
            return;
        }

        if (response.isSuccessful()) {
            String responseBody = response.getBody();
            Logger.d("responseBody:" + responseBody);
            // A successful code with an empty or null body is reported as an error and not parsed.
            if (TextUtils.isEmpty(responseBody)) {
                Logger.e("url %s response: %s", request.getUrl(), response.toString());
                callback.onError("The response body is null");
            } else {
                try {
                    // The target type is resolved from the callback through TypeUtils, so the
                    // callback's generic parameter decides which model class Gson builds.
                    Type type = TypeUtils.getType(callback);
                    T model = App.getGson().fromJson(responseBody, type);
                    if (response.isSuccessful() && model != null) {
                        // The unparsed text is stored on the model before delivery, so the
                        // callback can read it as well as the parsed fields.
                        model.setRawBody(responseBody);
                        callback.onResponse(model);
                    } else if (model != null) {
                        callback.onError(model.getMessage());
                    } else {
                        callback.onError(response.getMessage());
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    callback.onError(e.getLocalizedMessage());
                }
            }
        } else {
            Logger.e("url %s response: %s", request.getUrl(), response.toString());
            callback.onError(response.getMessage());
        }

        // Set only after the callback has run, so a serial queue waiting on isDone starts the next
        // request only once this one's handling is complete.
        done = true;
    }

    public Request getRequest() {
        return request;
    }

    public RequestCallback<T> getCallback() {
        return callback;
    }

    public boolean isDone() {
        return done;
    }

    public static class Builder<T extends ResponseModel<?>> {

        private Request request;
        private RequestCallback<T> callback;

        public Builder<T> request(Request request) {
            this.request = request;
            return this;
        }

        public Builder<T> callback(RequestCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequester<T> build() {
            return new HttpRequester<>(request, callback);
        }

    }

}
