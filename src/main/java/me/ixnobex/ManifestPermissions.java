/*
 * Holds the custom C2D message permission name as a constant.
 */
package me.ixnobex;

public final class ManifestPermissions {
    public static final class Permission {
        public static final String c2dMessagePermission = "me.ixnobex.permission.C2D_MESSAGE";
    }
}
