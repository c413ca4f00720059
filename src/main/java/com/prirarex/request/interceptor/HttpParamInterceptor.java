/*
 * Rewrites each outgoing request with values from the three add-listeners held in the current
 * config. Headers replace any header of the same name, URL params are appended to the query, and
 * common params are merged into a form body. The listeners are asked again on every request, so
 * the maps they return can differ from call to call. When all three give null, the original
 * request proceeds as it is.
 */
package com.prirarex.request.interceptor;

import com.prirarex.request.listener.AddHeadersListener;
import com.prirarex.request.listener.AddParamsListener;
import com.prirarex.request.listener.AddUrlParamsListener;
import com.prirarex.request.utils.HttpConfigUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共请求头、表单参数与 URL 参数（来自配置中设置的监听器，未设置则不添加）
 */
public class HttpParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AddHeadersListener headersListener = HttpConfigUtils.getAddHeadersListener();
        AddParamsListener paramsListener = HttpConfigUtils.getAddParamsListener();
        AddUrlParamsListener urlParamsListener = HttpConfigUtils.getAddUrlParamsListener();
        Map<String, String> headers = headersListener != null ? headersListener.addHeaders() : null;
        Map<String, String> params = paramsListener != null ? paramsListener.addParams() : null;
        Map<String, String> urlParams = urlParamsListener != null ? urlParamsListener.addUrlParams() : null;
        if (headers == null && params == null && urlParams == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    // header() replaces any existing value of that name; null values are skipped
                    // because OkHttp rejects them.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }

        if (urlParams != null) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                // addQueryParameter appends, so a key already in the URL ends up in the query
                // twice; a null value adds the key with no value.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
        }

        // Form params go into form bodies only (every request of this client is a form POST).
        if (params != null && request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            // The existing fields are copied in their encoded form through addEncoded, so they are
            // kept byte for byte instead of being encoded a second time.
            for (int i = 0; i < oldBody.size(); i++) {
                bodyBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            // Common params go after the request's own fields; a key present in both is sent
            // twice, for example a=1 followed by a=2.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            // method() keeps the original verb and swaps in the merged body.
            builder.method(request.method(), bodyBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}
