/*
 * Turns a string into its lowercase hex MD5, encoding with the platform default charset, and
 * returns "" for null or empty input. Each byte is zero-padded to two characters, for example 0x0a
 * gives "0a", so results are always 32 characters.
 */
package me.ixnobex.services.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
	private static MessageDigest digest;

	static
	{
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
		}
	}

	public static String md5Hex(String value)
	{
		String hexResult = "";
		if (value != null && value.length() != 0)
		{
			digest.update(value.getBytes());
			byte[] hash = digest.digest();
			StringBuffer hash2String = new StringBuffer();

			for (int i = 0; i < hash.length; ++i)
			{
				if ((hash[i] & 255) < 16)
				{
					hash2String.append("0" + Integer.toHexString(hash[i] & 255));
				}
				else
				{
					hash2String.append(Integer.toHexString(hash[i] & 255));
				}
			}

			hexResult = hash2String.toString();
		}

		return hexResult;
	}
}
