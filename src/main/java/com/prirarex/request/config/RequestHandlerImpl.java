/*
 * Turns a finished OkHttp response into the object handed to the success callback, and maps a
 * failure to the exception that gets reported. Subclasses can override either method, and
 * bodyString gives them one shared way to read the body text.
 */
package com.prirarex.request.config;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 默认的响应处理：成功时用 Gson 把响应体解析为监听器的类型，失败时原样返回异常。
 * Both run on the OkHttp thread.
 */
public class RequestHandlerImpl {

    /**
     * One Gson instance is shared by every call, including concurrent ones on OkHttp threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * An unchecked exception thrown here ends the request in onError(-1, ...).
     */
    public Object requestSucceed(Context context, Response response, Type type) {
        String body = bodyString(response);
        // This is an identity check on the Type: only exactly String.class skips Gson, so the raw
        // text comes back untouched instead of being parsed.
        if (type == String.class) {
            return body;
        }
        return GSON.fromJson(body, type);
    }

    /**
     * The response body as text; a read failure is thrown unchecked.
     */
    protected static String bodyString(Response response) {
        try {
            // string() consumes the body, so a response body can be read only once.
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The returned exception reaches the listener's onError(-1, ...); it must not be null.
     */
    public Exception requestFail(Context context, Exception e) {
        return e;
    }
}
