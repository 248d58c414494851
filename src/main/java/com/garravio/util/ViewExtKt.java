package com.garravio.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class ViewExtKt {
    public static final void show(View receiver) {
        receiver.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the view's layout space, while makeInvisible keeps it.
     */
    public static final void hide(View receiver) {
        receiver.setVisibility(View.GONE);
    }

    public static final void makeInvisible(View receiver) {
        receiver.setVisibility(View.INVISIBLE);
    }

    public static final <T extends TextView> String getTextString(T receiver) {
        return receiver.getText().toString();
    }

    /**
     * Only v[0] is checked and the other views are ignored. A call with no views throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final boolean isFirstNotEmpty(TextView... v) {
        for (int i = 0; i <= 0; i++) {
            if (TextUtils.isEmpty(v[ 0 ].getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first empty view and toasts its hint, so argument order decides which hint is
     * shown. A call with no views returns true.
     */
    public static final boolean areAllNotEmpty(TextView... v) {
        for (int i = 0; i < v.length; i++) {
            TextView tv = v[ i ];
            boolean r = TextUtils.isEmpty(tv.getText());
            if (r) {
                ToastUtils.show(tv.getHint());
                return false;
            }
        }
        return true;
    }
}
