/*
 * Decrypts Base64 text with an RSA public key supplied as Base64 X.509 bytes, using PKCS#1
 * padding.
 */
package com.zensavia.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 工具
 */
public class RSAUtils {

    /**
     * 公钥解密
     *
     * @param data      Base64文本形式的密文
     * @param publicKey Base64编码的X509公钥
     * @return 明文，失败时返回null
     */
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) {
        try {
            // Malformed Base64 data decodes to an empty array, so the loop never runs and an empty
            // array, not null, is returned. A malformed key instead fails in generatePublic and
            // yields null.
            byte[] encrypted = Base64Utils.decodeSimple(new String(data, "UTF-8"));
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64Utils.decodeSimple(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // 按密钥长度分段解密
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 2048-bit modulus gives (2048 + 7) / 8 = 256, so 512 bytes of ciphertext take two
            // doFinal calls and the plaintexts are concatenated. A short last chunk makes doFinal
            // throw, and the whole call returns null.
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }
}
