/*
 * Fragment that shows the two password fields and the three settings check boxes. It forwards user
 * input to a SettingsPresenter and carries out the presenter's results, either finishing the host
 * activity or showing a short toast. Views are bound in onCreateView and unbound in onDestroyView,
 * so the check box setters and save work only between those calls. setPresenter must run before
 * Save is pressed, and because it loads the stored switch states at once, the views must already
 * be bound by then.
 */
package me.ixnobex.ui.activities.menu.settings.fragments.passwordfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.menu.settings.presenter.SettingsPresenter;

/**
 * SettingsPasswordFragment used as view for PasswordView.
 */
public class SettingsPasswordFragment extends Fragment implements PasswordView {

    /**
     * First password entry; the presenter treats both entries empty as "no password change".
     */
    @BindView(R.id.editTextPassword)
    public EditText editTextPassword1;

    /**
     * Repeat entry; a non-empty pair must match exactly or the presenter reports a mismatch.
     */
    @BindView(R.id.editTextPasswordAgain)
    public EditText editTextPassword2;

    @BindView(R.id.checkBoxBtManager)
    public CheckBox checkBoxBtManager;

    @BindView(R.id.checkBoxEnergySaving)
    public CheckBox checkBoxEnergySaving;

    @BindView(R.id.checkBoxForegroundMode)
    public CheckBox checkBoxForegroundMode;

    private Unbinder unbinder;

    private SettingsPresenter presenter;

    /**
     * @inheritDoc
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_menu_set_password, container, false);
        bindViews(view);

        return view;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Bind view elements
     *
     * @param view is a view to bind
     */
    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Pass typed passwords and switch states to the presenter.
     */
    @OnClick(R.id.buttonSave)
    public void save() {
        // Text is passed untrimmed. For example, "abc" twice is rejected as too short (a password
        // needs 0 or more than 3 characters), while "abcd" twice sends a password change and then
        // applies the switches.
        presenter.saveSettings(editTextPassword1.getText().toString(), editTextPassword2.getText().toString(),
                checkBoxBtManager.isChecked(), checkBoxEnergySaving.isChecked(), checkBoxForegroundMode.isChecked());
    }

    /**
     * Close without saving.
     */
    @OnClick(R.id.buttonCancel)
    public void cancel() {
        close();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void close() {
        // Used both for cancel and, through the presenter, after settings are applied
        // successfully.
        getActivity().finish();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void closeOnFailure() {
        // Finishes the activity just like close; no failure message is shown here.
        getActivity().finish();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void showPasswordMismatch() {
        // Uses the application context from NotiOneApp, so the toast does not need the fragment's
        // own context.
        Toast.makeText(NotiOneApp.appContext, NotiOneApp.appContext.getResources().getString(R.string.user_settings_password_not_identical), Toast.LENGTH_SHORT).show();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void showPasswordTooShort() {
        Toast.makeText(NotiOneApp.appContext, NotiOneApp.appContext.getResources().getString(R.string.user_settings_password_too_short), Toast.LENGTH_SHORT).show();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setBluetoothChecked(boolean checked) {
        checkBoxBtManager.setChecked(checked);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setEnergySavingChecked(boolean checked) {
        checkBoxEnergySaving.setChecked(checked);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setForegroundModeChecked(boolean checked) {
        checkBoxForegroundMode.setChecked(checked);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setPresenter(SettingsPresenter presenter) {
        // loadSettings calls back into the three setters below on this same object, so the check
        // boxes must be bound before this runs.
        this.presenter = presenter;

        //Load setting now
        presenter.loadSettings();
    }
}
