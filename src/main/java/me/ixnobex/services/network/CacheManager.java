/*
 * Stores the raw bytes of each server reply in a file per signed-in user and message type under
 * external storage, so a stored copy can be shown before a fresh reply arrives. The file name
 * comes from the user's email hashCode followed by the message type value, passed through
 * UrlUtils.buildUrl and appended to the external storage root. saveMessage writes only for
 * CacheableResponse types and merges new bytes into any stored copy; readMessage parses a stored
 * copy back through ResponseFactory. saveMessage and removeMessage share one lock, while
 * readMessage and lastModified run without it. Building the singleton may wipe an existing cache,
 * decided by the CACHE_WIPED preference.
 */
package me.ixnobex.services.network;

import android.os.Environment;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.ixnobex.account.SessionManager;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.UrlUtils;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class CacheManager
{
	/**
	 * Eagerly built at class initialisation, so the first use of getInstance already runs
	 * ensureCacheDir(false), which may delete cached files.
	 */
	private static final CacheManager INSTANCE = new CacheManager();
	private final File cacheDir;
	/**
	 * Serialises saveMessage and removeMessage so a read-merge-write of one file cannot interleave
	 * with another write or a delete of the same file.
	 */
	private final Object lock = new Object();

	private CacheManager()
	{
		cacheDir = new File(buildPath(""));
		ensureCacheDir(false);
	}

	public static CacheManager getInstance()
	{
		return INSTANCE;
	}

	private void ensureCacheDir(boolean forceCreate)
	{
		// Wipe an existing cache once, or whenever forced; otherwise make sure the directory exists
		if ((cacheDir.exists() && !AppPrefs.getBooleanOr(PrefKey.CACHE_WIPED, false)) ||
				forceCreate)
		{
			// deleteFiles removes only the directory's entries and keeps the directory itself, so
			// no mkdirs is needed after a wipe; when forced on a missing directory nothing is
			// created here, and writeFile's existence check recreates it later.
			deleteFiles(cacheDir);
			AppPrefs.putBoolean(PrefKey.CACHE_WIPED, true);
		}
		else
		{
			cacheDir.mkdirs();
		}
	}

	/**
	 * The CACHE_WIPED flag stays true afterwards, so only an explicit clearCache wipes again after
	 * the first run.
	 */
	public void clearCache()
	{
		Logger.debug("CACHE: wiping");
		ensureCacheDir(true);
	}

	private boolean cacheExists()
	{
		return new File(buildPath("")).exists();
	}

	/**
	 * Deletes only first-level entries; a subdirectory that still holds files fails File.delete
	 * and is left in place. A null from list(), such as for an unreadable directory, surfaces as
	 * the caught NullPointerException.
	 */
	private void deleteFiles(File path)
	{
		try
		{
			if (path.isDirectory())
			{
				Logger.debugMessage("NetworkCacheManager - CACHE: Removing all files");
				for (String child : path.list())
				{
					(new File(path, child)).delete();
				}
			}
		}
		catch (NullPointerException ex)
		{
			Logger.logException(ex);
		}
	}

	/**
	 * With an empty url the result is the cache directory itself, which is how the constructor
	 * derives cacheDir. Null values are only logged; the method still concatenates and returns.
	 */
	private String buildPath(String url)
	{
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		if (externalStorageDirectory == null)
		{
			Logger.debugMessage("NetworkCacheManager - getFilePath() - externalStorageDirectory:" + externalStorageDirectory);
		}
		final String extString = externalStorageDirectory.toString();
		final String cacheMetaFile = UrlUtils.buildUrl(url);
		if (extString == null || cacheMetaFile == null)
		{
			Logger.debugMessage("NetworkCacheManager - getFilePath() - extString:" + extString + " | cacheMetaFile: " + cacheMetaFile);
		}

		return extString + "/" + cacheMetaFile;
	}

	/**
	 * Worked key: an email hashCode of -123 and a type value of 7 give "-1237". Returns null when
	 * the stored bytes fail to parse; readFile yields null when no file exists.
	 */
	public NetworkResponse readMessage(MessageType msgType)
	{
		String pathUrl = SessionManager.getUser().getEmail().hashCode() + String.valueOf(msgType.getValue());
		byte[] buffer = this.readFile(buildPath(pathUrl));

		NetworkResponse nResp = null;
		try
		{
			nResp = ResponseFactory.parseResponse(msgType, buffer);
		}
		catch (InvalidProtocolBufferNanoException produceException)
		{
			Logger.logException(produceException);
		}

		return nResp;
	}

	/**
	 * A missing file reports 0, so 0 stands for "nothing cached"; otherwise the file's
	 * modification time in milliseconds.
	 */
	public long lastModified(MessageType msgType)
	{
		String pathUrl = SessionManager.getUser().getEmail().hashCode() + String.valueOf(msgType.getValue());
		final String path = buildPath(pathUrl);
		final File file = new File(path);
		return !file.exists() ? 0 : file.lastModified();
	}

	/**
	 * Non-cacheable types return false without touching disk. When a stored copy exists,
	 * mergeCache combines old and new bytes; if that throws, the new bytes alone are written.
	 */
	public boolean saveMessage(MessageType msgType, byte[] buffer)
	{
		synchronized (lock)
		{
			byte[] msg = buffer;
			NetworkResponse nResp = ResponseFactory.createResponse(msgType);
			boolean savedToFile = false;
			String pathUrl = SessionManager.getUser().getEmail().hashCode() + String.valueOf(msgType.getValue());
			final String path = buildPath(pathUrl);
			if (nResp instanceof CacheableResponse)
			{
				byte[] cacheData = readFile(path);

				if (cacheData != null)
				{
					CacheableResponse cResp = (CacheableResponse) nResp;
					try
					{
						msg = cResp.mergeCache(cacheData, msg);
					}
					catch (InvalidProtocolBufferNanoException produceException)
					{
						Logger.logException(produceException);
					}
				}
				savedToFile = writeFile(path, msg);

				if (savedToFile)
				{
					Logger.debug(getClass().getSimpleName() + " savedToFile: msgType: " + msgType);
				}
			}

			return savedToFile;
		}
	}

	/**
	 * Sizes the array from file.length() and issues a single read call; returns null for a missing
	 * file or on IOException.
	 */
	private byte[] readFile(String path)
	{
		File file = new File(path);
		if (file.exists())
		{
			byte[] buffer = new byte[(int) file.length()];
			try
			{
				final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
				bufferedInputStream.read(buffer, 0, buffer.length);
				bufferedInputStream.close();
				return buffer;
			}
			catch (IOException produceException)
			{
				Logger.logException(produceException);
			}
		}
		return null;
	}

	/**
	 * Recreates the cache directory first if it has vanished. A null payload still truncates the
	 * file to zero length. Returns true only once write, flush and close have all succeeded.
	 */
	private boolean writeFile(String path, byte[] data)
	{
		boolean savedToFile = false;
		if (cacheDir != null && !cacheDir.exists())
		{
			ensureCacheDir(false);
		}
		File file = new File(path);
		BufferedOutputStream fileOuputStr = null;
		try
		{
			fileOuputStr = new BufferedOutputStream(new FileOutputStream(file));
			if (data != null)
			{
				fileOuputStr.write(data);
			}
			else
			{
				fileOuputStr.write(new byte[0]);
			}
			fileOuputStr.flush();
			fileOuputStr.close();
			savedToFile = true;
		}
		catch (IOException produceException)
		{
			produceException.printStackTrace();
		}
		finally
		{
			if (fileOuputStr != null)
			{
				try
				{
					fileOuputStr.close();
				}
				catch (IOException closeException)
				{
					closeException.printStackTrace();
				}
			}
		}

		return savedToFile;
	}


	/**
	 * The createResponse result is discarded and the file is deleted whatever the type; returns
	 * false when there was no file to delete.
	 */
	public boolean removeMessage(MessageType msgType)
	{
		synchronized (lock)
		{
			ResponseFactory.createResponse(msgType);
			String pathUrl = SessionManager.getUser().getEmail().hashCode() + String.valueOf(msgType.getValue());
			final String path = buildPath(pathUrl);

			{

				File file = new File(path);
				boolean deleted = file.delete();
				if (deleted)
				{
					Logger.debug(getClass().getSimpleName() + " removed: msgType: " + msgType);
				}
				return deleted;
			}

		}
	}

}
