/*
 * Wraps Android Base64 decoding so that malformed input yields an empty array instead of an
 * exception.
 */
package com.zensavia.sdk.utils;

import android.util.Base64;

/**
 * Base64 工具
 */
public class Base64Utils {

    /**
     * 解码，无法解码时返回空数组
     */
    public static byte[] decodeSimple(String str) {
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return new byte[0];
        }
    }
}
