/*
 * Supplies the four category tiles for the pairing grid, building a ChooseItemView for each
 * position from two parallel arrays of drawable ids and labels.
 */
package me.ixnobex.ui.activities.device.pair.chooseitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

/**
 * Adapter displaying items for device pairing
 */
public class ChooseItemAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Index order matters, because ChooseItemActivity sends the tapped position as the beacon
     * type; names must keep the same length and order as this array.
     */
    private Integer[] iconResIds = {
            R.drawable.choose_child,
            R.drawable.choose_pet,
            R.drawable.choose_key,
            R.drawable.choose_other
    };

    /**
     * Resolved from the application context when the adapter is constructed, so the labels follow
     * the locale in effect at that moment.
     */
    private String[] names = {
            NotiOneApp.appContext.getString( R.string.pairing_choose_item_child ),
            NotiOneApp.appContext.getResources().getString( R.string.pairing_choose_item_pet ),
            NotiOneApp.appContext.getResources().getString( R.string.pairing_choose_item_key ),
            NotiOneApp.appContext.getResources().getString( R.string.pairing_choose_item_other )
    };

    public ChooseItemAdapter( Context c ) {
        mContext = c;
    }

    @Override
    public int getCount() {
        return iconResIds.length;
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        // convertView is ignored, so every call builds and inflates a fresh tile.
        return new ChooseItemView( names[position], iconResIds[position], mContext );
    }


}
