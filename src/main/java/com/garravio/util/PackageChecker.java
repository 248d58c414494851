package com.garravio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

public final class PackageChecker {
    public static final Companion2 companion = new Companion2();

    public static final class Companion2 {
        private Companion2() {
        }

        /**
         * Returns false for an unknown package. The lookup exception is printed, not rethrown.
         * Flags 0 requests basic info only.
         */
        public static boolean isPackageInstalled(Context context, String pkgName) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ((Throwable) e).printStackTrace();
            }
            return packageInfo != null;
        }
    }
}
