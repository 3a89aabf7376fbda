package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import android.content.Context;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    /**
     * Returns true when context is null or no permissions are passed. Otherwise it returns false
     * at the first permission that is not granted.
     */
    public static final boolean hasPermissions(Context context, String... permissions) {
        boolean isEmpty;
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        if (context != null) {
            if (permissions.length == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) {
                for (String permission : permissions) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result counts
                    // as missing.
                    if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
