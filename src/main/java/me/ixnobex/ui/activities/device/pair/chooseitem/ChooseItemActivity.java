/*
 * Second pairing screen: it shows a grid of item categories. A tap replaces this screen with the
 * device pairing screen and forwards the tapped position as the beacon type, along with the device
 * version received from the previous screen. The version is read once in onCreate into a field,
 * and the click handler reads that field later.
 */
package me.ixnobex.ui.activities.device.pair.chooseitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.ui.activities.device.pair.PairDeviceActivity;

public class ChooseItemActivity extends AppCompatActivity {

    @BindView(R.id.gridItems)
    GridView gridLayoutItem;

    /**
     * Stays 0 when the launching intent lacks the version extra; the default of 1 applies only if
     * the extra is present but is not an int.
     */
    private int deviceVersion;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_device_pair_choose_item );
        ButterKnife.bind( this );

        setupItemGrid();

        if ( getIntent() != null && getIntent().hasExtra( ChooseItemView.deviceVersionKey ) ) {
            deviceVersion = getIntent().getIntExtra( ChooseItemView.deviceVersionKey, 1 );
        }
    }

    private void setupItemGrid() {
        gridLayoutItem.setAdapter( new ChooseItemAdapter( this ) );
        gridLayoutItem.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                AnalyticsLogger.logEvent( "choose_item_pairing_" + position, position );

                // The screen finishes before starting the next one, so back does not return here.
                // The position follows the adapter's order, e.g. tapping the third tile sends
                // beacon type 2 (the key tile).
                finish();
                Intent intent = new Intent( NotiOneApp.appContext, PairDeviceActivity.class );
                intent.putExtra( ChooseItemView.beaconTypeKey, position );
                intent.putExtra( ChooseItemView.deviceVersionKey, deviceVersion );
                intent.setFlags( intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY );

                startActivity( intent );
            }
        } );
    }

}
