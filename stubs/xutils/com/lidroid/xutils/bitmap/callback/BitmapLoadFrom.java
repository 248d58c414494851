// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom { MEMORY_CACHE, DISK_CACHE, URI }
