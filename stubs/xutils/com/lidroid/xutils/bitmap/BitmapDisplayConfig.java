// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.bitmap;

/** Display options of one load (the stand-in has none). */
public class BitmapDisplayConfig {
}
