/*
 * Contract between the signup fragments and their presenter: lifecycle calls for the host
 * activity, submit calls for the phone-and-code step and the address step, and hooks for input
 * masks and touch handling.
 */
package me.ixnobex.ui.activities.getfreenoti.presenter;

import android.view.View;
import android.widget.EditText;

import me.ixnobex.services.network.model.Address;
import me.ixnobex.ui.activities.TouchListener;

public interface GetFreeNotiPresenter {

    void init();

    void uninit();

    void onNextPressed();

    TouchListener getTouchListener();

    void attachTouchRoot(View view);

    void submitCode(String phoneNo, String code);

    void submitAddress(Address address);

    void prepareField(EditText editText);

    void clearField(EditText editText);
}
