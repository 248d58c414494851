package com.garravio.util;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(com.bumptech.glide.f_2 builder) {
        // PREFER_ARGB_8888 keeps full colour and alpha, at four bytes per pixel.
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
