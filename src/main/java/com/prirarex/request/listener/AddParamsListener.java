package com.prirarex.request.listener;

import java.util.Map;

/**
 * 每个请求要添加的公共表单参数
 */
public interface AddParamsListener {

    /**
     * Returns form params to add; null adds none, and null values are skipped.
     */
    Map<String, String> addParams();
}
