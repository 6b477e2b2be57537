/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions3.RxPermissionsFragment). Written for the
 * stand-in RxPermissions; it does real work: a headless fragment that receives the platform's
 * permission result and reports it combined.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {

    static final int PERMISSIONS_REQUEST_CODE = 42;

    interface Callback {
        void onResult(boolean granted, boolean shouldShowRequestPermissionRationale);
    }

    private Callback mCallback;

    public RxPermissionsFragment() {
    }

    void setCallback(Callback callback) {
        mCallback = callback;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || mCallback == null) {
            return;
        }
        // An empty result means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        boolean shouldShowRationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    shouldShowRationale = true;
                }
            }
        }
        mCallback.onResult(granted, shouldShowRationale);
    }
}
