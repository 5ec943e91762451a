/*
 * Joins AppConfig.cachePath and a relative path with a single slash.
 */
package me.ixnobex.utils;

import java.util.Locale;

import me.ixnobex.conf.AppConfig;

public class UrlUtils {

	public static String buildUrl(String path) {
		return String.format(Locale.getDefault(), "%s/%s", AppConfig.cachePath, path);
	}

}
