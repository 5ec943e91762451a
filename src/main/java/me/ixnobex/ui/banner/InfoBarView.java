package me.ixnobex.ui.banner;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.R;
import me.ixnobex.ui.infobar.listener.InfoBarChangeListener;

/**
 * klasa pozwalajaca nam na stworznie paska z
 * powiadomienia
 * Paska moze posiadac sam ikone, tytul, tresc i przycisk akcji
 * Klasa pozwala nam tez ograniczyc czas wyswietlania paska
 * dzieki czyemu on sam znika ze strony
 * 
 *
 */
public abstract class InfoBarView extends LinearLayout {
	/**
	 * Pole przechowuje ikone w insdargu
	 */
	protected ImageView iconView;
    /**
	 * Pole przechowuje tytul w insdargu
	 */
	protected TextView titleView;
    /**
     * Pole przechowuje opis w insdargu
     */
	protected TextView contentView;
    /**
     * Pole przechowuje przycisk near insdargu
     */
	protected Button button;


    /**
     * Zegar ktory po uplynieciu czasu chowa bannet
     */
    private Handler handler;

    /**
     * nadrzedny wiudok pozwal nam na robienie pelnego
     * widoku z programistycznego
     */
    private View view;

	/**
	 * zmienna pozwalujaca nam okreslic czas
	 * jaki powiadomienei ma byc wyswietlane
	 */
	private long timeoutMillis = 5000;

    /**
     * Callback podpina sie pod zmiane widoky paska
     */
    private InfoBarChangeListener changeListener;
	
	/**
	 * konstruktor
	 * @param context
	 */
	public InfoBarView(Context context){
		super(context);
		setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating attaches the layout to this view, so the lookups below search the bar's own
        // children.
        view = inflate(getContext(), R.layout.top_bar_info_layout, this);
        iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
        titleView = (TextView) view.findViewById(R.id.textViewTitle);
        contentView = (TextView) view.findViewById(R.id.textViewContent);
        button = (Button) view.findViewById(R.id.button_settings);
        // The Handler is bound to the looper of the thread that constructs the view.
        handler = new Handler();
	}

	/**
	 * metoda ktora wyswietla spraw
	 */
	public void show(){
        // A timeout of zero or less disables auto-hide. Changing the timeout after show() has no
        // effect on the timer already posted.
        if (timeoutMillis >0){
            // zdarzenia delayowane, dzieki temu view zniknie
            //z ekranu po wskazanym czasie
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A timeout hide is animated, unlike a click, which hides at once.
                    hide(true);
                }
            }, timeoutMillis);
        }
        // setChangeListener must be called before show() or hide(), because the listener is used
        // without a null check.
        changeListener.onVisibilityChanged(View.VISIBLE, this, true);

    }


    public void hide(boolean changeVisibility){
        changeListener.onVisibilityChanged(View.GONE, this, changeVisibility);
    }

    public void setChangeListener(InfoBarChangeListener changeListener){
        this.changeListener = changeListener;
    }

	/**
	 * Callback wiewu, metoda zostaje uruchomiona
	 * przed usunieciem kontrolki z ekranu powiadomien
	 */
	public void onDestroy() {
		// The null token removes every pending callback, including the timeout hide.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * metoda pozwala nam okreslic po ilu milisekundach
	 * komunikat po pojawieniu ma zniknac,
	 * Domyslnie powiadomienia sa 5s
	 * @param millis
	 */
	public void setTimeToClose(long millis){
		timeoutMillis = millis;
	}
	
}
