/*
 * Runs one HTTP request off the main thread and delivers the outcome to a ServerHttpCallBack.
 * connect stores the callback and activity, then starts the task with url, query or body, and
 * method. doInBackground sends either a GET with the URL-encoded JSON as its query string or a
 * POST whose JSON body is AES-encrypted, zlib-compressed and Base64-encoded inside an
 * "encrypt_data" field, and it decodes the reply in reverse. onPostExecute parses the text as JSON
 * and calls onSuccess only when "status" is 200. Each instance runs once, since AsyncTask allows a
 * single execute.
 */
package com.cyvodex.server.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.server.callback.ServerHttpCallBack;
import com.cyvodex.utils.AES;
import com.cyvodex.utils.ZLibUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils extends AsyncTask<String, Integer, ResponeResult> {
    /**
     * Both fields are set by connect before execute and read by onPostExecute on the main thread.
     */
    Activity activity;
    ServerHttpCallBack serverHttpCallBack;

    ResponeResult beginGetRequest(String reqUrl, String param) {
        // Status stays -1 only when an exception is thrown; any HTTP reply, including 4xx and 5xx,
        // is marked 0 with its body as the result.
        ResponeResult ret = new ResponeResult(-1);
        HttpURLConnection urlConn = null;
        try {
            // 使用URL和HttpURLConnection类发送请求
            urlConn = (HttpURLConnection) new URL(param == null ? reqUrl : reqUrl + "?" + param).openConnection();
            urlConn.setConnectTimeout(3000);//连接超时3秒
            urlConn.setReadTimeout(3000);//读取超时3秒
            urlConn.setRequestMethod("GET");
            InputStream data;
            // 通过HttpURLConnection对象的getResponseCode()方法来获取服务器的响应代码
            if (urlConn.getResponseCode() >= 400) {    //返回状态码大于等于400，数据放在错误流里
                data = urlConn.getErrorStream();           //error
            } else {
                data = urlConn.getInputStream();           //输入流
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(data, "UTF-8"));
            String line;
            String result = "";
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the body are dropped.
                result = result + line;  //将每行得到的数据放在result字符串里
            }
            data.close();
            br.close();
            // Round trip through the default charset; with the UTF-8 default used on Android the
            // text is unchanged.
            result = new String((result.getBytes()), "utf-8");
            ret.setStatus(0);
            ret.setResult(result);
        } catch (Exception e) {
            // The exception message becomes the result, and onPostExecute ignores it because
            // status is -1.
            ret.setResult(e.getLocalizedMessage());
        } finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return ret;
    }

    ResponeResult beginPostRequest(String reqUrl, String param) {
        ResponeResult ret = new ResponeResult(-1);
        HttpURLConnection urlConn = null;
        try {
            // 使用URL和HttpURLConnection类发送请求
            urlConn = (HttpURLConnection) new URL(reqUrl).openConnection();
            urlConn.setConnectTimeout(3000);//连接超时3秒
            urlConn.setReadTimeout(3000);//读取超时3秒
            urlConn.setRequestMethod("POST");
            urlConn.setRequestProperty("Content-type", "application/json");
            // The headers carry session and app identity from shared static fields, read at send
            // time.
            urlConn.setRequestProperty("access-token", RiskControlAppInfo.token);
            urlConn.setRequestProperty("oaid", RiskControlAppInfo.shuzilm_queryId);
            urlConn.setRequestProperty("productId", SDKKey.productId.getKey());
            urlConn.setRequestProperty("versionName", RiskControlAppInfo.versionName);
            urlConn.setRequestProperty("channel", RiskControlAppInfo.channel);
            urlConn.setRequestProperty("userId", RiskControlAppInfo.user_id);
            DataOutputStream dataOutputStream = null;
            // The body must be written before getResponseCode, which sends the request; an empty
            // param sends no body.
            if (!TextUtils.isEmpty(param)) {
                dataOutputStream = new DataOutputStream(urlConn.getOutputStream());
                JSONObject jsonObject = new JSONObject();
                // Envelope: text, then AES.encrypt, then zlib compress, then Base64 without line
                // breaks, wrapped as {"encrypt_data": ...}.
                jsonObject.put("encrypt_data", Base64.encodeToString(ZLibUtils.compress(AES.encrypt(param)), Base64.NO_WRAP));
                dataOutputStream.write(((jsonObject.toString()).getBytes(StandardCharsets.UTF_8)));
            }
            InputStream data;
            // 通过HttpURLConnection对象的getResponseCode()方法来获取服务器的响应代码
            if (urlConn.getResponseCode() >= 400) {    //返回状态码大于等于400，数据放在错误流里
                data = urlConn.getErrorStream();           //error
            } else {
                data = urlConn.getInputStream();           //输入流
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(data, "UTF-8"));
            String line;
            String result = "";
            while ((line = br.readLine()) != null) {
                result = result + line;  //将每行得到的数据放在result字符串里，然后传给一个json。
            }
            data.close();
            br.close();
            result = new String((result.getBytes()), "utf-8");
            // Status becomes 0 before the reply is unwrapped, so a reply without "encrypt_data" or
            // a failed decrypt leaves status 0 with the exception message as the result, and
            // onPostExecute reports it under catchMsg.
            ret.setStatus(0);
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.getString("encrypt_data");
            // Reverse of the request envelope: Base64 decode, zlib decompress, then
            // AES.base64Encode re-encodes the bytes for AES.decrypt.
            result = AES.decrypt(AES.base64Encode(ZLibUtils.decompress(Base64.decode(result, Base64.NO_WRAP))));
            ret.setResult(result);
        } catch (Exception e) {
            ret.setResult(e.getLocalizedMessage());
        } finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return ret;
    }

    /**
     * Null JSON gives null, meaning no query string; if encoding fails, the unencoded JSON text is
     * returned.
     */
    String getParam(JSONObject json) {
        if (json == null)
            return null;

        String param = json.toString();

        try {
            param = URLEncoder.encode(json.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return param;
    }

    /**
     * Builds a key=value& string in ascending key order and skips null values: {"b":2,"a":"x"}
     * gives "a=x&b=2&", trailing & included.
     */
    public static String jsonToString(JSONObject json) {
        JSONObject jsonObject = new JSONObject();
        Iterator keys = json.keys();
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                //升序排序
                return obj1.compareTo(obj2);
            }
        });
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (json.isNull(key)) {
                continue;
            }
            String value = json.optString(key);
            map.put(key, value);
        }
        String str = "";
        for (String key : map.keySet()) {
            if (!map.isEmpty()) {
                try {
                    str += key + "=" + map.get(key) + "&";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }


    public void connect(String url, String method, JSONObject param, Activity activity, ServerHttpCallBack serverHttpCallBack) {
        // GET: the whole JSON object becomes one URL-encoded query string, not separate key=value
        // pairs.
        if (method == "get") {
            this.serverHttpCallBack = serverHttpCallBack;
            this.activity = activity;
            String query = getParam(param);
            // An empty URL returns before execute, so the callback is never called.
            if (url == null || url.length() == 0) {
                return;
            }
            if (param == null) {
                execute(new String[]{url, null, "get"});
            } else {
                execute(new String[]{url, query, "get"});
            }
        } else if (method == "post") {
            this.serverHttpCallBack = serverHttpCallBack;
            this.activity = activity;
            if (param != null) {
                jsonToString(param);
            }
            if (url == null || url.length() == 0) {
                return;
            }
            if (param == null) {
                execute(new String[]{url, null, "post"});
            } else {
                // POST passes the JSON object's toString text as param, and beginPostRequest
                // encrypts it.
                execute(new String[]{url, param + "", "post"});
            }
        }
    }

    @Override
    protected ResponeResult doInBackground(final String... params) {
        // params[2] selects the request type; any other value also goes to POST.
        if (params[2] == "get") {
            return beginGetRequest(params[0], params[1]);
        } else if (params[2] == "post") {
            return beginPostRequest(params[0], params[1]);
        }
        return beginPostRequest(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(ResponeResult responeResult) {
        super.onPostExecute(responeResult);
        JSONObject res;
        // Status 0 means body text was read, not that the server accepted the call; the JSON
        // "status" field decides that.
        if (responeResult.getStatus() == 0) {
            try {
                res = new JSONObject(responeResult.getResult());
                // A missing or non-integer "status" throws JSONException and is reported with the
                // raw text under catchMsg.
                if (res.getInt("status") != 200) {
                    JSONObject failure = new JSONObject();
                    // The server's msg is passed on, and a missing msg becomes an empty string.
                    failure.put("msg", "" + res.optString("msg"));
                    serverHttpCallBack.onFailure(failure);
                } else {
                    if (serverHttpCallBack == null) {
                        return;
                    }
                    serverHttpCallBack.onSuccess(res);
                }
            } catch (JSONException e) {
                res = new JSONObject();
                try {
                    res.put("catchMsg", responeResult.getResult());
                    serverHttpCallBack.onFailure(res);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

            }


        } else {
            // Transport failure: the exception text is dropped and a fixed msg is sent instead.
            res = new JSONObject();
            try {
                res.put("msg", "网络错误");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            serverHttpCallBack.onFailure(res);
        }
    }
}
