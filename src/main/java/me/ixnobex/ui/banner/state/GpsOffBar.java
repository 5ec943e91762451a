/*
 * Info bar shown when location (GPS) is off. The one-argument constructor sets the inherited
 * button, title, text and icon from resources. The three-argument constructor, after running it,
 * makes the button call the listener's onCloseClick.
 */
package me.ixnobex.ui.banner.state;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.ixnobex.R;
import me.ixnobex.ui.banner.InfoBarView;
import me.ixnobex.ui.infobar.listener.InfoBarActionListener;

public class GpsOffBar extends InfoBarView {
    public GpsOffBar(Context context) {
        super(context);
        button.setText(getContext().getString(R.string.top_bar_info_no_gps_button_text));
        titleView.setText(getContext().getString(R.string.top_bar_info_no_gps_header));
        contentView.setText(getContext().getString(R.string.top_bar_info_no_gps_sub_header));
        iconView.setImageResource(R.drawable.gps_icon);
    }

    public GpsOffBar(Context context, final InfoBarActionListener listener, final Intent intent) {
        this(context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is dereferenced without a check, so clicks need a non-null listener
                // from the constructor.
                listener.onCloseClick();
            }
        });
    }
}
