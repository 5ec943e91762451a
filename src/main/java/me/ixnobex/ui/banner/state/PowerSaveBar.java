/*
 * Info bar for the device's power save mode. Its texts come from the app-wide
 * NotiOneApp.appContext rather than the passed context, and its icon is a battery image. The
 * three-argument constructor makes the button call the listener's onDetailsClick.
 */
package me.ixnobex.ui.banner.state;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.banner.InfoBarView;
import me.ixnobex.ui.infobar.listener.InfoBarActionListener;

public class PowerSaveBar extends InfoBarView {
    public PowerSaveBar(Context context) {
        super(context);
        button.setText(NotiOneApp.appContext.getResources().getString(R.string.dialog_save_energy_more));
        titleView.setText(NotiOneApp.appContext.getResources().getString(R.string.dialog_save_energy_mode_title));
        contentView.setText(NotiOneApp.appContext.getResources().getString(R.string.dialog_save_energy_mode_subtitle));
        iconView.setImageResource(R.drawable.icon_save_battery);
    }

    public PowerSaveBar(Context context, final InfoBarActionListener listener, final Intent intent) {
        this(context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only forwards to onDetailsClick; what is shown next is up to the
                // listener.
                listener.onDetailsClick();
            }
        });
    }
}
