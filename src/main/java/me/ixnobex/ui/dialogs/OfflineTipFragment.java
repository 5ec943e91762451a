/*
 * Fragment whose view is the offline tip layout, inflated without attaching it to the container.
 * newInstance stores the message in the arguments bundle under the key 'text', which the framework
 * keeps across fragment recreation.
 */
package me.ixnobex.ui.dialogs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ixnobex.R;

public class OfflineTipFragment extends Fragment
{

    public static OfflineTipFragment newInstance(String message)
    {
        OfflineTipFragment fragment = new OfflineTipFragment();
        Bundle args = new Bundle();
        args.putString("text", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.fragment_tip_offline, root, false);
        return view;
    }
}
