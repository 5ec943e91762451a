/*
 * First pairing screen: each device button picks a hardware version, 2 for the Play handler and 1
 * for the Classic handler. This screen then finishes and opens the item chooser with that version.
 */
package me.ixnobex.ui.activities.device.pair.chosedevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.ui.activities.device.pair.chooseitem.ChooseItemActivity;
import me.ixnobex.ui.activities.device.pair.chooseitem.ChooseItemView;

public class ChooseDeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_device_pair_choose_device );
        ButterKnife.bind( this );
    }

    public void onDevicePlayClicked( View view ) {
        openItemChooser( 2 );
    }

    public void onDevicePlayClassic( View view ) {
        openItemChooser( 1 );
    }

    /**
     * Logs an analytics event named after the version, e.g. choose_device_pairing_2. Finishing
     * here means back from the chooser does not return to this screen, and NO_HISTORY drops the
     * chooser once it is left.
     */
    private void openItemChooser( int deviceVersiomn ) {
        AnalyticsLogger.logEvent( "choose_device_pairing_" + deviceVersiomn, deviceVersiomn );

        finish();
        Intent intent = new Intent( NotiOneApp.appContext, ChooseItemActivity.class );
        intent.putExtra( ChooseItemView.deviceVersionKey, deviceVersiomn );
        intent.setFlags( intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY );

        startActivity( intent );
    }

}
