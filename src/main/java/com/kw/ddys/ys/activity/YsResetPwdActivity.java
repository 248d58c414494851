/*
 * Shows the password reset layout; the activity only sets its content view.
 */
package com.kw.ddys.ys.activity;

import android.app.Activity;
import android.os.Bundle;

import com.kw.ddys.ys.R;

public class YsResetPwdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reset_pwd);


    }

}
