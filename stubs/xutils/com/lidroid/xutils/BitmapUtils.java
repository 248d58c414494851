// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image from a URL or a file path in the background and shows it (no cache). */
public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private int loadingImage, failedImage;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /**
     * The disk cache path is ignored, and nothing is kept in memory or on disk, so each display
     * call fetches or decodes the image again. xUtils keeps both caches.
     */
    public BitmapUtils(Context context, String diskCachePath) {
        this(context);
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (loadingImage != 0 && container instanceof ImageView) ((ImageView) container).setImageResource(loadingImage);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    // Images are decoded at full size, whereas xUtils scales them down to the
                    // display config's maximum size.
                    if (uri != null && uri.matches("(?i)https?://.*")) {
                        InputStream in = new URL(uri).openStream();
                        try { bmp = BitmapFactory.decodeStream(in); } finally { in.close(); }
                    } else if (uri != null) {
                        bmp = BitmapFactory.decodeFile(uri);
                    }
                } catch (Exception ignored) {
                }
                final Bitmap bitmap = bmp;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            if (callBack != null) callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                            else if (container instanceof ImageView) ((ImageView) container).setImageBitmap(bitmap);
                        } else {
                            Drawable failed = failedImage != 0 ? context.getResources().getDrawable(failedImage) : null;
                            if (callBack != null) callBack.onLoadFailed(container, uri, failed);
                            else if (container instanceof ImageView) ((ImageView) container).setImageDrawable(failed);
                        }
                    }
                });
            }
        });
    }
}
