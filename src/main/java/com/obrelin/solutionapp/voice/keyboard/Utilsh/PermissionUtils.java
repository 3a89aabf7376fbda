/*
 * Reports whether all the given runtime permissions are granted, stopping at the first one that is
 * not.
 */
package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    public static final boolean hasPermissions(Context context, String... permissions) {
        boolean isEmpty;
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // A null context, or an empty permissions array, skips every check and returns true.
        if (context != null) {
            if (permissions.length == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) {
                for (String permission : permissions) {
                    // For CAMERA and RECORD_AUDIO with only CAMERA granted, the loop returns false
                    // on the second entry.
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
