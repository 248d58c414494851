package com.kw.ddys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garravio.ui.BridgeActivity;

import org.robolectric.Robolectric;

/** Test support for the data.* stack's screens: list rows and answers given through the result bridge. */
public final class DataEra {
    private DataEra() {
    }

    /** The row at [position], laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity opened for a result (through the bridge), and the bridge to answer it with. */
    public static BridgeActivity bridge(Activity from) {
        Intent bridgeIntent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
    }

    /** The screen the bridge asked, taken from both of Robolectric's start lists so that later steps see only their own starts. */
    public static Intent asked(BridgeActivity bridge) {
        shadowOf(bridge).getNextStartedActivity();
        return shadowOf(bridge).getNextStartedActivityForResult().intent;
    }

    /** Builds the activity [from] started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
