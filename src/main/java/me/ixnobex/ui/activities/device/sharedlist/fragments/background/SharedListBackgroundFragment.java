/*
 * Shows the background layer of the shared list screen and forwards taps on its back image to the
 * presenter. The presenter comes in through setPresenter and may arrive after the view is
 * inflated.
 */
package me.ixnobex.ui.activities.device.sharedlist.fragments.background;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.sharedlist.presenter.SharedListPresenter;

public class SharedListBackgroundFragment extends Fragment implements SharedListBackgroundView {
    private Unbinder unbinder;

    View view;

    @BindView(R.id.imageViewBack)
    ImageView imageView;

    private SharedListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate view and initialize components
        view = inflater.inflate(R.layout.fragment_shared_beacon_list_background, container, false);
        // Binding fills imageView and routes clicks on the back image to onBack.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.imageViewBack) public void onBack() {
        // Taps that come before setPresenter are dropped instead of failing on a null presenter.
        if (presenter != null) {
            presenter.onBack();
        }
    }

    @Override
    public void setPresenter(SharedListPresenter presenter) {
        this.presenter = presenter;
    }

}
