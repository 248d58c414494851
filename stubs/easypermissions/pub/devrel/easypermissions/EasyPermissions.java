// Stand-in for EasyPermissions (the served version needs AndroidX; this app has support Fragments):
// only the members this app calls.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public final class EasyPermissions {
    private EasyPermissions() {
    }

    /** True when every one of perms is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Asks the system for perms on behalf of host; when the system advises a rationale for one of
     * them, the rationale is shown first and the request follows its confirmation.
     */
    public static void requestPermissions(final Fragment host, String rationale, final int requestCode, final String... perms) {
        for (String perm : perms) {
            if (host.shouldShowRequestPermissionRationale(perm)) {
                new AlertDialog.Builder(host.requireContext())
                        .setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> host.requestPermissions(perms, requestCode))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
        }
        host.requestPermissions(perms, requestCode);
    }

    /**
     * Hands the system's answer on to the receivers. The app's receivers implement no permission
     * callbacks and carry no after-grant methods, so there is nothing to call: the user taps again.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
    }
}
