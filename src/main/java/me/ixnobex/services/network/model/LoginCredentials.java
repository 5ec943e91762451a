/*
 * Builds the protobuf request header that authenticates each call, filling in email, password,
 * timestamp, app version, user agent and authentication type. The authentication type decides
 * whether a plain password is turned into an MD5 hex digest before it is stored or sent.
 */
package me.ixnobex.services.network.model;

import java.io.Serializable;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.AppVersion;
import me.ixnobex.account.SessionManager;
import me.ixnobex.account.User;
import me.ixnobex.services.network.Md5Util;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;
import me.ixnobex.utils.DeviceInfo;
import me.ixnobex.utils.Logger;

public class LoginCredentials implements Serializable {

	private static final long serialVersionUID = 5951404587672832494L;
	/**
	 * Zero means not yet known, and createRequestHeader then loads it from SessionManager.
	 */
	private int authenticationType;
	private String password = "";
	private String email = "";

	public MessageNano createRequestHeader(User user, boolean isAlreadyHashed) {
		// The type must be resolved first, because preparePassword below uses this value to decide
		// whether to hash.
		if (authenticationType == 0)
			authenticationType = SessionManager.getAuthenticationType();

		if (user != null) {
			password = preparePassword(user.getPassword(), isAlreadyHashed);
			email = user.getEmail();
		} else {
			// Without a user, the stored credentials are reused, and SessionManager is consulted
			// only when either field is empty.
			if (password.length() == 0 || email.length() == 0) {
				password = preparePassword(SessionManager.getPassword(), isAlreadyHashed);
				email = SessionManager.getEmail();
			}
		}
		Logger.debug("NetworkServiceUSER password: ***  meail " + email);
		final long timestamp = System.currentTimeMillis();
		final int version = AppVersion.getInstance().getVersionCode();
		final String userAgent = DeviceInfo.getUserAgent();
		Logger.debug("NetworkService user agent " + userAgent);

		final NotiServiceProtocol.AppRequestHeader requestHeader = new NotiServiceProtocol.AppRequestHeader();
		requestHeader.password = password;
		requestHeader.email = email;
		requestHeader.timestamp = timestamp;
		requestHeader.appVersion = version;
		requestHeader.userAgent = userAgent;
		requestHeader.setAuthenticationType(authenticationType);

		return requestHeader;
	}

	private String preparePassword(String pwd, boolean isAlreadyHashed) {
		// Hashes only for type MD5_PASSWORD (1) and a password that is not already hashed. Any
		// other type passes the value through unchanged.
		if (authenticationType == LoginCredentials.MD5_PASSWORD && !isAlreadyHashed)
			return encryptPassword(pwd);
		else
			return pwd;
	}

	public static final int MD5_PASSWORD = 1;

	public void setAuthenticationType(int authenticationType) {
		this.authenticationType = authenticationType;
	}

	/**
	 * Depends on the type already being set: if this is called while the type is still 0, the
	 * password is stored as given even if MD5 is chosen later.
	 */
	public void setPassword(String pwd, boolean isAlreadyHashed) {
		if (authenticationType == MD5_PASSWORD && !isAlreadyHashed)
			this.password = encryptPassword(pwd);
		else
			this.password = pwd;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String encryptPassword(String pass) {

		return Md5Util.md5Hex(pass);
	}

	public String getEmail() {
		return email;
	}
}
