/*
 * Grid tile that inflates a label and an icon. It also holds the intent extra keys that the
 * chooser screens use to pass the beacon type and device version along.
 */
package me.ixnobex.ui.activities.device.pair.chooseitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.R;

public class ChooseItemView extends LinearLayout {

    /**
     * The sending and receiving activities both read these static keys, so any change to a value
     * applies to both sides at once.
     */
    public static String beaconTypeKey = "beaconType";
    public static String deviceVersionKey = "devuiceVersionType";

    private TextView textViewName;
    private ImageView imageViewItem;

    public ChooseItemView( String name, int iconResId, Context context ) {
        // Delegates to the layout constructor so the child views exist before findViewById runs.
        this( context, null );
        textViewName = ( TextView ) findViewById( R.id.textViewItem );
        imageViewItem = ( ImageView ) findViewById( R.id.imageViewItem );

        textViewName.setText( name );
        imageViewItem.setImageResource( iconResId );
    }

    public ChooseItemView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public ChooseItemView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        LayoutInflater.from( context ).inflate( R.layout.noti_item, this );
    }

}
