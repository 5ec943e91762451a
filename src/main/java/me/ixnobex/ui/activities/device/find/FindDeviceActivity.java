package me.ixnobex.ui.activities.device.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.find.impl.FindDevicePresenterImpl;
import me.ixnobex.ui.activities.device.find.presenter.FindDevicePresenter;
import me.ixnobex.ui.activities.device.find.tutorial.FindDeviceTutorialActivity;
import me.ixnobex.ui.activities.device.find.view.FindDeviceView;
import me.ixnobex.ui.views.CircleImageView;
import me.ixnobex.utils.Logger;

/**
 * Find / ring screen for the device in the launching intent (Beacon.EXTRA_NAME, optional
 * FindSession.MODE). The presenter drives it; the alarm button and the mode button are forwarded
 * to the presenter.
 */
public class FindDeviceActivity extends BaseActivity implements FindDeviceView {

    private FindDevicePresenter presenter;

    private ImageView backgroundImage;
    private CircleImageView photoImage;
    private TextView nameText;
    private ImageView signalImage;
    private TextView modeText;
    private TextView statusText;
    private Button alarmButton;
    private Button modeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_device);

        backgroundImage = (ImageView) findViewById(R.id.find_device_background);
        photoImage = (CircleImageView) findViewById(R.id.find_device_photo);
        nameText = (TextView) findViewById(R.id.find_device_name);
        signalImage = (ImageView) findViewById(R.id.find_device_signal);
        modeText = (TextView) findViewById(R.id.find_device_mode);
        statusText = (TextView) findViewById(R.id.find_device_status);
        alarmButton = (Button) findViewById(R.id.find_device_alarm_button);
        modeButton = (Button) findViewById(R.id.find_device_mode_button);

        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleAlarm();
            }
        });
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleMode();
            }
        });
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPhotoClicked();
            }
        });

        // The presenter's Handler binds to this (main) thread.
        presenter = new FindDevicePresenterImpl(this);
        presenter.loadIntent(getIntent());
    }

    /**
     * Notifications open this screen with SINGLE_TOP; a new intent restarts the presenter with it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        presenter.uninit();
        presenter.loadIntent(intent);
    }

    @Override
    protected void onDestroy() {
        presenter.uninit();
        super.onDestroy();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showSignalState(SignalLevel state) {
        signalImage.setImageResource(state.getImageResId());
    }

    @Override
    public void showDevice(Beacon beacon2) {
        nameText.setText(beacon2.getName());
        backgroundImage.setImageResource(beacon2.getBackgroundRes());
        NotiOneApp.getDataStore().displayAvatar(beacon2.getPhoto(), photoImage, beacon2.getType().getImageAvatar(beacon2.getId()), true, beacon2.getType());
    }

    @Override
    public void showDeviceMode(Beacon beacon2, FindSession.FindMode mode) {
        Logger.showToast(this, beacon2.getName() + " " + beacon2.getMac() + " " + mode);
    }

    @Override
    public void refreshDevice(Beacon beacon2) {
        showDevice(beacon2);
    }

    @Override
    public void showSignalLost() {
        statusText.setText(R.string.find_device_signal_lost);
    }

    @Override
    public void showSignalFound() {
        statusText.setText(R.string.find_device_signal_found);
    }

    @Override
    public void showMovedAway() {
        modeText.setText(R.string.find_device_mode_moved_away);
    }

    @Override
    public void showFindDevice() {
        modeText.setText(R.string.find_device_mode_find);
    }

    @Override
    public void showAlarmOn() {
        statusText.setText(R.string.find_device_alarm_on);
        alarmButton.setText(R.string.find_device_stop_alarm);
    }

    @Override
    public void showAlarmStopped() {
        alarmButton.setText(R.string.find_device_ring);
    }

    @Override
    public void showConnected() {
        alarmButton.setText(R.string.find_device_stop_alarm);
    }

    @Override
    public void showDisconnected() {
        alarmButton.setText(R.string.find_device_ring);
    }

    @Override
    public void showFindHint() {
        statusText.setText(R.string.find_device_hint);
    }

    @Override
    public void showTutorial() {
        openActivity(FindDeviceTutorialActivity.class);
    }

    @Override
    public void setVolume(float value) {
        // Debug only: the signal icon is dimmed while GATT is disconnected.
        signalImage.setAlpha(value);
    }
}
