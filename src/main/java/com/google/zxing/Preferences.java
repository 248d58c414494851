/*
 * Answers whether a decode format or scanner setting is on, using a fixed set of enabled keys
 * built once in a static block. hasKEY returns true for any key in that set and otherwise falls
 * back to the caller's default. setKEY and removeKEY leave the set unchanged.
 */
package com.google.zxing;

import java.util.LinkedHashSet;
import java.util.Set;

public class Preferences {


    private static final Set<KEY> KEY_SET = new LinkedHashSet<>();
    static {
        KEY_SET.add(KEY.KEY_DECODE_QR);
        KEY_SET.add(KEY.KEY_DECODE_1D_INDUSTRIAL);
        KEY_SET.add(KEY.KEY_DECODE_1D_PRODUCT);
        KEY_SET.add(KEY.SETTING_AUTO_FOCUS);
        KEY_SET.add(KEY.SETTING_VIBRATE);
        KEY_SET.add(KEY.SETTING_PLAY_BEEP);
        KEY_SET.add(KEY.SETTING_DISABLE_EXPOSURE);
    }
    public enum KEY {
        KEY_DECODE_1D_PRODUCT,
        KEY_DECODE_1D_INDUSTRIAL,
        KEY_DECODE_QR,
        KEY_DECODE_DATA_MATRIX,
        KEY_DECODE_AZTEC,
        KEY_DECODE_PDF417,

        SETTING_AUTO_FOCUS,
        SETTING_DISABLE_CONTINUOUS_FOCUS,
        SETTING_INVERT_SCAN,
        SETTING_DISABLE_BARCODE_SCENE_MODE,
        SETTING_DISABLE_METERING,
        SETTING_DISABLE_EXPOSURE,

        SETTING_VIBRATE,
        SETTING_PLAY_BEEP,
    }

    /**
     * For example, hasKEY(KEY_DECODE_QR, false) is true, hasKEY(KEY_DECODE_AZTEC, false) is false,
     * and any call with defaultVal true returns true.
     */
    public static boolean hasKEY(KEY key, boolean defaultVal) {
        return KEY_SET.contains(key) || defaultVal;
    }

    public static void setKEY() {

    }

    public static void removeKEY() {

    }
}
