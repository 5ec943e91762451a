/*
 * Device option tile, usable from XML or from code: it inflates a labelled image and, when built
 * from a layout, fills it from its chooseDeviceImage and chooseDeviceName attributes.
 */
package me.ixnobex.ui.activities.device.pair.chosedevice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.R;

public class ChooseDeviceItem extends LinearLayout {

    public static String beaconTypeKey = "beaconType";
    /**
     * Same values as ChooseItemView's keys; the activities shown pass their extras using
     * ChooseItemView's copies.
     */
    public static String deviceVersionKey = "devuiceVersionType";

    private TextView textViewName;
    private ImageView imageViewItem;

    public ChooseDeviceItem( String name, int iconResId, Context context ) {
        // Passing null attrs skips the attribute branch below, so the name and icon given here are
        // the only content set.
        this( context, null );
        textViewName = ( TextView ) findViewById( R.id.textViewItem );
        imageViewItem = ( ImageView ) findViewById( R.id.imageViewItem );

        textViewName.setText( name );
        imageViewItem.setImageResource( iconResId );
    }

    public ChooseDeviceItem( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public ChooseDeviceItem( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        LayoutInflater.from( context ).inflate( R.layout.device_version_item, this );
        textViewName = ( TextView ) findViewById( R.id.textViewItem );
        imageViewItem = ( ImageView ) findViewById( R.id.imageViewItem );

        // True only when inflated from XML; the image attribute is read as a resource id and then
        // resolved through ContextCompat.
        if ( attrs != null ) {
            final TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.ChooseDeviceItem );
            int imageId = a.getResourceId( R.styleable.ChooseDeviceItem_chooseDeviceImage, -1 );
            Drawable image = ContextCompat.getDrawable( getContext(), imageId );

            String name = a.getString( R.styleable.ChooseDeviceItem_chooseDeviceName );

            imageViewItem.setImageDrawable( image );
            textViewName.setText( name );

            // The TypedArray is returned to the pool after both values are read and must not be
            // used after this.
            a.recycle();
        }
    }

}
