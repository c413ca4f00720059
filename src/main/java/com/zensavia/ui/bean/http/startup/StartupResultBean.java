/*
 * Startup result with a token, a timestamp, notice text and a help object, getters only. The
 * primitive timestamp reads 0 when absent, and the others read null.
 */
package com.zensavia.ui.bean.http.startup;

/**
 * 初始化返回结果
 */
public class StartupResultBean {

    private String user_token;
    private long timestamp;
    private String notice_info;
    private HelpBean help;

    public String getUser_token() {
        return user_token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public HelpBean getHelp() {
        return help;
    }
}
