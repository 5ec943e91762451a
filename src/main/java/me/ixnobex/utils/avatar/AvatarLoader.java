/*
 * Loads avatar bitmaps by URL through three layers: an in-memory LRU cache, JPEG files on external
 * storage named by the URL's hash code, and an HTTP download run in an AsyncTask. displayAvatar
 * and loadBitmap show a cached bitmap or the placeholder at once, and on a miss they start a
 * background task. That task downloads the image when no file exists and writes it, then decodes
 * the file into the memory cache and marks the loader changed. Back on the main thread, the task
 * notifies the registered Observers with no argument, and they receive no bitmap.
 */
package me.ixnobex.utils.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import me.ixnobex.conf.AppConfig;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.ui.views.CircleImageView;
import me.ixnobex.utils.BitmapUtils;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.views.CircleBitmapMaker;

/**
 * Logika do ładowania awatarów. Wykorzystuje wzorzec Observer.
 * 
 */
public class AvatarLoader extends Observable {

	private static String path;
	/**
	 * Each new AvatarLoader replaces it, so getSharedTarget returns the target made by the latest
	 * constructor call, or null before any.
	 */
	private static AvatarTarget sharedTarget;

	static {
		try {
			path = Environment.getExternalStorageDirectory().toString() + "/"
					+ AppConfig.avatarPath;
		} catch (NullPointerException e) {
			Logger.logException(e);
		}
	}

	/**
	 * Held per instance, unlike the static path, so loaders do not share cached bitmaps.
	 */
	AvatarMemoryCache memoryCache = new AvatarMemoryCache();

	public AvatarLoader() {
		sharedTarget = new AvatarTarget();
	}

	public static AvatarTarget getSharedTarget(){
		return sharedTarget;
	}
	public void addListener(Observer observer) {
		Logger.debug("AvatarLoader observer " + observer);
		addObserver(observer);
	}

	@Override
	public void notifyObservers() {
		super.notifyObservers();
	}

	/**
	 * Sprawdza czy dany url istnieje w pamięci podręcznej. Jesli tak wczytuje
	 * go.
	 * 
	 * @param url
	 *            - adres Avatara
	 * @param imageView
	 *            - wizok, do którego ma być wczytany avatar
	 * @param placeholderId
	 *            - id avatara typowego
	 * @param toCache
	 *            - czy widok ma dostać białą ramkę
	 * @param icon
	 *            - typ; dla PANDA wyświetlany jest tylko avatar typowy
	 */
	public void displayAvatar(String url, CircleImageView imageView,
			int placeholderId, boolean toCache, BeaconType icon) {
		// PANDA types and empty URLs skip both caches and the download.
		if (url != null && url.length() > 0 && icon != BeaconType.PANDA) {

			// Example: a URL whose hashCode is -42 maps to the key and file name -42.jpg.
			// Different URLs with equal hash codes share one entry.
			String fileName = String.valueOf(url.hashCode());
			// Without toCache, any border already on the view is left as it was.
			if (toCache && imageView != null){
				imageView.setBorderWidth(4);
				imageView.setBorderColor(Color.WHITE);
			}
			
			// LruCache.get also marks the key as most recently used.
			Bitmap bitmap = memoryCache.get(fileName + ".jpg");
			
			Logger.debug("AvatarLoader image " + fileName);
			// Once a key has left memory, the placeholder shows and the avatar is loaded again.
			if (memoryCache.wasEvicted(fileName + ".jpg") && bitmap == null) {
				if (imageView != null)
					imageView.setImageResource(placeholderId);
				new AvatarDownloadTask().execute(url);
			} else if (bitmap != null) {
				if (imageView != null)

					imageView.setImageBitmap(bitmap);
			} else {

				if (imageView != null)
					imageView.setImageResource(placeholderId);
				new AvatarDownloadTask().execute(url);
			}
			// Turns circular drawing back on, since the PANDA branch below turns it off on this
			// view.
			if (imageView != null)
				imageView.setDisableCircularTransformation(false);
		} else if (imageView != null) {
			imageView.setImageResource(placeholderId);
			// Other empty-URL cases leave the circular setting unchanged.
			if (icon == BeaconType.PANDA)
				imageView.setDisableCircularTransformation(true);

		}
	}
	
	/**
	 * Returns a circular bitmap synchronously from an off-screen CircleImageView. It holds the
	 * cached avatar when present; otherwise it holds the placeholder, while a download may start
	 * in the background.
	 */
	public Bitmap loadBitmap(String url, Context context, int placeholderId) {
		CircleImageView imageView = new CircleImageView(context);
		Bitmap circleBitmap = null;
		if (url != null && url.length() > 0) {

			String fileName = String.valueOf(url.hashCode());
			Bitmap bitmap = memoryCache.get(fileName + ".jpg");
			
			Logger.debug("GCM AvatarLoader image " + fileName);
			//Jezeli bitmapa zostala usunieta z cache'a
			if (memoryCache.wasEvicted(fileName + ".jpg")) {
				Logger.debug("GCM AvatarLoader image removed at least once" + fileName);
				if (imageView != null)
					imageView.setImageResource(placeholderId);
				//aktualizuj obserwatorów
				notifyObservers();
			//Bitmapa jest w pamieci cache
			} else if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				// Observable delivers this only if setChanged was called since the last
				// notification, as loadAvatar does after decoding.
				notifyObservers();
				//trzeba zaladowac bitmape
			} else {

				if (imageView != null)
					imageView.setImageResource(placeholderId);
				new AvatarDownloadTask().execute(url);
			}
		} else if (imageView != null) {
			imageView.setImageResource(placeholderId);

		}
		CircleBitmapMaker converter = new CircleBitmapMaker(false);
		// The cast requires the drawable to be a BitmapDrawable, so on a miss placeholderId must
		// name a bitmap resource.
		Bitmap src = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		circleBitmap = converter.makeCircular(src);
		
		return circleBitmap;
	}

	/**
	 * Deletes only the disk copy. A bitmap already in the memory cache stays there and is still
	 * shown.
	 */
	public void removeCachedFile(String url) {

		try {
			String fileName = String.valueOf(url.hashCode());
			String file_path = path + fileName + ".jpg";
			File file = new File(file_path);
			if (file.exists())
				file.delete();
			Logger.debug("AvatarCache remove file " + fileName);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Deletes every file directly inside the avatar directory, including the .nomedia marker, and
	 * leaves the memory cache untouched.
	 */
	public void clearCache() {
		File dir = new File(path);
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();

			}
		}
	}

	public void removeListener(Observer observer) {
		deleteObserver(observer);

	}

	/**
	 * Skaluje, by zmiescic sie w zadanej przestrzeni. Nie przycina, zachowuje
	 * proporcje.
	 */
	public static Bitmap scaleBitmap(Bitmap src, float maxImageSize,
			boolean filter) {
		// Takes the smaller ratio so that both sides fit. For example, 1000x500 into 250 gives
		// min(0.25, 0.5) = 0.25 and a 250x125 result. Images smaller than the limit are scaled up.
		float ratio = Math.min(maxImageSize / src.getWidth(), maxImageSize
				/ src.getHeight());

		int width = Math.round(ratio * src.getWidth());
		int height = Math.round(ratio * src.getHeight());
		return Bitmap.createScaledBitmap(src, width, height, filter);
	}

	/**
	 * Loads one URL on a worker thread, then notifies observers from onPostExecute on the main
	 * thread. The returned URL only reaches AsyncTask's own onPostExecute.
	 */
	class AvatarDownloadTask extends AsyncTask<String, Integer, String> {      

		@Override
		protected String doInBackground(String... imageUrls) {
			return downloadAvatar(imageUrls);
		}

		@Override
		protected void onPostExecute(String result) {
			notifyResult(result);
		}

		protected String downloadAvatar(String... imageUrls) {
			// Only the first URL is handled; any further arguments are ignored.
			loadAvatar(imageUrls[0]);

			return imageUrls[0];
		}

		protected void notifyResult(String key) {
			super.onPostExecute(key);
			notifyObservers();
		}

		private File fileFor(String fileName) {
			File file = null;
			try {
				String file_path = path + fileName + ".jpg";
				file = new File(file_path);

			} catch (Exception e) {
				Logger.logException(e);

			}
			return file;
		}

		/**
		 * Stores the bitmap under file.getName(), which lookups expect to be the hash plus .jpg.
		 * decodeFile returns null for an unreadable image, and LruCache.put throws
		 * NullPointerException on null, so such a file is logged and deleted. An OutOfMemoryError
		 * is only logged, and the file is kept.
		 */
		public void decodeIntoCache(File file) {
			try {
				if (file != null && file.exists()) {

					memoryCache.put(file.getName(), BitmapFactory.decodeFile(file.toString()));
				}
			} catch (Exception e) {
				Logger.logException(e);
				deleteFile(file);
			} catch (OutOfMemoryError e) {
				Logger.debug(e.toString());

			}
		}

		private void deleteFile(File file) {
			try {
				file.delete();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}


		/**
		 * Both branches end with the bitmap in memory and setChanged called: download writes the
		 * file and then re-enters here, now taking the else branch. Any exception is logged and
		 * leaves the changed flag unset, so the later notification reaches no observer.
		 */
		private void loadAvatar(String imageUrl) {
			String fileName = String.valueOf(imageUrl.hashCode());
			File localFile = fileFor(fileName);

			try {
				if (!localFile.exists()) {
					download(imageUrl, fileName);
				} else {
					decodeIntoCache(localFile);
					setChanged();
				}
			} catch (Exception e) {
				Logger.logException(e);

			}
		}

		private boolean download(String imageUrl, String fileName)
				throws IOException {

			URL url = new URL(imageUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			InputStream inputStream = null;
			FileOutputStream out = null;
			try {
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			// For HTTP error statuses, getInputStream throws IOException, which reaches the catch
			// in loadAvatar.
			inputStream = httpURLConnection.getInputStream();

			if (inputStream != null) {
				File localFile = fileFor(fileName);
				File localDir = localFile.getParentFile();
				if (!localDir.exists()) {
					localDir.mkdirs();
				}
				// A .nomedia file keeps the media scanner from listing the cached avatars.
				File nomediaFile = new File(localDir, ".nomedia");
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}

				Bitmap b = BitmapFactory.decodeStream(inputStream);
				Logger.debug("AvatarLoader bitmapSize " + BitmapUtils.getBitmapSize(b));
				// Images that BitmapUtils measures above 204800 (200 * 1024) are shrunk to fit a
				// 250 pixel square before saving. Smaller ones are saved at their decoded size.
				if (BitmapUtils.getBitmapSize(b) > 200 * 1024) {
					b = scaleBitmap(b, 250.0f, true);
				}
				out = new FileOutputStream(localFile);
				b.compress(Bitmap.CompressFormat.JPEG, 98, out);

				if (out != null) {
					out.flush();
					out.close();
				}

				// Frees the decoded pixels once they are written; the cache later receives a fresh
				// decode of the saved file.
				b.recycle();

				inputStream.close();

				// Re-entering loadAvatar now finds the file, decodes it into the cache and calls
				// setChanged.
				loadAvatar(imageUrl);
				httpURLConnection.disconnect();
				return true;
			} else {
				httpURLConnection.disconnect();
				return false;
			}
			} finally {
				// Streams already closed above are closed again here, which has no effect on a
				// closed stream. This also closes them when an exception interrupts the try block.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Logger.logException(e);
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Logger.logException(e);
					}
				}
				httpURLConnection.disconnect();
			}

		}
	}
}
