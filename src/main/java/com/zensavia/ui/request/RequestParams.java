/*
 * Converts a JSON request body into form parameters for the HTTP library and keeps the JSON text
 * for callbacks and logging.
 */
package com.zensavia.ui.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prirarex.request.mode.HttpParams;

import java.util.Map;

/**
 * 请求参数：params 为 JSON 每个顶层字段一项的表单参数（字符串原样，数字与布尔取文本，对象与数组取 JSON 文本，null 不加），
 * requestData 为 JSON 本身。
 */
public class RequestParams {

    public HttpParams params = new HttpParams();

    public String requestData;

    public RequestParams(String url, String json) {
        this.requestData = json;
        // JsonParser throws on malformed JSON. A top-level array or primitive yields no params at
        // all. For example, {"a":1,"b":null,"c":[2]} gives a=1 and c=[2].
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
    }
}
