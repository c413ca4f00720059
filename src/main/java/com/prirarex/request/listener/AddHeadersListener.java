package com.prirarex.request.listener;

import java.util.Map;

/**
 * 每个请求要添加的公共请求头
 */
public interface AddHeadersListener {

    /**
     * Returns headers to add; null adds none, and null values are skipped.
     */
    Map<String, String> addHeaders();
}
