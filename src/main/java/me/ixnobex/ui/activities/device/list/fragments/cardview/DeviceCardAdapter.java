/*
 * Adapts a list of Beacon items to RecyclerView cards that are inflated from a layout the caller
 * supplies. DragSourceHolder holds mItemList and the swipe handling. Both bind entry points, the
 * base class's bindHolder and RecyclerView's onBindViewHolder, lead to bindDevice. bindDevice lets
 * the base class bind first and then fills in the card's name, avatar, status and, in debug
 * builds, last-seen text. A tap on a card passes its beacon and photo view to the listener, and
 * each card's id comes from its beacon's id.
 */
package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.views.CircleImageView;

/**
 * Shows Beacon items as cards and redraws them all whenever the data store it observes notifies.
 * init registers it with the store and uninit unregisters it.
 */
class DeviceCardAdapter extends DragSourceHolder implements Observer
{
    private DeviceCardAdapter.OnDeviceClickListener clickListener;
    private int layoutResId;
    private int swipeFlags;
    private boolean swipeEnabled;
    /**
     * Replaced by each call to createCardViewHolder, so it refers to the most recently created
     * holder, which need not be the one on screen.
     */
    DeviceCardViewHolder lastViewHolder;

    class DeviceCardViewHolder extends ItemViewHolder
    {
        TextView infoText;
        TextView serverTimeText;
        CircleImageView imageViewPhoto;
        TextView statusText;
        LinearLayout deleteLayout;
        LinearLayout shareLayout;
        LinearLayout centerLayout;
        String photoUrl;

        DeviceCardViewHolder(View view)
        {
            // Reads the outer adapter's swipe settings, which the constructor assigns before any
            // holder can be created.
            super(view, swipeFlags, swipeEnabled);
            infoText = (TextView) view.findViewById(R.id.textViewInfo);
            serverTimeText = (TextView) view.findViewById(R.id.textViewServerTime);
            imageViewPhoto = (CircleImageView) view.findViewById(R.id.imageViewPhoto);
            statusText = (TextView) view.findViewById(R.id.textViewStatusInfo);
            deleteLayout = (LinearLayout) view.findViewById(R.id.linearDelete);
            shareLayout = (LinearLayout) view.findViewById(R.id.linearShare);
            centerLayout = (LinearLayout) view.findViewById(R.id.centercontent);
        }

        @Override
        public void onItemClicked(View v)
        {
            // getAdapterPosition returns -1 when the holder has no current position, and the size
            // check skips positions past the end of a list that has shrunk; for example, position
            // 3 is ignored when the list has 3 items.
            if (clickListener != null && mItemList.size() > getAdapterPosition() && getAdapterPosition() != -1)
            {
                clickListener.onDeviceClicked(mItemList.get(getAdapterPosition()), imageViewPhoto);
            }
        }

        @Override
        public boolean onItemLongClicked(View v)
        {
            // Reports the long press as handled without taking any action.
            return true;
        }
    }

    @Override
    public void bindHolder(ItemViewHolder holder, int position)
    {
        bindDevice((DeviceCardViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindDevice((DeviceCardViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCardViewHolder(parent, viewType);
    }

    DeviceCardAdapter(List<Beacon> beaconList, int layoutResId, int swipeFlags, boolean swipeEnabled, DeviceCardAdapter.OnDeviceClickListener clickListener)
    {
        super();
        this.layoutResId = layoutResId;
        this.swipeFlags = swipeFlags;
        this.swipeEnabled = swipeEnabled;
        this.clickListener = clickListener;
        // The list is handed to the base class, which keeps it as mItemList for binding, clicks
        // and ids.
        this.setItemList(beaconList);
    }

    public DeviceCardViewHolder createCardViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false lets the layout's params resolve against the
        // RecyclerView without adding the view; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        lastViewHolder = new DeviceCardViewHolder(view);
        return lastViewHolder;
    }


    public void bindDevice(DeviceCardViewHolder holder, int position)
    {
        // The base class binds first so its per-position setup is in place before the card fields
        // are filled.
        super.bindHolder(holder, position);

        Beacon beacon = mItemList.get(position);

        holder.infoText.setText(beacon.getName());
        // Tagging the view with the beacon id lets code holding only the view find the matching
        // beacon.
        holder.itemView.setTag(beacon.getId());

        // Passes the photo URL together with an image chosen by the beacon's type for this id.
        NotiOneApp.getDataStore().displayAvatar(beacon.getPhoto(), holder.imageViewPhoto, beacon.getType().getImageAvatar(beacon.getId()), false, beacon.getType());
        holder.photoUrl = beacon.getPhoto();

        // A color of -1 marks "none"; any other value is used as a background resource id, not a
        // color value.
        if (beacon.getColor() != -1)
        {
            holder.statusText.setBackgroundResource(beacon.getColor());
        }
        else
        {
            holder.statusText.setTextColor(Color.BLACK);
        }

        holder.statusText.setText(beacon.getStatusText());

        // The last-seen view is switched visible only in debug builds; otherwise its visibility
        // stays as the layout defines it.
        if (AppConfig.DEBUG)
        {
            holder.serverTimeText.setVisibility(View.VISIBLE);
            holder.serverTimeText.setText(beacon.getLastSeenText());
        }
    }

    @Override
    public long getUniqueItemId(int position)
    {
        // Ids come from the beacons, not from positions, so they stay stable when items move.
        return mItemList.get(position).getId();
    }

    public interface OnDeviceClickListener
    {
        void onDeviceClicked(Beacon beacon, CircleImageView imageView);
    }

    @Override
    public void update(Observable o, Object arg)
    {
        notifyDataSetChanged();
    }

    public void init()
    {
        NotiOneApp.getDataStore().addListener(this);
    }

    public void uninit()
    {
        NotiOneApp.getDataStore().removeListener(this);
    }

    /**
     * Returns the adapter's own list, so changes to it affect what is bound.
     */
    public List<Beacon> getItemList()
    {
        return mItemList;
    }
}
