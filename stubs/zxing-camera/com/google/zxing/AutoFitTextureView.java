package com.google.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** Stand-in: the camera preview's view, a plain TextureView. */
public class AutoFitTextureView extends TextureView {
    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
