package me.ixnobex.ui.activities.device.sharedlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.SharedEmailInfo;

/**
 * Groups are the user's shared beacons, children the e-mails each one is shared with. A child's
 * unshare button goes to the callback; updateItem then drops that e-mail from the list.
 */
public class SharedAdapterContract extends BaseExpandableListAdapter {

    /**
     * Receives the unshare clicks, and the news that the last shared e-mail is gone.
     */
    public interface SharedAdapterCallback {
        void onUnshareClicked(int position, int sharedPosition);

        void onEmptyList();
    }

    private static final int ACCEPTED = 1;

    private final Context context;
    private final AnimatedExpandableListView listView;
    private final SharedAdapterCallback callback;
    private final List<Beacon> beacons;

    public SharedAdapterContract(Context context, AnimatedExpandableListView listView,
                                 SharedAdapterCallback callback, List<Beacon> beacons) {
        this.context = context;
        this.listView = listView;
        this.callback = callback;
        this.beacons = beacons;
    }

    /**
     * Removes the unshared e-mail; a beacon left without e-mails leaves the list.
     */
    public void updateItem(int groupPos, int pos) {
        List<SharedEmailInfo> emails = beacons.get(groupPos).getSharedEmails();
        emails.remove(pos);
        if (emails.isEmpty()) {
            listView.collapseGroup(groupPos);
            beacons.remove(groupPos);
        }
        notifyDataSetChanged();
        if (beacons.isEmpty()) {
            callback.onEmptyList();
        }
    }

    @Override
    public int getGroupCount() {
        return beacons.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SharedEmailInfo> emails = beacons.get(groupPosition).getSharedEmails();
        return emails == null ? 0 : emails.size();
    }

    @Override
    public Beacon getGroup(int groupPosition) {
        return beacons.get(groupPosition);
    }

    @Override
    public SharedEmailInfo getChild(int groupPosition, int childPosition) {
        return beacons.get(groupPosition).getSharedEmails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return beacons.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shared_beacon, parent, false);
        }
        Beacon beacon = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.textViewSharedBeaconName)).setText(beacon.getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shared_email, parent, false);
        }
        SharedEmailInfo email = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.textViewSharedEmail)).setText(email.getEmail());
        ((TextView) convertView.findViewById(R.id.textViewSharedStatus)).setText(
                email.getSharedBeaconAccepted() == ACCEPTED ? R.string.shared_status_accepted : R.string.shared_status_waiting);
        convertView.findViewById(R.id.buttonUnshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onUnshareClicked(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
