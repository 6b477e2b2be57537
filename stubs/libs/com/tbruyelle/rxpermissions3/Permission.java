/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions3.Permission). Written from the app's
 * callers; a plain value holding the result of a permission request.
 */
package com.tbruyelle.rxpermissions3;

public class Permission {
    /**
     * The permission name, or the names joined with ", " for a combined result.
     */
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
