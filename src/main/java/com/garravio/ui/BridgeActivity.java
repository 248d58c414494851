package com.garravio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class BridgeActivity extends Activity {

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the result by request code to its stored callback, then finishes so the bridge
        // leaves the back stack.
        ActivityResultHelper.dispatchResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        Intent intent = this.getIntent();
        Intent targetIntent = (Intent) intent.getParcelableExtra("intent");
        // requestCode falls back to 0 if the extra is missing. A recreated bridge waits for the
        // result of the screen it already started.
        if (savedInstanceState == null) {
            this.startActivityForResult(targetIntent, intent.getIntExtra("requestCode", 0));
        }
    }
}
