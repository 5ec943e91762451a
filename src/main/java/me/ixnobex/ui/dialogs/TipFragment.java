/*
 * Fragment showing a tip message beside a floating action button tinted colorPrimary. newInstance
 * stores the message in the arguments, and onCreateView reads it into the text view. A click
 * anywhere on the root view is forwarded to an optional TipListener.
 */
package me.ixnobex.ui.dialogs;

import android.app.Fragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.ixnobex.R;

public class TipFragment extends Fragment
{

    private static String ARG_TEXT = "tme";

    TextView messageView;
    private TipListener listener;

    public static TipFragment newInstance(String message)
    {
        // Create the fragment through newInstance, because onCreateView reads getArguments()
        // without a null check.
        TipFragment fragment = new TipFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.fragment_tip, root, false);

        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.imageViewFloatingButton);
        messageView = (TextView) view.findViewById(R.id.textViewMsg);

        floatingActionButton.setImageResource(R.drawable.tip_light);
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        messageView.setText(getArguments().getString(ARG_TEXT));

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                    listener.onTipClicked();
            }
        });

        return view;
    }

    /**
     * Ignored before onCreateView has run; the text is not stored, and a recreated view shows the
     * argument text again.
     */
    public void setText(String text)
    {
        if (messageView != null)
            messageView.setText(text);
    }

    /**
     * May be set before or after the view exists, since the click handler reads the field at click
     * time.
     */
    public void setListener(TipListener listener)
    {
        this.listener = listener;
    }

    public interface TipListener
    {
        void onTipClicked();
    }
}
