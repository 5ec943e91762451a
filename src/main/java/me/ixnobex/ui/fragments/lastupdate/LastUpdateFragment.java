package me.ixnobex.ui.fragments.lastupdate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.ixnobex.R;

/**
 * Fragment showing the time of the last update
 */

public class LastUpdateFragment extends Fragment implements LastUpdateView {

    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.textViewLastUpdate)
    TextView textViewLastUpdate;

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the fragment, <p>This will be called between
     *                 {@link #onCreate(android.os.Bundle)} and {@link
     *                 #onActivityCreated(android.os.Bundle)}.</p>
     * @param container    If non-null, this is the parent view that the fragment's
     *                     UI should be attached to.  The fragment should not add the view itself,
     *                     but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState   If non-null, this fragment is being re-constructed
     *                             from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_last_update, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears textViewLastUpdate. It is bound again on the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void showLastUpdate(final String lastUpdate) {
        // Posting to the main looper keeps the TextView update on the UI thread whatever thread
        // the caller is on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The text is only set while getActivity() and the bound TextView are non-null. Otherwise the update is dropped.
                if (getActivity() != null && textViewLastUpdate != null) {
                    String lastUpdateString = getActivity().getResources().getString(R.string.device_list_last_update);
                    // Label and value are joined with no separator, so any space must come from
                    // the resource string. For example, "Last update: " plus "12:30".
                    textViewLastUpdate.setText(lastUpdateString + lastUpdate);
                }
            }
        });
    }
}
