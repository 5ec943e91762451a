/*
 * Picasso Target that forwards a loaded bitmap or a failure to one static LoadCallback shared by
 * all instances. With no callback set, results are dropped, and onPrepareLoad does nothing.
 */
package me.ixnobex.utils.avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AvatarTarget implements Target{
	private static LoadCallback callback;

	/**
	 * Replaces the callback for every AvatarTarget at once; passing null stops forwarding.
	 */
	public static void setCallback(LoadCallback callback){
		AvatarTarget.callback = callback;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		if(callback != null){
			callback.onLoaded(bitmap);
		}
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		if(callback != null){
			callback.onFailed();
		}

	}

	@Override
	public void onPrepareLoad(Drawable drawable) {
	}

	public interface LoadCallback{
		public void onLoaded(Bitmap bitmap);
		public void onFailed();
	}

}
