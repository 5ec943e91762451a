/*
 * Hosts the settings screen. It inflates the layout and binds its views, hides the photo edit
 * button, finds the password and photo fragments in the layout, and connects both to one
 * presenter. The presenter is initialized before the password fragment receives it, because
 * setPresenter at once loads the current switch states into that fragment. The presenter is
 * released again on destroy.
 */
package me.ixnobex.ui.activities.menu.settings;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.menu.settings.fragments.passwordfragment.PasswordView;
import me.ixnobex.ui.activities.menu.settings.fragments.photofragment.SettingsPhotoFragment;
import me.ixnobex.ui.activities.menu.settings.presenter.SettingsPresenter;
import me.ixnobex.ui.activities.menu.settings.presenter.SettingsPresenterImpl;
import me.ixnobex.ui.activities.menu.settings.view.SettingsView;

public class SettingsActivity extends BaseActivity implements SettingsView {
    private SettingsPresenter presenter;
    private PasswordView passwordView;
    private SettingsPhotoFragment photoFragment;

    @BindView(R.id.takePicureImageView)
    FloatingActionButton editPhoto;

    /**
     * @inheritDoc
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_settings);
        // Binding must come before setupViews, which reads editPhoto.
        ButterKnife.bind(this);

        setupViews();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setupViews() {
        //Hide photo edit button
        editPhoto.setVisibility(View.INVISIBLE);

        //Setup fragments
        passwordView = (PasswordView) getFragmentManager().findFragmentById(R.id.editPasswordFragment);
        photoFragment = (SettingsPhotoFragment) getFragmentManager().findFragmentById(R.id.editPhotoFragment);

        //Init presenter and setup fragments
        presenter = new SettingsPresenterImpl(this, passwordView, photoFragment);
        presenter.initialize();
        // setPresenter also calls loadSettings, which fills the fragment's check boxes, so the
        // presenter must exist and be initialized first.
        passwordView.setPresenter(presenter);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setupViews has assigned the
        // presenter.
        if (presenter != null) {
            presenter.release();
        }
    }
}
