/*
 * Hosts the shared-beacon list screen. onCreate takes the list and background fragments from the
 * layout, builds one presenter over the list fragment and hands it to the background fragment. The
 * presenter starts loading in onResume and is stopped in onPause.
 */
package me.ixnobex.ui.activities.device.sharedlist;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.ButterKnife;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.sharedlist.fragments.background.SharedListBackgroundView;
import me.ixnobex.ui.activities.device.sharedlist.fragments.list.SharedListView;
import me.ixnobex.ui.activities.device.sharedlist.presenter.SharedListPresenter;
import me.ixnobex.ui.activities.device.sharedlist.presenter.SharedListPresenterImpl;

public class SharedListActivity extends BaseActivity {

    private AlertDialog dialog;

    private SharedListView listFragment;
    private SharedListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_list);
        ButterKnife.bind(this);

        // Both fragments must be declared in activity_shared_list and must implement the
        // interfaces they are cast to, or startup throws.
        listFragment = (SharedListView) getSupportFragmentManager().findFragmentById(R.id.share_list);

        SharedListBackgroundView backgroundFragment = (SharedListBackgroundView) getSupportFragmentManager().findFragmentById(
                R.id.share_background);

        // The presenter's constructor calls setPresenter on the list fragment, so the list
        // fragment must already be found here.
        presenter = new SharedListPresenterImpl(this, listFragment);

        backgroundFragment.setPresenter(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.uninit();

        // A dialog still showing is dismissed before the activity leaves the foreground, and its
        // reference is dropped.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = null;
        }
    }
}
