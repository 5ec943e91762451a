/*
 * Hosts two fragments, one showing a device's photo and one its details, and connects them to a
 * presenter that reads the device from the launch intent. The presenter is created once, in
 * showLoading, which onCreate calls. The activity's onResume calls the presenter's init and its
 * onPause calls uninit. The presenter reports back through the BatteryView methods: showBattery
 * opens the battery exchange tutorial, and hideLoading shows the battery saving dialog.
 */
package me.ixnobex.ui.activities.device.info;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.battery.presenter.BatteryPresenter;
import me.ixnobex.ui.activities.battery.view.BatteryView;
import me.ixnobex.ui.activities.device.info.fragments.deviceinfofragment.DeviceInfoView;
import me.ixnobex.ui.activities.device.info.fragments.deviceinfophotofragment.DeviceInfoPhotoView;
import me.ixnobex.ui.activities.device.info.presenter.DeviceInfoPresenterImpl;
import me.ixnobex.ui.activities.device.info.tutorial.BatteryExchangeTutorialActivity;
import me.ixnobex.ui.dialogs.DialogHelper;

public class DeviceInfoActivity extends BaseActivity implements BatteryView {

    private BatteryPresenter presenter;
    private DeviceInfoView infoFragment;
    private DeviceInfoPhotoView photoFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        showLoading();
    }

    @Override
    public void showLoading() {
        // Binding here attaches the back-arrow click. Both fragments must already be attached by
        // the layout set in onCreate, or the lookups return null.
        ButterKnife.bind(this);
        infoFragment = (DeviceInfoView) getFragmentManager().findFragmentById(R.id.deviceInfo);
        photoFragment = (DeviceInfoPhotoView) getFragmentManager().findFragmentById(R.id.deviceInfoPhoto);

        // The activity itself serves as the context, the battery view and the navigator.
        presenter = new DeviceInfoPresenterImpl(this, this, this, photoFragment, infoFragment);
        presenter.startBatteryIntent(getIntent());
    }

    @Override
    public void showBattery(Beacon beaconDevice) {
        startActivityWithData(BatteryExchangeTutorialActivity.class, beaconDevice);
    }

    @Override
    public void hideLoading() {
        showDialog(DialogHelper.showInfoDialog(this,
                NotiOneApp.appContext.getResources().getString(R.string.dialog_save_energy_mode_title),
                NotiOneApp.appContext.getResources().getString(R.string.battery_saving_dialog_text),
                NotiOneApp.appContext.getResources().getString(R.string.check), presenter.getLinkOpener()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.uninit();
    }

    @OnClick(R.id.frame_arrow_clickable)
    @Override
    public void onfinish() {
        onBackPressed();
    }
}
