/*
 * Hosts the device edit screen. It finds the photo and data fragments in its layout, builds an
 * EditDevicePresenterImpl over itself and both fragments, and hands that presenter to each
 * fragment. The presenter then drives the screen back through EditFlowView: it asks the screen to
 * open the photo picker, show the delete confirmation, and close with a result intent. Each exit
 * path here sets result code 1, either with the presenter's result intent or with null after a
 * deletion.
 */
package me.ixnobex.ui.activities.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.edit.presenter.EditDevicePresenterImpl;
import me.ixnobex.ui.activities.device.edit.presenter.EditPresenter;
import me.ixnobex.ui.activities.device.edit.view.EditDataView;
import me.ixnobex.ui.activities.device.edit.view.EditFlowView;
import me.ixnobex.ui.activities.device.edit.view.EditPhotoView;
import me.ixnobex.ui.activities.photo.PhotoPickActivity;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;
import me.ixnobex.ui.dialogs.DialogHelper;
import me.ixnobex.ui.dialogs.DialogListener;

public class DeviceEditActivity extends PhotoPickActivity implements EditFlowView {

    private EditPresenter presenter;

    private AlertDialog dialog;

    private EditPhotoView photoFragment;
    private EditDataView dataFragment;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_device_edit );

        // Both fragments must be declared in activity_device_edit, and each one must implement its
        // view interface for these casts to succeed.
        photoFragment = ( EditPhotoView ) getFragmentManager().findFragmentById( R.id.editPhotoFragment );
        dataFragment = ( EditDataView ) getFragmentManager().findFragmentById( R.id.editDataFragment );
        // The presenter is built only after both fragments are found, because it keeps references
        // to them from the start.
        presenter = new EditDevicePresenterImpl( this, photoFragment, dataFragment );

        photoFragment.setPresenter( presenter );
        dataFragment.setPresenter( presenter );

        // Images chosen in the picker reach the presenter, which starts the photo upload in
        // onImageSelected.
        setListener( presenter.getPhotoListener() );

        // This must come after both setPresenter calls, because setIntent reads the device extra
        // and immediately pushes its name and photo into the fragments.
        presenter.setIntent( getIntent() );

        // A touch anywhere under the root view reaches the presenter's touch listener, which
        // dismisses any open dialogs.
        setTouchListenerRecursive( findViewById( R.id.root ), presenter.getTouchListener() );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's edit presenter and removes the data store listener that
        // setIntent registered.
        presenter.uninit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( dialog != null ) {
            if( dialog.isShowing() ) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void setPhotoCallback( PhotoPickerView.PhotoSelectListener listener ) {
        openPicker();
    }

    @Override
    public void setSource( DialogListener dialogListener ) {
        // The confirm dialog reports the user's answer to dialogListener, and in the presenter a
        // yes answer starts the deletion.
        showDialog( DialogHelper.showConfirmDialog( this, getString( R.string.device_edit_remove_device_confirmation ), getString( R.string.yes ), getString( R.string.no ), dialogListener, getString( R.string.dialog_deleting_title ) ) );
    }

    @Override
    public void closeActivity( Intent intent ) {
        // Finishes directly instead of going through goBack. A null intent, as sent after a
        // deletion, returns code 1 with no device extra.
        this.setResult( 1, intent );
        super.finish();
    }

    @Override
    public void goBack( Intent intent ) {
        this.setResult( 1, intent );
        super.goBack( intent );
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the default handler; it returns the device, possibly edited, to the
        // caller in the result intent.
        goBack( presenter.buildResultIntent() );
    }
}
