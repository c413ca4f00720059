package com.prirarex.request.listener;

import java.util.Map;

/**
 * 每个请求要添加的公共URL参数
 */
public interface AddUrlParamsListener {

    /**
     * Returns query params appended to each request URL; null adds none.
     */
    Map<String, String> addUrlParams();
}
