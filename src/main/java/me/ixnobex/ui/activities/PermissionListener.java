/*
 * Callbacks for the outcome of the activity's permission flow.
 */
package me.ixnobex.ui.activities;

public interface PermissionListener {
	public void onPermissionsGranted();
	public void onPermissionsDenied();
}
