// Getui push SDK stand-in (the SDK is not served): a plain stand-in written from the app's calls.
// No push service runs; the client id is a fixed per-install id kept in the app's preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        getClientid(context);
    }

    public String getClientid(Context context) {
        SharedPreferences p = context.getSharedPreferences("getui-stand-in", Context.MODE_PRIVATE);
        String id = p.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("clientid", id).apply();
        }
        return id;
    }
}
