/*
 * Shows one intro image; the position and image resource id travel in the fragment arguments.
 */
package me.ixnobex.ui.activities.intro.fragment.animation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

public class SingleScreenFragment extends Fragment {

    public static Fragment newInstance(int pos, int imageResId) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("image", imageResId);

        Context context = NotiOneApp.appContext;
        // Creating it through Fragment.instantiate with an arguments bundle lets the framework
        // rebuild it with the same arguments after recreation.
        return Fragment.instantiate(context, SingleScreenFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        // The layout's root must be a LinearLayout or this cast fails.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_intro_single_screen, container, false);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.content);
        imageView.setImageResource(getArguments().getInt("image"));

        return rootView;
    }

}
