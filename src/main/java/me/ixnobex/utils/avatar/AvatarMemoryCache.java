/*
 * Wraps an LruCache of bitmaps, sized in kilobytes and limited to one eighth of the heap limit.
 * Every key that leaves the cache is recorded in a synchronized list that the loader checks. The
 * list is only ever appended to, so a key stays listed after it is cached again.
 */
package me.ixnobex.utils.avatar;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ixnobex.utils.Logger;

/**
 * Dedykowana klasa pamięci podręcznej
 *
 */
public class AvatarMemoryCache {

	private LruCache<String, Bitmap> cache;

	private List<String> evictedKeys  = Collections.synchronizedList(new ArrayList<String>());
	
	public AvatarMemoryCache (){
		// Example: a 256 MB heap limit gives 262144 KB and a 32768 KB cache.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		
		cache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {

				onEntryRemoved(evicted, key, oldValue, newValue);

			}

			/**
			 * Measure item size in kilobytes rather than units which is more
			 * practical for a bitmap cache
			 */
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {

				return sizeInKb(key, bitmap);

			}
			
			protected int sizeInKb(String key, Bitmap bitmap) {
				// Integer division, so a bitmap under 1024 bytes counts as zero.
				return bitmap.getByteCount() / 1024;
			}
			
			protected void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

				// LruCache calls this for evictions, explicit removes and replacements alike. The
				// evicted flag is not checked, so all three are recorded, duplicates included.
				evictedKeys.add(key);
				Logger.debug("AvatarLoader imageRemoved " + key);
			}
		};
	}

	public void put(String key, Bitmap bitmap) {
		// An existing entry is never replaced. A null bitmap makes LruCache.put throw
		// NullPointerException.
		if (get(key) == null) {
			cache.put(key, bitmap);

		}
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}
	

	public boolean wasEvicted(String key) {
		return evictedKeys.contains(key);
	}
	
	public void remove(String key) {
		cache.remove(key);
	}

	
	
}
