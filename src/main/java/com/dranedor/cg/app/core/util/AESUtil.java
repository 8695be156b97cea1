package com.dranedor.cg.app.core.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具：服务器返回数据的result字段为AES加密后的十六进制字符串。
 * AES/ECB/PKCS5Padding with the fixed 16-byte key below, shared with the server; hex text is
 * upper case, two characters per byte.
 */
public class AESUtil {
    /** 与服务器约定的密钥（16字节，AES-128） */
    public static final String KEY = "cg2019dranedorAE";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /**
     * 加密：UTF-8文本加密为字节
     */
    public static byte[] encrypt(String content) {
        try {
            return cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 解密：字节解密为UTF-8文本。A null or wrongly padded input throws, and callers treat that as
     * data that could not be decrypted.
     */
    public static String decrypt(byte[] content) {
        if (content == null) {
            throw new IllegalArgumentException("nothing to decrypt");
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(content), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    /**
     * 将二进制转换成十六进制（大写），例如 {0x0A, (byte) 0xFF} 为 "0AFF"
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将十六进制转换为二进制（大小写均可）。Null, empty or odd-length text gives null.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.length() < 1 || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
