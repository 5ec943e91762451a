/*
 * Address form contract: shows per-field address errors and sets or reads the submit button's
 * progress state.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.addressformfragment;

import me.ixnobex.ui.activities.getfreenoti.fragment.GetFreeNotiView;
import me.ixnobex.utils.AddressErrorListener;

public interface AddressFormView extends GetFreeNotiView, AddressErrorListener {

    int getProgress();

    void startIndeterminateProgress(int progress);

    void setProgress(int progress);

}
