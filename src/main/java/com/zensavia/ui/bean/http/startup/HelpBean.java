package com.zensavia.ui.bean.http.startup;

/**
 * 联系方式 (no field of it is read in the SDK)
 */
public class HelpBean {
}
