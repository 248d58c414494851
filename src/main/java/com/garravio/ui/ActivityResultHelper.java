/*
 * Lets any Activity start another one and get the result in a callback. startForResult stores the
 * callback under a new request code and launches BridgeActivity, which then reports back to
 * dispatchResult. The counter and callback map are static, so all callers share them for the life
 * of the process. Each stored callback is removed on its first dispatch and runs only for
 * RESULT_OK.
 */
package com.garravio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityResultHelper {

    public static interface ResultCallback {

        public void onResult(Intent data);
    }

    public static class DefaultResultCallback implements ResultCallback {

        @Override
        public void onResult(Intent data) {

        }
    }

    public static void dispatchResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = pendingCallbacks.get(requestCode);

        if (callback != null) {
            // The entry is removed before dispatch, so a repeated request code cannot run the same
            // callback twice.
            pendingCallbacks.remove(requestCode);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    callback.onResult(data);
                    break;
                case Activity.RESULT_CANCELED:
                // A cancelled result or any other code drops the callback without calling it.
                default:
                    break;
            }
        }
    }

    public static void startForResult(Activity activity, Intent intent, ResultCallback result) {
        // Codes run 1, 2, … 0xffff. After 0xffff is handed out, the counter resets to 1, so 0 is
        // never issued.
        int requestCode = requestCounter.getAndIncrement();
        // Wrap the counter so request codes stay within 16 bits.
        if (requestCode == 0xffff) requestCounter.set(1);
        pendingCallbacks.put(requestCode, result);
        Intent debuggerIntent = new Intent(activity, BridgeActivity.class)
                .putExtra("intent", (Parcelable) intent)
                .putExtra("requestCode", requestCode);
        activity.startActivity(debuggerIntent);
    }

    private static AtomicInteger requestCounter = new AtomicInteger(1);
    private static SparseArrayCompat<ResultCallback> pendingCallbacks = new SparseArrayCompat<>();
    /**
     * Holds the one instance created by the static initializer, which carries no state of its own.
     */
    public static ActivityResultHelper INSTANCE = null;

    private ActivityResultHelper() {
        INSTANCE = this;
    }

    static   {   new ActivityResultHelper() ;   }
}
