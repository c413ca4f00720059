/*
 * Startup callback: success passes StartupResultBean, failure an error code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.startup.StartupResultBean;

/**
 * 初始化请求结果监听
 */
public interface StartupListener {
    void onSuccess(StartupResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
