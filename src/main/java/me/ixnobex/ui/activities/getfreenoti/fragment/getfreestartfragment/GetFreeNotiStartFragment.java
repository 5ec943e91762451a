/*
 * Drives the start screen of the free-notification flow: a title, a fill text, a gift image and a
 * start button, bound to layout views by ButterKnife when the view is created. A presenter handed
 * in through setPresenter updates the screen through showGiftImage, setContent or showNoGift, and
 * a tap on the start button goes back to the presenter's onNextPressed. The bound views can be
 * used only between onCreateView and onDestroyView.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.getfreestartfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.getfreenoti.presenter.GetFreeNotiPresenter;

public class GetFreeNotiStartFragment extends Fragment implements GetFreeNotiStartView {

    @BindView(R.id.textViewFreeNotiTitle)
    TextView textViewFreeNotiTitle;
    @BindView(R.id.textViewFreeNotiFillText)
    TextView textViewFreeNotiFillText;
    @BindView(R.id.imageViewGift)
    ImageView imageViewGift;
    @BindView( R.id.start)
    Button button;

    private Unbinder unbinder;
    private GetFreeNotiPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_get_free_noti_start, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields and the
        // click listener.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showGiftImage() {
        textViewFreeNotiTitle.setVisibility(View.GONE);
        imageViewGift.setVisibility(View.VISIBLE);
        textViewFreeNotiTitle.setVisibility(View.GONE);
    }

    @Override
    public void setContent( String fillText, String buttonText ) {
        // Both strings are parsed as HTML, so any markup in them is rendered as styled text rather
        // than shown literally.
        textViewFreeNotiFillText.setText(Html.fromHtml(fillText));
        button.setText(Html.fromHtml(buttonText));
    }

    @Override
    public void showNoGift( String noti ) {
        textViewFreeNotiFillText.setVisibility( View.VISIBLE );
        imageViewGift.setVisibility( View.GONE );
        textViewFreeNotiTitle.setText( Html.fromHtml(NotiOneApp.appContext.getResources().getString( R.string.send_noti_free_noti ) ));
    }

    @Override
    public void setPresenter(GetFreeNotiPresenter presenter) {
        this.presenter = presenter;
    }


    @OnClick(R.id.start)
    public void startSendProc(){
        // Throws a NullPointerException if setPresenter has not been called before the button is
        // tapped.
        presenter.onNextPressed();
    }

}
