/*
 * Coordinates the device edit screen, its photo and data fragments, and a BeaconEditPresenterImpl
 * that sends the actual edit requests. setIntent loads the device from the intent extra and fills
 * both fragments. Each rename, photo change or delete shows the progress dialog and is delegated
 * to the edit presenter, whose callbacks hide the dialog and then redraw, close the screen or show
 * a network dialog. On failure the network event is routed back here, so a retry resends the same
 * request through onResponse. The presenter also observes the app data store and redraws the photo
 * whenever it changes.
 */
package me.ixnobex.ui.activities.device.edit.presenter;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.Observable;
import java.util.Observer;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.find.FindDeviceCommands;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconData;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.device.edit.view.EditDataView;
import me.ixnobex.ui.activities.device.edit.view.EditFlowView;
import me.ixnobex.ui.activities.device.edit.view.EditPhotoView;
import me.ixnobex.ui.activities.photo.mvp.BeaconEditPresenter;
import me.ixnobex.ui.activities.photo.mvp.BeaconEditPresenterImpl;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;
import me.ixnobex.ui.dialogs.DialogListener;

public class EditDevicePresenterImpl implements Observer, ResponseCallback, EditPresenter, BeaconEditPresenter.BeaconEditView, PhotoPickerView.PhotoSelectListener {

    private EditPhotoView photoFragment;

    private EditDataView dataFragment;

    private BeaconEditPresenter photoPresenter;

    private EditFlowView view;

    private Beacon device;

    /**
     * Set only when a rename is sent. After that, the next successful edit closes the screen
     * instead of staying on it; photo changes alone leave it false.
     */
    private boolean deviceChanged = false;

    private DialogListener dialogListener = new DialogListener() {
        @Override
        public void onAnswer( boolean yes ) {
            if( yes ) {
                // On yes, the device is first deleted through FindDeviceCommands. The progress
                // dialog then shows while photoPresenter deletes the beacon, which ends in
                // onBeaconDeleted or onDeleteFailed.
                FindDeviceCommands.delete( device );
                view.showProgressDialog();
                photoPresenter.deleteBeacon( device );
            }
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onLinkClicked() {

        }
    };

    private TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouch( int id, MotionEvent event ) {
            view.dismissDialogs();
        }
    };

    public EditDevicePresenterImpl( EditFlowView view, EditPhotoView photoFragment, EditDataView dataFragment ) {
        this.view = view;
        this.photoFragment = photoFragment;
        this.dataFragment = dataFragment;
        // The edit presenter is created and initialised here, so it stays active until uninit.
        this.photoPresenter = new BeaconEditPresenterImpl( this );
        photoPresenter.init();
    }

    @Override
    public void setIntent( Intent intent ) {
        // Registered before the extra check, so the listener is added even when no device arrives;
        // that is why update() tolerates a null device.
        NotiOneApp.getDataStore().addListener( this );
        if( intent == null || !intent.hasExtra( Beacon.EXTRA_NAME ) ) {
            return;
        }
        // Every later edit and the result intent use this deserialized copy, which onEditSucceeded
        // updates in place.
        device = ( Beacon ) intent.getSerializableExtra( Beacon.EXTRA_NAME );
        showDeviceData( device );
    }

    private void showDeviceData( Beacon device ) {
        dataFragment.showData( device.getName(), device.getActivityText(), device.getTypeName() );
        photoFragment.showPhoto( device.getPhoto(), device.getType(), device.getId(), true );
    }

    @Override
    public void uninit() {
        photoPresenter.uninit();
        NotiOneApp.getDataStore().removeListener( this );
    }

    @Override
    public void onNameChanged( String name ) {
        // Example: for a device named Keys, entering Keys or an empty name just goes back with the
        // result. Entering Wallet sends an update request and marks the device as changed.
        if( !name.equals( "" ) && !name.equals( device.getName() ) ) {
            deviceChanged = true;
            view.showProgressDialog();
            photoPresenter.updateName( device, name );
        } else {
            finishWithResult();
        }
    }

    @Override
    public void finishWithResult() {
        view.goBack( buildResultIntent() );
    }

    @Override
    public void showRemoveDialog() {
        view.setSource( dialogListener );
    }

    @Override
    public void showTouchListener() {
        view.setPhotoCallback( this );
    }

    @Override
    public Intent buildResultIntent() {
        Intent i = new Intent();
        // Carries the device as currently held, including any fields applied by updateFrom after
        // successful edits.
        i.putExtra( Beacon.EXTRA_NAME, device );
        return i;
    }

    @Override
    public PhotoPickerView.PhotoSelectListener getPhotoListener() {
        return this;
    }

    @Override
    public void onEditSucceeded( BeaconData data ) {
        // The server's data is applied to the local copy before redrawing, so both the shown photo
        // and the result intent reflect the edit.
        device.updateFrom( data );
        view.hideProgressDialog();
        photoFragment.showPhoto( device.getPhoto(), device.getType(), device.getId(), false );
        if( deviceChanged ) {
            view.closeActivity( buildResultIntent() );
        }
    }

    @Override
    public void onEditFailed( NetworkEvent event ) {
        view.hideProgressDialog();
        // Making this presenter the event's listener means a retry from the network dialog arrives
        // in onResponse, which resends the same request.
        event.setListener( this );
        view.showNetworkDialog( NotiOneApp.appContext.getString( R.string.device_edit_edit_device_failed ), R.id.root, event );
    }

    @Override
    public void onBeaconDeleted() {
        view.hideProgressDialog();
        // No result intent is passed, so the caller gets code 1 without the device extra.
        view.closeActivity( null );
    }

    @Override
    public void onDeleteFailed( NetworkEvent event ) {
        view.hideProgressDialog();
        event.setListener( this );
        view.showNetworkDialog( NotiOneApp.appContext.getString( R.string.device_edit_remove_fail ), R.id.root, event );
    }

    //new photo selected
    @Override
    public void onImageSelected( String path ) {
        view.showProgressDialog();
        photoPresenter.updatePhoto( device, path );
    }

    @Override
    public TouchListener getTouchListener() {
        return this.touchListener;
    }

    // resends the request carried by the event
    @Override
    public void onResponse( NetworkEvent event ) {
        view.showProgressDialog();
        photoPresenter.sendRequest( event.getRequest() );
    }

    @Override
    public void update( Observable observable, Object data ) {
        // Called when the app data store changes. It redraws the photo from the held device,
        // passing true as showDeviceData does.
        if( device == null ) {
            return;
        }
        photoFragment.showPhoto( device.getPhoto(), device.getType(), device.getId(), true );
    }
}
