/*
 * Host callbacks FindMeManager uses for stopping and posting notifications.
 */
package me.ixnobex.services.find.manager;

import android.app.Notification;

public interface FindNotifier {

	public void onFindDeviceStopped();
	
	public void postNotification(int id, Notification notification);
	
	public void stop();
	
}
