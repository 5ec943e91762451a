/*
 * Checks PIN, phone and postal address input and builds the styled message and icon passed to an
 * AddressErrorListener. It also adds typing masks that insert a dash or spaces as the user types.
 * The masks produce the layouts the checks expect: "12-345" has the six characters validateAddress
 * wants, and "123 456 789" reduces to the nine characters isValidPhone counts.
 */
package me.ixnobex.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Address;

public class ValidationUtils {

	/**
	 * Loaded on first use and then shared by every error report.
	 */
	private static Drawable errorIcon;


	public static boolean isValidPin(String pin) {
		return pin.length() == 4;
	}

	public static boolean isValidPhone(String phoneInput) {

		boolean result;

		// Spaces are removed before counting, so "123 456 789" passes with 9 characters, while
		// other separators still count toward the length.
		if (Patterns.PHONE.matcher(phoneInput).matches() && phoneInput.replace(" ", "").toString().length() == 9) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Checks name, street, postal code and city in that order and reports only the first failure
	 * through the callback; it returns true only when every check passes.
	 */
	public static boolean validateAddress(Address address, AddressErrorListener callback) {
		boolean validated = false;
		// name
		if (address.getName().length() == 0) {
			callback.showNameError(buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_empty_name)), getErrorIcon());
		} else if (!isValidName(address.getName())) {
			callback.showNameError(buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_wrong_name)), getErrorIcon());
			// street
		} else if (address.getStreet().length() == 0) {
			callback.showStreetError(buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_empty_street)), getErrorIcon());
			// postal code
		} else if (address.getZipCode().length() == 0) {
			callback.showPostalError(buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_empty_postal)), getErrorIcon());
		} else if (address.getZipCode().length() != 6) {
			callback.showPostalError(buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_incorrect_postal)), getErrorIcon());
			// city
		} else if (address.getCity().length() == 0) {
			callback.showCityError(buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_empty_city)), getErrorIcon());
		} else {
			validated = true;
		}

		return validated;
	}

	public static boolean isValidName(String input) {
		// Rejects any name containing one of these punctuation characters, including hyphen and
		// apostrophe, so "Anne-Marie" fails.
		Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
		Matcher matcher = pattern.matcher(input);
		return !matcher.find();
	}

	public static SpannableStringBuilder buildErrorMessage(String text) {
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE); //WHITE
		BackgroundColorSpan bcs = new BackgroundColorSpan(NotiOneApp.appContext.getResources().getColor(R.color.grey_button));

		SpannableStringBuilder spanText = new SpannableStringBuilder(text);
		spanText.setSpan(fcs, 0, text.length(), 0);
		spanText.setSpan(bcs, 0, text.length(), 0);

		return spanText;
	}

	public static Drawable getErrorIcon() {
		if (errorIcon == null) {
			errorIcon = NotiOneApp.appContext.getResources().getDrawable(R.drawable.error_icon);
			// A Drawable starts with empty bounds, so its intrinsic size is set here for the icon
			// to be drawn.
			errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
		}
		return errorIcon;
	}

	public static void addDashMask(final EditText field) {
		field.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires when typing brings the text to two characters; a deletion at index 2 is
				// skipped. Typing "12" appends "-", and deleting back from "12-" leaves "12"
				// without re-adding the dash.
				if (s.length() == 2 && start != 2 && (!field.getText().toString().contains("-"))) {
					field.setText(field.getText().toString() + "-");
					field.setSelection(field.getText().length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public static void addPhoneMask(final EditText field) {
		field.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The same rule applies at three and seven characters: typing "123" gives "123 ",
				// and "123 456" gives "123 456 ". Deletions ending at those lengths start at index
				// 3 or 7 and are skipped.
				if ((s.length() == 3 || s.length() == 7) && start != 7 && start != 3) {
					field.setText(field.getText().toString() + " ");
					field.setSelection(field.getText().length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}


}
