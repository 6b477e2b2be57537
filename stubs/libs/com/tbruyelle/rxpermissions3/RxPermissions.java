/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions3.RxPermissions). Written from the app's
 * callers; it does real work over the platform permission API: permissions already granted are
 * answered at once, the others are requested through a headless fragment and answered from the
 * user's choice.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Asks for all the permissions and emits one combined result, then completes: granted only if
     * every permission is granted; shouldShowRequestPermissionRationale if a denied one may still
     * be asked again. Subscribe on the main thread.
     */
    @SuppressWarnings("deprecation")
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            final String name = TextUtils.join(", ", permissions);
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(name, true, false));
                emitter.onComplete();
                return;
            }
            RxPermissionsFragment fragment = getRxPermissionsFragment();
            emitter.setCancellable(() -> fragment.setCallback(null));
            fragment.setCallback((granted, shouldShowRationale) -> {
                fragment.setCallback(null);
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Permission(name, granted, shouldShowRationale));
                    emitter.onComplete();
                }
            });
            fragment.requestPermissions(missing.toArray(new String[0]),
                    RxPermissionsFragment.PERMISSIONS_REQUEST_CODE);
        });
    }

    /**
     * The headless fragment of this activity, added once.
     */
    private RxPermissionsFragment getRxPermissionsFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction()
                    .add(fragment, TAG)
                    .commitNow();
        }
        return fragment;
    }
}
