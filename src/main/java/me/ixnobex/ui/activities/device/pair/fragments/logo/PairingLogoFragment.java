/*
 * Inflates the pairing logo layout into the container as this fragment's whole view; the fragment
 * holds no state.
 */
package me.ixnobex.ui.activities.device.pair.fragments.logo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ixnobex.R;

public class PairingLogoFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Passing false leaves attaching the view to the fragment manager; the inflater only uses
		// the container for layout parameters.
		return inflater.inflate(R.layout.fragment_device_pair_logo, container,false);
	}

}
