/*
 * Reports whether a package with the given name is installed by asking PackageManager for its
 * PackageInfo with no flags. A missing package throws NameNotFoundException, which is caught and
 * printed. That leaves packageInfo null and the result false.
 */
package com.garravio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

public final class PackageChecker {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static boolean isPackageInstalled(Context context, String pkgName) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return packageInfo != null;
        }
    }
}
