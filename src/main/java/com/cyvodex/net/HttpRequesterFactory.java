/*
 * Static shortcuts that turn a URL, method, headers, params and content type into a Request, wrap
 * it in an HttpRequester with the callback, and start it at once. The get, post and put overloads
 * only fill in defaults, then fall through to one of four request methods. These differ in whether
 * params is a map or a ready-made string and whether a timeout is given. createRequestBody picks
 * the body class from the content type, and the outcome reaches the caller only through the
 * callback, on the UI thread.
 */
package com.cyvodex.net;

import com.cyvodex.bean.ResponseModel;
import com.cyvodex.net.callback.RequestCallback;

import java.util.Map;

public class HttpRequesterFactory {


    /**
     * Chains to the five-argument get with no headers, no params and MediaType.NONE, so neither a
     * body nor a Content-type is sent.
     */
    public static <T extends ResponseModel<?>> void get(String url, RequestCallback<T> callback) {
        get(url, null, null, MediaType.NONE, callback);
    }

    /**
     * Passes an empty string as params, which selects the String overload of request with a
     * timeout; with MediaType.NONE that string is not used.
     */
    public static <T extends ResponseModel<?>> void get(String url, RequestCallback<T> callback, int timeout) {
        request(url, Method.GET, null, "", MediaType.NONE, callback, timeout);
    }

    public static <T extends ResponseModel<?>> void get(String url, Map<String, String> headers, RequestCallback<T> callback) {
        get(url, headers, null, callback);
    }

    public static <T extends ResponseModel<?>> void get(String url, Map<String, String> headers, Map<String, String> params, RequestCallback<T> callback) {
        get(url, headers, params, MediaType.NONE, callback);
    }

    public static <T extends ResponseModel<?>> void get(String url, Map<String, String> headers, Map<String, String> params, String contentType, RequestCallback<T> callback) {
        request(url, Method.GET, headers, params, contentType, callback);
    }

    /**
     * Posts with no extra headers; the next overload sets the content type to AES_JSON by default.
     */
    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> params, RequestCallback<T> callback) {
        post(url, null, params, callback);
    }

    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> headers, Map<String, String> params, RequestCallback<T> callback) {
        post(url, headers, params, MediaType.AES_JSON, callback);
    }

    /**
     * The String params must already be JSON text; JsonBodyAES encrypts it when the body is read
     * for sending.
     */
    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> headers, String params, RequestCallback<T> callback) {
        post(url, headers, params, MediaType.AES_JSON, callback);
    }

    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> headers, Map<String, String> params, String contentType, RequestCallback<T> callback) {
        request(url, Method.POST, headers, params, contentType, callback);
    }

    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> headers, String params, String contentType, RequestCallback<T> callback) {
        request(url, Method.POST, headers, params, contentType, callback);
    }

    /**
     * put mirrors post: no headers here, and AES_JSON as the default content type.
     */
    public static <T extends ResponseModel<?>> void put(String url, Map<String, String> params, RequestCallback<T> callback) {
        put(url, null, params, callback);
    }

    public static <T extends ResponseModel<?>> void put(String url, Map<String, String> headers, Map<String, String> params, RequestCallback<T> callback) {
        put(url, headers, params, MediaType.AES_JSON, callback);
    }

    public static <T extends ResponseModel<?>> void put(String url, Map<String, String> headers, Map<String, String> params, String contentType, RequestCallback<T> callback) {
        request(url, Method.PUT, headers, params, contentType, callback);
    }


    /**
     * Uses a fixed 5000 ms timeout, which HttpRequester applies to both connect and read.
     * createRequestBody runs before the requester exists, so an unknown content type throws
     * IllegalArgumentException on the caller's thread and no request is made.
     */
    public static <T extends ResponseModel<?>> void request(String url, String method,
                                                            Map<String, String> headers, Map<String, String> params,
                                                            String contentType, RequestCallback<T> callback) {
        HttpRequester<T> requester = new HttpRequester.Builder<T>()
                .request(new Request.Builder()
                        .url(url)
                        .method(method)
                        .timeout(5000)
                        .headers(headers)
                        .body(createRequestBody(params, contentType))
                        .build()
                )
                .callback(callback)
                .build();
        // AsyncTask.execute queues the task on the default serial executor, so requests started
        // here run one after another in the background while this call returns at once.
        requester.request();
    }


    /**
     * Same as the map version, but params is already-formatted text that the body class wraps as
     * it stands.
     */
    public static <T extends ResponseModel<?>> void request(String url, String method,
                                                            Map<String, String> headers, String params,
                                                            String contentType, RequestCallback<T> callback) {
        HttpRequester<T> requester = new HttpRequester.Builder<T>()
                .request(new Request.Builder()
                        .url(url)
                        .method(method)
                        .timeout(5000)
                        .headers(headers)
                        .body(createRequestBody(params, contentType))
                        .build()
                )
                .callback(callback)
                .build();
        requester.request();
    }

    /**
     * Same as the map version, but with a timeout in milliseconds chosen by the caller; the get
     * overload with a timeout reaches the String variant below instead.
     */
    public static <T extends ResponseModel<?>> void request(String url, String method,
                                                            Map<String, String> headers, Map<String, String> params,
                                                            String contentType, RequestCallback<T> callback, int timeout) {
        HttpRequester<T> requester = new HttpRequester.Builder<T>()
                .request(new Request.Builder()
                        .url(url)
                        .method(method)
                        .timeout(timeout)
                        .headers(headers)
                        .body(createRequestBody(params, contentType))
                        .build()
                )
                .callback(callback)
                .build();
        requester.request();
    }

    public static <T extends ResponseModel<?>> void request(String url, String method,
                                                            Map<String, String> headers, String params,
                                                            String contentType, RequestCallback<T> callback, int timeout) {
        HttpRequester<T> requester = new HttpRequester.Builder<T>()
                .request(new Request.Builder()
                        .url(url)
                        .method(method)
                        .timeout(timeout)
                        .headers(headers)
                        .body(createRequestBody(params, contentType))
                        .build()
                )
                .callback(callback)
                .build();
        requester.request();
    }


    /**
     * The switch compares exact strings, so case matters: application/json picks JsonBody, while
     * Application/json picks JsonBodyAES. A null contentType throws NullPointerException from the
     * switch.
     */
    private static RequestBody createRequestBody(Map<String, String> params, String contentType) {
        switch (contentType) {
            case MediaType.NONE:
                // Params is ignored for this type, which is why the get overloads can pass null.
                return new NoneBody();
            case MediaType.JSON:
                return JsonBody.create(params);
            case MediaType.FORM_URLENCODED:
                // Both form types need a non-null map; each key and value is URL-encoded through
                // Builder.add before the pairs are joined.
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                return builder.build();
            case MediaType.AES_FORM_URLENCODED:
                FormBodyAES.Builder builderAES = new FormBodyAES.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builderAES.add(entry.getKey(), entry.getValue());
                }
                return builderAES.build();
            case MediaType.AES_JSON:
                return JsonBodyAES.create(params);
            default:
                // Any other type, for example text/plain, stops here with
                // IllegalArgumentException.
                throw new IllegalArgumentException("An unsupported contentType parameter, contentType is " + contentType);
        }
    }

    /**
     * The string is wrapped with no encoding or conversion. For the form types it must already be
     * an encoded query string such as a=1&b=2, and for the JSON types it must be JSON text.
     */
    private static RequestBody createRequestBody(String params, String contentType) {
        switch (contentType) {
            case MediaType.NONE:
                return new NoneBody();
            case MediaType.JSON:
                return new JsonBody(params);
            case MediaType.FORM_URLENCODED:
                return new FormBody(params);
            case MediaType.AES_FORM_URLENCODED:
                return new FormBodyAES(params);
            case MediaType.AES_JSON:
                return new JsonBodyAES(params);
            default:
                throw new IllegalArgumentException("An unsupported contentType parameter, contentType is " + contentType);
        }
    }

}
