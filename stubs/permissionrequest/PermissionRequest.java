// Stand-in for a permission request library: asks the system through a headless fragment and splits the answer.
package permissionrequest;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PermissionRequest {
    private static final int REQUEST_CODE = 1;

    private final FragmentActivity activity;
    private String[] permissions = new String[0];
    private Function1<? super List<String>, Unit> onGranted;
    private Function1<? super List<String>, Unit> onDenied;
    private Function1<? super List<String>, Unit> onDeniedForever;

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(Function1<? super List<String>, Unit> callback) {
        onGranted = callback;
        return this;
    }

    public PermissionRequest onDenied(Function1<? super List<String>, Unit> callback) {
        onDenied = callback;
        return this;
    }

    public PermissionRequest onDeniedForever(Function1<? super List<String>, Unit> callback) {
        onDeniedForever = callback;
        return this;
    }

    public void ask() {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            deliver(onGranted, Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    private static void deliver(Function1<? super List<String>, Unit> callback, List<String> permissions) {
        if (callback != null && !permissions.isEmpty()) {
            callback.invoke(permissions);
        }
    }

    // Headless fragment that asks for the permissions and removes itself once answered.
    public static class RequestFragment extends Fragment {
        private PermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) {
                requestPermissions(request.permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (request != null && requestCode == REQUEST_CODE) {
                List<String> granted = new ArrayList<>();
                List<String> denied = new ArrayList<>();
                List<String> deniedForever = new ArrayList<>();
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permissions[i]);
                    } else {
                        denied.add(permissions[i]);
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            deniedForever.add(permissions[i]);
                        }
                    }
                }
                deliver(request.onGranted, granted);
                deliver(request.onDenied, denied);
                deliver(request.onDeniedForever, deniedForever);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
