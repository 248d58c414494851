/*
 * Displays one image, loaded through GlideHelper from the intent's "images" URL array at the
 * "index" extra, which defaults to 0.
 */
package com.kw.ddys.ui.pub;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.garravio.util.GlideHelper;
import com.kw.ddys.ys.R;

/** Shows the image at extra "index" of the URLs in extra "images". */
public class ImageDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        String[] images = getIntent().getStringArrayExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        // A missing images extra, or an index outside the array, throws here.
        GlideHelper.loadImage((ImageView) findViewById(R.id.image), images[index]);
    }
}
