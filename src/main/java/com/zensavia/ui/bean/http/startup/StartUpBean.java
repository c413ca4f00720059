/*
 * Startup request adding one open count field, held as a String, so callers convert any numeric
 * count first.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

/**
 * 初始化请求参数
 */
public class StartUpBean extends ChannelBaseRequestBean {

    private String open_cnt;

    public void setOpen_cnt(String open_cnt) {
        this.open_cnt = open_cnt;
    }
}
