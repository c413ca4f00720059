/*
 * Turns raw responses into either a ServerError or the parsed data, and passes failures through
 * requestFail, which never returns null.
 */
package com.zensavia.ui.http.handler;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarex.request.config.RequestHandlerImpl;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * SDK 接口的响应处理。服务端回复 {"code":200,"msg":"...","data":...}：code 200 时把 data 解析为监听器的类型
 * （String 类型取 data 的 JSON 文本，data 为空时为 ""），其他 code 返回 ServerError，由 HttpCallback 转为 onError(code, msg)。
 */
public class SdkRequestHandler extends RequestHandlerImpl {

    private static final String TAG = "SdkRequestHandler";

    public static final int CODE_SUCCESS = 200;

    /**
     * A server error code and its message.
     */
    public static final class ServerError {

        public final int code;
        public final String msg;

        public ServerError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * A body that is no envelope throws, which ends the request in onError(-1, ...).
     */
    @Override
    public Object requestSucceed(Context context, Response response, Type type) {
        JsonObject root = JsonParser.parseString(bodyString(response)).getAsJsonObject();
        int code = root.get("code").getAsInt();
        JsonElement msg = root.get("msg");
        if (code != CODE_SUCCESS) {
            SdkLogUtils.i(TAG, "server error " + code + " : " + response.request().url());
            // A missing or null msg becomes an empty string, so {"code":401,"msg":null} yields
            // ServerError(401, "").
            return new ServerError(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        JsonElement data = root.get("data");
        boolean empty = data == null || data.isJsonNull();
        if (type == String.class) {
            // data.toString() is JSON text, so a string value abc comes back wrapped in its double
            // quotes, and an object comes back as its full JSON text.
            return empty ? "" : data.toString();
        }
        // For any other type, empty data returns null, so a listener can receive a null bean with
        // a success code.
        return empty ? null : GsonUtils.getGson().fromJson(data, type);
    }

    @Override
    public Exception requestFail(Context context, Exception e) {
        SdkLogUtils.i(TAG, "requestFail：" + e);
        // Substitutes a generic exception for null, so callers always receive a non-null
        // Exception.
        return e != null ? e : new Exception("请求失败");
    }
}
