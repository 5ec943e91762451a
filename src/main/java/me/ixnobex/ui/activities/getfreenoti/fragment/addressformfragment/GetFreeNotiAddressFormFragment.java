/*
 * Fragment that shows a four-field address form; its submit button sends an Address built from the
 * field texts to the presenter. Butter Knife binds the views in onCreateView and clears them in
 * onDestroyView, so every bound field is null outside that window. The presenter and the view can
 * arrive in either order, and onCreateView and setPresenter each do the root and postal-field
 * setup the other could not. The presenter reports validation errors back through the show*Error
 * methods and drives the button through the progress methods.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.addressformfragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dd.CircularProgressButton;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Address;
import me.ixnobex.ui.activities.getfreenoti.presenter.GetFreeNotiPresenter;

public class GetFreeNotiAddressFormFragment extends Fragment implements AddressFormView {

    /**
     * Set in onCreateView and used once in onDestroyView; null before the view is created.
     */
    private Unbinder unbinder;
    /**
     * Null until setPresenter runs; onSetAddress dereferences it, so a click before then throws.
     */
    private GetFreeNotiPresenter presenter;

    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextStreet)
    EditText editTextStreet;
    @BindView(R.id.editTextCodePostal)
    EditText editTextCodePostal;
    @BindView(R.id.editTextCity)
    EditText editTextCity;
    @BindView(R.id.root)
    LinearLayout linearLayout;
    @BindView(R.id.send_address)
    CircularProgressButton circularButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_get_free_noti_address_form, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Both of these need the presenter already set. If it arrives later, setPresenter attaches
        // the touch root and prepares the postal field.
        attachPostalCodeField();
        if (presenter != null) {
            presenter.attachTouchRoot(linearLayout);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is what the null checks in setPresenter and
        // attachPostalCodeField rely on to tell whether a view exists.
        unbinder.unbind();
    }

    private void attachPostalCodeField() {
        if (presenter != null) {
            // Guards the case where setPresenter runs before onCreateView has bound the field.
            if (editTextCodePostal != null) {
                presenter.clearField(editTextCodePostal);
            }
        }
    }

    /**
     * Covers a view that already exists: onCreateView ran without a presenter, so the root is
     * attached and the postal field prepared here instead.
     */
    @Override
    public void setPresenter(final GetFreeNotiPresenter presenter) {
        this.presenter = presenter;
        // The root is null until bound or after unbind; the argument itself is dereferenced here,
        // so it must not be null once the view exists.
        if (linearLayout != null) {
            presenter.attachTouchRoot(linearLayout);
        }
        attachPostalCodeField();
    }

    @OnClick(R.id.send_address)
    public void onSetAddress() {
        // Builds the Address from the raw field texts, in the order name, street, postal code,
        // city, with no checks at this point.
        presenter.submitAddress(new Address(editTextName.getText().toString(), editTextStreet.getText().toString(), editTextCodePostal.getText().toString(), editTextCity.getText().toString()));
    }

    @Override
    public void showNameError(SpannableStringBuilder spannableStringBuilder, Drawable icon) {
        // Focus comes first because an EditText shows its error popup only while focused; the
        // other three error methods follow the same order.
        editTextName.requestFocus();
        editTextName.setError(spannableStringBuilder, icon);
    }

    @Override
    public void showStreetError(SpannableStringBuilder spannableStringBuilder, Drawable icon) {
        editTextStreet.requestFocus();
        editTextStreet.setError(spannableStringBuilder, icon);
    }

    @Override
    public void showPostalError(SpannableStringBuilder spannableStringBuilder, Drawable icon) {
        editTextCodePostal.requestFocus();
        editTextCodePostal.setError(spannableStringBuilder, icon);
    }

    @Override
    public void showCityError(SpannableStringBuilder spannableStringBuilder, Drawable icon) {
        editTextCity.requestFocus();
        editTextCity.setError(spannableStringBuilder, icon);
    }

    @Override
    public void setProgress(int progress) {
        circularButton.setProgress(progress);
    }

    @Override
    public void startIndeterminateProgress(int progress) {
        // Stroke and mode are set before the progress value, so the state change that setProgress
        // triggers uses them.
        circularButton.setStrokeColor(Color.TRANSPARENT);
        circularButton.setIndeterminateProgressMode(true);
        circularButton.setProgress(progress);
    }

    @Override
    public int getProgress() {
        return circularButton.getProgress();
    }
}
