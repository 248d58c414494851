/*
 * Shows the about screen: a fixed title, a back control that closes it, and the version name that
 * the package manager reports for this app's own package.
 */
package com.kw.ddys.ys.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;

/**
 * 关于: the app's name and installed version.
 */
public class YsAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_about);
        initTitle("关于我们");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String version;
        // A failed lookup leaves version null, as does a null versionName. Both cases show "版本 "
        // with nothing after it.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + (version == null ? "" : version));
    }
}
