/*
 * Loads an image URL into an ImageView through a Glide request manager tied to the application
 * context, so requests are not paused or cleared with any activity's lifecycle. Each load shows
 * ColorIds.defE2 while loading and on error, caches the original source data on disk, and
 * center-crops the image to the view.
 */
package com.garravio.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

public final class GlideHelper {
    public static GlideHelper INSTANCE = null;

    public static RequestManager getRequestManager() {
        // Needs AppBridge.setApplication to have run first, because getAppContext reads the stored
        // application.
        RequestManager requestManager = Glide.with(AppBridge.getAppContext());
        Intrinsics.checkExpressionValueIsNotNull(requestManager, "Glide.with(AppBridge.AppContext())");
        return requestManager;
    }

    public static void loadImage(ImageView imageView, String url) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(url, "url");
        getRequestManager().load(url).placeholder(AppResources.ColorIds.defE2).error(AppResources.ColorIds.defE2).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(imageView);
    }

    private GlideHelper() {
        INSTANCE = this;
    }

    static {
        new GlideHelper();
    }
}
