/*
 * Runs a runtime permission request through a PermissionRequest builder and routes the outcome to
 * the caller's callbacks. Each granted permission goes to onSuccess, and each denied one triggers
 * onDenied, followed by a toast. A permanent denial sends the user to the app's system settings
 * page. The three callback classes capture the method's final parameters, and openAppSettings is
 * shared between the permanent-denial path and any other caller.
 */
package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import permissionrequest.PermissionRequest;

import java.util.Arrays;
import java.util.List;

public final class PermissionsKt {
    /**
     * The context is cast to FragmentActivity, so at run time it must be one or the cast throws;
     * activity is used only for the toast and the settings screen.
     */
    public static final void requestAllPermissions(final Activity activity, Context context, final Function1<? super String, Unit> onSuccess, final Function0<Unit> onDenied, String... allPerms) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");
        Intrinsics.checkNotNullParameter(allPerms, "allPerms");
        PermissionRequest requestBuilder = PermissionRequest.with((FragmentActivity) context);
        // The builder receives a same-length copy of the varargs array rather than the array
        // itself.
        requestBuilder.permissions(Arrays.copyOf(allPerms, allPerms.length));

        // Passes every granted permission to onSuccess.
        final class GrantedCallback extends Lambda implements Function1 {
            GrantedCallback() {
                // Arity 1 matches the single list argument that each callback receives.
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handle((List) o);
                return Unit.INSTANCE;
            }

            public final void handle(List<String> permissions) {
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                for (String permission : permissions) {
                    // Calls run in list order, one per name, and an empty list makes no call.
                    onSuccess.invoke(permission);
                }
            }
        }
        requestBuilder.onGranted(new GrantedCallback());

        // Calls onDenied once per denied permission and shows a toast.
        final class DeniedCallback extends Lambda implements Function1 {
            DeniedCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handle((List) o);
                return Unit.INSTANCE;
            }

            public final void handle(List<String> permissions) {
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                for (String permission : permissions) {
                    // onDenied gets no argument, so a batch of two denials calls it twice without
                    // naming either permission.
                    onDenied.invoke();
                }
                // The toast is shown once per denied batch, using the application context.
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(com.obrelin.solutionapp.R.string.permisson_denied),
                        Toast.LENGTH_LONG).show();
            }
        }
        requestBuilder.onDenied(new DeniedCallback());

        // Opens the app settings screen.
        final class SettingsCallback extends Lambda implements Function1 {
            SettingsCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handle((List) o);
                return Unit.INSTANCE;
            }

            public final void handle(List<String> permissions) {
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                // Only the settings screen opens here: the list contents are not used, and neither
                // onSuccess nor onDenied is called.
                PermissionsKt.openAppSettings(activity);
            }
        }
        requestBuilder.onDeniedForever(new SettingsCallback());
        // All three outcome callbacks are set before ask starts the request.
        requestBuilder.ask();
    }

    public static final void openAppSettings(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings intent at this app's own details page, and request
        // code 101 comes back to the activity's onActivityResult.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
