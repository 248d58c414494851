// Placeholder, not a library stand-in: a bare main screen of the older app, built only while
// src/main/java/com/kw/ddys/ys/activity/YsMainActivity.java is excluded in pom.xml (issue 11).
// Sign-in starts it; issue 11 deletes this file when it brings the real screen into the build.
package com.kw.ddys.ys.activity;

public class YsMainActivity extends BaseActivity {
}
