package com.kw.ddys.data;

/**
 * The build constants of this package, which an Android build would generate.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
