package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 网页请求参数
 */
public class WebRequestBean extends BaseRequestBean {
}
