package com.garravio.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityResultKt {
    /**
     * resultOk runs only for RESULT_OK; on cancellation nothing is invoked.
     */
    public static final void startForResult(
            Activity activity,
            Intent intent,
            Function1<? super Intent, Unit> resultOk) {

        ActivityResultHelper.startForResult(activity, intent, new ActivityResultHelper.DefaultResultCallback() {
            @Override
            public final void onResult(Intent data) {
                resultOk.invoke(data);
            }
        });
    }

    public static final void startForResult(Fragment fragment, Intent intent,
                                            Function1<? super Intent, Unit> resultOk) {
        // Uses the host activity, so the fragment must be attached when this is called.
        startForResult(fragment.getActivity(), intent, resultOk);
    }
}
