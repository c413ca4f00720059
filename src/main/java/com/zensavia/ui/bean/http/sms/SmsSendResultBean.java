package com.zensavia.ui.bean.http.sms;

/**
 * 发送短信返回结果
 */
public class SmsSendResultBean {
}
