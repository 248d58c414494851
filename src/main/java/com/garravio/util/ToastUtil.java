/*
 * Shows toast messages from any thread by posting to the main looper. One Toast is reused, so a
 * new message replaces the visible text instead of queuing another toast.
 */
package com.garravio.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 自定义封装Toast
 */
public class ToastUtil {

    private final static Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Created on the first message, and read or written only inside runnables that run on the main
     * thread.
     */
    private static Toast toast;
    private ToastUtil(){}

    public static void showMessage(final CharSequence msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final CharSequence msg, final int len) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (null == toast)
                    initShow(msg, len);
                else {
                    toast.setText(msg);
                    toast.setDuration(len);
                    toast.show();
                }
            }
        });
    }

    private static void initShow(CharSequence msg, int len) {
        toast = Toast.makeText(AppBridge.AppContext(), msg, len);
        toast.show();
    }

    public static void showMessage(final int resId) {
        showMessage(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final int resId, final int len) {
        // The resource string is resolved on the caller's thread before posting.
        showMessage(AppBridge.AppResources().getString(resId), len);
    }

}
