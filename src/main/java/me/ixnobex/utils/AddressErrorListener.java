/*
 * Callback through which address validation reports the first failing field, passing a styled
 * message and an error icon.
 */
package me.ixnobex.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

public interface AddressErrorListener {

	void showNameError(SpannableStringBuilder input, Drawable error);

	void showStreetError(SpannableStringBuilder input, Drawable error);

	void showPostalError(SpannableStringBuilder input, Drawable error);

	void showCityError(SpannableStringBuilder input, Drawable error);

}
