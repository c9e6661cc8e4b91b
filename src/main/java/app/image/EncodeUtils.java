/*
 * Converts text to one-line Base64 of its UTF-8 bytes and back.
 */
package app.image;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 订阅源分享二维码内容的编解码: UTF-8 文本的 Base64, decode(encode(s)) == s
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 不是 encode 生成的内容 (如普通网址) 原样返回
     */
    public static String decode(String code) {
        try {
            String text = new String(Base64.decode(code, Base64.NO_WRAP), StandardCharsets.UTF_8);
            // Re-encoding the decoded text and comparing it with the input means only an exact
            // round trip counts as encoded; anything else the decoder happens to accept is
            // returned as given.
            return encode(text).equals(code) ? text : code;
        } catch (IllegalArgumentException e) {
            return code;
        }
    }
}
