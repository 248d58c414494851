/*
 * Stateless static helpers for six-character random codes, an Android API-level check, a rough
 * mobile-number test and PNG encoding of a Bitmap.
 */
package com.garravio.util;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import log.core.Logger;

/**
 * 通用工具类
 */
public final class CommonUtils {

    /**
     * 生成随机字符串
     */
    public static String randomString() {
        Random random = new Random();
        String str = "";
        for (int i = 0; i < 6; i++) {
            if (random.nextInt(2) % 2 == 0) {
                // Picks the base 'A' (65) or 'a' (97) at random, then adds 0–25, so for example 97
                // + 3 gives 'd'.
                int num = random.nextInt(2) % 2 == 0 ? 65 : 97;
                str = str + (char) (num + random.nextInt(26));
            } else {
                str = str + String.valueOf(random.nextInt(10));
            }
        }
        return str;
    }

    /**
     * 判断 sdk 版本
     */
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * 简单判断是否为手机号
     */
    public static boolean isPhoneNumber(String s) {
        // Length is counted after removing spaces, but the leading-'1' test uses the original
        // string; an empty string fails the length check first so substring never runs, and a null
        // argument throws.
        return s.replace(" ", "").length() == 11 && s.substring(0, 1).equals("1");
    }

    /**
     * 压缩图片
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        byte[] result = null;
        // Any exception during encoding is logged and leaves result null, so callers must handle a
        // null return.
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            Logger.error(e, "");
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }

}
