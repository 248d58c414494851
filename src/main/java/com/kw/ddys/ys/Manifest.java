/*
 * Declares a permission name string as a constant, Manifest.permission.ys.
 */
package com.kw.ddys.ys;

public final class Manifest {
    public static final class permission {
        public static final String ys="getui.permission.GetuiService.com.kw.ddys.ys";
    }
}
