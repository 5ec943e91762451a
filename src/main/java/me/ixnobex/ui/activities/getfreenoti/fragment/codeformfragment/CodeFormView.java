/*
 * Code form contract: per-field errors for the phone number and SMS code, a full-form error state,
 * and resets for the view and the button progress.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.codeformfragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import me.ixnobex.ui.activities.getfreenoti.fragment.GetFreeNotiView;

public interface CodeFormView extends GetFreeNotiView {

    void showSmsCodeError(SpannableStringBuilder spannableStringBuilder, Drawable icon);

    void showPhoneNoError(SpannableStringBuilder spannableStringBuilder, Drawable icon);

    void startIndeterminateProgress(int progress);

    void setProgress(int progress);

    void showError(int progress, String message);

    void resetView();

    void resetProgress();

    int getProgress();

}
