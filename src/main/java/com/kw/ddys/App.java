/*
 * Application entry point that configures process-wide services in onCreate and listens for a
 * broadcast signalling an expired account token, turning it into an RxBus event. Order in onCreate
 * matters: the application is handed to AppBridge before the saved account is restored and before
 * the receiver is registered through that same bridge.
 */
package com.kw.ddys;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.garravio.base.event.RxBus;
import com.garravio.base.event.ViewEvent;
import com.garravio.util.AppBridge;
import com.garravio.util.LocationDbInstaller;
import com.kw.ddys.api.client.UserSession;
import com.library.setup.LibrarySetup;
import com.tencent.bugly.Bugly;

import org.joda.time.DateTimeZone;

/**
 * 主类
 */
public final class App extends Application {
    @Override
    public final void onCreate() {

        super.onCreate();

        // 启用 MultiDex
        MultiDex.install(this);

        AppBridge.setApplication(this);

        UserSession.INSTANCE.restoreAccount();

        // 初始化
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
        LibrarySetup.init();

        // 初始化 bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        // Fresco 初始化
        // Fresco must be initialized before any Fresco view is inflated or any image is requested,
        // so this stays in onCreate ahead of all UI.
        final ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);

        LocationDbInstaller.INSTANCE.install(getApplicationContext());

        // 广播事件注册，在收到账号过期的广播时发送给 RxBus
        AppBridge.registerLocalReceiver(new TokenExpiredReceiver(), new IntentFilter("All"));

    }

    public static final class TokenExpiredReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent filter only matches the action "All"; the actual event kind comes from
            // the "action" extra, and a missing extra or any value other than "TokenExpired" is
            // ignored.
            String action = intent.getStringExtra("action");
            if(action != null) {
                switch(action) {
                    case "TokenExpired":
                        // Posts an empty ViewEvent so RxBus subscribers can react to the expired
                        // token.
                        RxBus.post(new ViewEvent());
                }
            }

        }

        TokenExpiredReceiver() {
        }
    }
}
