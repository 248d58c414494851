/*
 * Loads one sound from a raw resource into a one-stream SoundPool and plays it at 0.6 volume on
 * each play call. Loading finishes asynchronously, so play does nothing until the load-complete
 * listener sets loaded. release frees the pool and drops the reference, and a second release does
 * nothing.
 */
package com.garravio.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.kw.ddys.ys.R;

public final class SoundPlayer {
    private int soundId;
    private Context context;
    private SoundPool soundPool;
    boolean loaded;

    public SoundPlayer(Context context) {
        this.context = context;


        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        soundId = soundPool.load(this.context, R.raw.mb, 1);


        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                loaded = true;
            }
        });
    }

    public final void play() {
        if (loaded) {
            soundPool.play(soundId, 0.6f, 0.6f, 0, 0, 1);
        }
    }

    public final void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
