/*
 * Info bar shown when Bluetooth is off. The one-argument constructor fills the inherited button,
 * title, text and icon from resources. The three-argument constructor runs it first, then makes
 * the button report a settings click to the given listener.
 */
package me.ixnobex.ui.banner.state;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.ixnobex.R;
import me.ixnobex.ui.banner.InfoBarView;
import me.ixnobex.ui.infobar.listener.InfoBarActionListener;

public class BluetoothOffBar extends InfoBarView {
    public BluetoothOffBar(Context context) {
        super(context);
        button.setText(getContext().getString(R.string.turn_on));
        titleView.setText(getContext().getString(R.string.top_bar_info_no_bluetooth_header));
        contentView.setText(getContext().getString(R.string.top_bar_info_no_bluetooth_sub_header));
        iconView.setImageResource(R.drawable.bluetooth_icon);
    }

    public BluetoothOffBar(Context context, final InfoBarActionListener listener, final Intent intent) {
        this(context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so clicks need the three-argument
                // constructor to have received a non-null listener.
                listener.onSettingsClick();
            }
        });
    }
}
