/*
 * Builds spannable strings from plain text, making the first occurrence of a substring clickable
 * or making the first "One" bold.
 */
package me.ixnobex.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;

public class SpanUtils {

	public static SpannableString setClickableSpan(String text, String spanKeys, ClickableSpan clickableSpan) {

		// Only the first occurrence is marked; spanKeys must be present, because a missing key
		// gives a start index of -1.
		int startIndexOfLink = text.indexOf(spanKeys);

		int endIndexOfLink = startIndexOfLink + spanKeys.length();

		SpannableString spannableString = new SpannableString(text);

		spannableString.setSpan(clickableSpan, startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;

	}

	public static SpannableString boldAppName(String text) {

		int startIndexOfLink = text.indexOf("One");

		// 3 is the length of "One"; "notiOne" bolds indices 4 to 7.
		int endIndexOfLink = startIndexOfLink + 3;

		SpannableString spannableString = new SpannableString(text);

		StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD); // Span to make text bold
		spannableString.setSpan(bold, startIndexOfLink, endIndexOfLink, 0); //Make bold

		return spannableString;

	}

}
