package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import h.c0.c.l_2;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.v;

import java.util.Arrays;
import java.util.List;

public final class PermissionsKt {
    /**
     * The context must be a FragmentActivity or the cast below throws ClassCastException. The
     * activity receiver is used for the toast and the settings screen.
     */
    public static final void requestAllPermissions(final Activity $this$requestAllPermissions, Context context, final l_2<? super String, v> onSuccess, final h.c0.c.a<v> onDenied, String... allPerms) {
        j_2.c($this$requestAllPermissions, "$this$requestAllPermissions");
        j_2.c(context, "context");
        j_2.c(onSuccess, "onSuccess");
        j_2.c(onDenied, "onDenied");
        j_2.c(allPerms, "allPerms");
        d.c.a.a_2 requestBuilder = d.c.a.b((FragmentActivity) context);
        // The varargs array is copied before it is handed to the builder.
        requestBuilder.h(Arrays.copyOf(allPerms, allPerms.length));

        // Passes every granted permission to onSuccess.
        final class GrantedCallback extends k_2 implements l_2 {
            GrantedCallback() {
                super(1);
            }

            @Override
            public Object D(Object o) {
                handle((List) o);
                return v.a;
            }

            public final void handle(List<String> permissions) {
                j_2.c(permissions, "permissions");
                for (String permission : permissions) {
                    // onSuccess runs once per granted permission, in list order. An empty list
                    // calls it zero times.
                    onSuccess.D(permission);
                }
            }
        }
        requestBuilder.b(new GrantedCallback());

        // Calls onDenied once per denied permission and shows a toast.
        final class DeniedCallback extends k_2 implements l_2 {
            DeniedCallback() {
                super(1);
            }

            @Override
            public Object D(Object o) {
                handle((List) o);
                return v.a;
            }

            public final void handle(List<String> permissions) {
                j_2.c(permissions, "permissions");
                for (String permission : permissions) {
                    // With two denied permissions onDenied runs twice; with an empty list it never
                    // runs, but the toast below still shows.
                    onDenied.invoke();
                }
                // The toast is shown once per denied batch, using the application context. A
                // duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText($this$requestAllPermissions.getApplicationContext(),
                        $this$requestAllPermissions.getString(com.obrelin.solutionapp.R.string.permisson_denied),
                        1).show();
            }
        }
        requestBuilder.d(new DeniedCallback());

        // Opens the app settings screen.
        final class SettingsCallback extends k_2 implements l_2 {
            SettingsCallback() {
                super(1);
            }

            @Override
            public Object D(Object o) {
                handle((List) o);
                return v.a;
            }

            public final void handle(List<String> permissions) {
                j_2.c(permissions, "permissions");
                for (String permission : permissions) {}
                // Settings open whatever the list holds, even an empty one.
                PermissionsKt.openAppSettings($this$requestAllPermissions);
            }
        }
        requestBuilder.e(new SettingsCallback());
        // All three callbacks are attached before this call.
        requestBuilder.a();
    }

    public static final void openAppSettings(Activity $this$openSettings) {
        j_2.c($this$openSettings, "$this$openSettings");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", $this$openSettings.getPackageName(), null));
        // Any result comes back to this activity's onActivityResult with request code 101.
        $this$openSettings.startActivityForResult(intent, 101);
    }
}
