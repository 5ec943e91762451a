/*
 * Shows battery and energy-save status in a fragment and forwards taps to a BatteryPresenter.
 * ButterKnife fills the annotated view fields in onCreateView and clears them in onDestroyView, so
 * the setters and show methods only work while the view exists. The presenter is handed in through
 * setPresenter and must be set before any tap, because each click handler calls it without a null
 * check. Retaining the instance keeps that presenter reference across activity recreation while
 * the views are bound afresh each time.
 */
package me.ixnobex.ui.activities.device.info.fragments.deviceinfofragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.battery.presenter.BatteryPresenter;

public class DeviceInfoFragment extends Fragment implements DeviceInfoView {

    /**
     * Holds the binding made by the latest onCreateView; onDestroyView releases it, and the next
     * onCreateView replaces it.
     */
    private Unbinder unbinder;
    private BatteryPresenter presenter;

    @BindView(R.id.textViewSharedNo) TextView textViewSharedNo;
    @BindView(R.id.textViewBatterySave) TextView textViewBatterySave;
    @BindView(R.id.textViewEnergySave) TextView textViewEnergySave;
    @BindView(R.id.textViewBatteryInfo) TextView textViewBatteryInfo;
    @BindView(R.id.imageViewBatteryState) ImageView imageViewBatteryState;
    @BindView(R.id.powerFrame) FrameLayout powerFrame;
    @BindView(R.id.frame_battery_info) FrameLayout batteryInfoFrame;
    @BindView(R.id.frame_battery) FrameLayout batteryFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        // Keeps this fragment object, and so its presenter field, when the hosting activity is
        // recreated; only the view hierarchy is rebuilt.
        setRetainInstance(true);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void setSharedNoText(String text) {
        textViewSharedNo.setText(text);
    }

    @Override public void setBatterySaveText(String text) {
        textViewBatterySave.setText(text);
    }

    @Override public void setPresenter(BatteryPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.imageViewBatteryState)
    public void onBatteryClicked() {
        presenter.onBatteryClicked();
    }

    @Override public void setEnergySaveText(String text) {
        textViewEnergySave.setText(text);
    }

    @Override public void setPowerBackground(int resource) {
        powerFrame.setBackgroundResource(resource);
        // getDimension returns pixels as a float and the cast truncates, so 12.7 becomes 12; the
        // same value pads all four sides.
        int padding = (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.device_info_circle_padding_question);
        textViewEnergySave.setPadding(padding,padding,padding,padding);
    }

    @Override
    public void showBatteryEmpty() {
        // Sets the whole empty state here; showBatteryFull only swaps the icon back, leaving
        // visibility, border, padding and the "!" text as this method left them.
        imageViewBatteryState.setImageResource(R.drawable.battery_icon_empty);
        batteryFrame.setVisibility(View.VISIBLE);
        batteryInfoFrame.setBackgroundResource(R.drawable.circle_border_background);
        int padding = (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.device_info_circle_padding);
        textViewBatteryInfo.setPadding(padding, padding, padding, padding);
        textViewBatteryInfo.setText("!");
    }

    @Override
    public void showBatteryFull() {
        imageViewBatteryState.setImageResource(R.drawable.battery_icon);
    }

    @OnClick(R.id.textViewEnergySave)
    public void onSaveBatteryClicked() {
        presenter.onBatteryStateChanged();
    }

    /**
     * This text and the battery icon both lead to the same presenter call.
     */
    @OnClick(R.id.textViewBatteryInfo)
    public void onInfoBatteryClicked() {
        presenter.onBatteryClicked();
    }
}
