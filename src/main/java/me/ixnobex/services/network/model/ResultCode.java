/*
 * Maps numeric result codes from the service to enum constants, each carrying a user-facing
 * message read from the app's string resources. The messages are resolved once, when the enum
 * class is first loaded, so NotiOneApp.appContext must already be set by then and a later change
 * of language is not reflected.
 */
package me.ixnobex.services.network.model;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

public enum ResultCode {

	/**
	 * SUCCESS has no resource message, so the one-argument constructor gives it an empty string.
	 */
	SUCCESS(0),
	GENERAL_ERROR(1, NotiOneApp.appContext.getResources().getString(R.string.account_error)),
	INVALID_PASSWORD(2, NotiOneApp.appContext.getString(R.string.login_error_incorrect_password)),
	MAC_ALREADY_IN_USE(3, NotiOneApp.appContext.getString(R.string.valid_email)),
	EMAIL_ALREADY_EXIST(4, NotiOneApp.appContext.getString(R.string.login_error_email_exist)),
	EMAIL_NOT_EXIST(5, NotiOneApp.appContext.getString(R.string.login_error_email_not_exist)),
	MAC_NOT_FOUND(6, NotiOneApp.appContext.getString(R.string.qr_already_added)),
	TOO_OLD_APP_VERSION(7, NotiOneApp.appContext.getString(R.string.update_app)),
    BEACON_NOT_PAIRED(8, NotiOneApp.appContext.getString(R.string.pairing_try_later_title)),
	VOUCHER_INVALID(13, NotiOneApp.appContext.getString(R.string.pairing_voucher_invalid)),
	VOUCHER_INUSE(14, NotiOneApp.appContext.getString(R.string.pairing_voucher_already_used)),
	BEACON_ALLREADY_SHARED(15, NotiOneApp.appContext.getResources().getString(R.string.share_status_beacon_already_shared)),
	BEACON_NOT_SHARED(16, NotiOneApp.appContext.getString(R.string.share_status_beacon_not_shared)),
    YANOSIK_SUBSCRIPTION_CODE_INVALID(17, NotiOneApp.appContext.getString(R.string.get_noti_status_wrong_code)),
    YANOSIK_SUBSCRIPTION_CODE_INUSE(18, NotiOneApp.appContext.getString(R.string.get_noti_status_used_code)),
    YANOSIK_SUBSCRIPTION_PHONE_INVALID(19, NotiOneApp.appContext.getString(R.string.get_noti_status_wrong_phone)),
    RULES_NOT_ACCEPTED(20, NotiOneApp.appContext.getString(R.string.login_dialog_accept_rules_text)),

	OFFLINE_MODE(665, NotiOneApp.appContext.getString(R.string.network_error_offline_mode)),

    UNKNOWN(666, NotiOneApp.appContext.getString(R.string.valid_email));

	private int value;

	private String message;

	private ResultCode(int value) {
		this(value, "");
	}

	private ResultCode(int value, String message) {
		this.value = value;
		this.message = message;
	}

	/**
	 * This is the number the service sends, and valueOf(int) matches on it.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns message for the given result code
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Returns the result code with the given value, or UNKNOWN if none matches
	 */
	public static ResultCode valueOf(int value) {
		// Scans all constants in turn. A value with no constant, such as 9 to 12 or any negative
		// number, returns UNKNOWN rather than null or an exception. This overload takes an int and
		// sits beside the built-in valueOf(String).
		for (ResultCode resultCode : values()) {
			if (resultCode.getValue() == value) {
				return resultCode;
			}
		}
		return UNKNOWN;
	}
}
