/*
 * Thin wrappers over the androidx compat calls that ask for runtime permissions and check whether
 * one is granted.
 */
package ru.lanterix.kitchen.utils;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import ru.lanterix.kitchen.ui.activity.base.BaseActivity;

public class PermissionUtils {

    public static void requestPermissions(BaseActivity activity, List<String> permissions, int requestCode) {
        // The list becomes an array because the compat call takes String[]; the results come back
        // to the activity under requestCode.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    public static boolean permissionIsGranted(BaseActivity activity, String permission) {
        // Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, gives false.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
