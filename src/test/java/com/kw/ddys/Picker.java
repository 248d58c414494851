package com.kw.ddys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garravio.base.ui.pub.DialogActivity;
import com.garravio.ui.BridgeActivity;
import com.squareup.timessquare.CalendarPickerView;

import org.joda.time.DateTime;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test support: the dialog a screen opened through ActivityResultHelper (BridgeActivity, then the
 * DialogActivity it starts for a result), and its result handed back through the bridge.
 */
public final class Picker {
    public final DialogActivity dialog;
    private final BridgeActivity bridge;
    private final Intent request;

    private Picker(BridgeActivity bridge, Intent request) {
        this.bridge = bridge;
        this.request = request;
        this.dialog = Robolectric.buildActivity(DialogActivity.class, request).setup().get();
    }

    /** The dialog the last click on [from] opened. */
    public static Picker opened(Activity from) {
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        return new Picker(bridge, shadowOf(bridge).getNextStartedActivityForResult().intent);
    }

    public <T extends Fragment> T fragment(Class<T> type) {
        return SignedIn.fragment(dialog, type);
    }

    /** Picks [day] in the date dialog the last click on [from] opened, and hands it back. */
    public static void date(Activity from, DateTime day) {
        Picker picker = opened(from);
        ((CalendarPickerView) picker.dialog.findViewById(com.kw.ddys.R.id.calendar)).selectDate(day.toDate());
        shadowOf(picker.dialog).clickMenuItem(com.kw.ddys.R.id.action_done);
        picker.deliver();
    }

    /** Hands the dialog's result (set when it finished) back to the screen that opened it. */
    public void deliver() {
        ShadowActivity shadow = shadowOf(dialog);
        shadowOf(bridge).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }
}
