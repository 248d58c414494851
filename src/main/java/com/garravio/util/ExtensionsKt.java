package com.garravio.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionsKt {
    /**
     * Sets RESULT_OK, then finishes. The extras come from params, and an empty params still
     * returns a result Intent.
     */
    public static final <T extends Activity> T finishWithResult(T receiver, Pair<String, ?>... params) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intent result = new Intent();
        result.putExtras(org.a.a.g_2.a(Arrays.copyOf(params, params.length)));
        receiver.setResult(Activity.RESULT_OK, result);
        receiver.finish();
        return receiver;
    }

    /**
     * Delegates to the host activity. Throws IllegalStateException when the fragment is detached
     * and getActivity() is null.
     */
    public static final <T extends Fragment> T finishWithResult(T receiver, Pair<String, ?>... params) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(params, "params");
        Activity activity = receiver.getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        finishWithResult(activity, Arrays.copyOf(params, params.length));
        return receiver;
    }

    /**
     * Null counts as empty.
     */
    public static final boolean isNullOrEmpty(Collection<?> receiver) {
        return receiver == null || receiver.isEmpty();
    }

    /**
     * Keeps at most one decimal, drops a trailing zero, rounds half-even and uses the
     * default-locale separator. For example, 3.0 -> "3", 2.46 -> "2.5", 0.25 -> "0.2".
     */
    public static final String formatDecimal(Number receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return new DecimalFormat("0.#").format(receiver);
    }
}
