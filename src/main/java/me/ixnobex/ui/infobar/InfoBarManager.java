package me.ixnobex.ui.infobar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.LinkedList;
import java.util.Queue;

import me.ixnobex.ui.banner.InfoBarFactory;
import me.ixnobex.ui.banner.InfoBarView;
import me.ixnobex.ui.infobar.host.InfoBarHost;
import me.ixnobex.ui.infobar.listener.InfoBarActionListener;
import me.ixnobex.ui.infobar.listener.InfoBarChangeListener;
import me.ixnobex.ui.infobar.type.InfoBarType;

/**
 * Obsluguje kolejke infobar
 * @see me.ixnobex.ui.banner.InfoBarView
 * 
 * 
 */
public class InfoBarManager implements View.OnClickListener, InfoBarChangeListener{

    /**
     * Must be set through setHost before any bar is dismissed, since dismissCurrent calls it
     * without a null check.
     */
    private InfoBarHost host;
    private ViewGroup container;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * kolejka komunikatow
     */
    private Queue<InfoBarType> queue = new LinkedList<InfoBarType>();
    /**
     * aktualnie wyswietlany widok
     */
    private InfoBarView currentView;

    /**
     * Adapter sluchacza
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // An animated hide removes the view only when the hide animation ends.
            dismissCurrent();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public InfoBarManager(ViewGroup container, Animation showAnimation, Animation hideAnimation){
        this.container = container;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;

        // This replaces any listener already on this Animation instance.
        hideAnimation.setAnimationListener(animationListener);

        container.setOnClickListener(this);
        // The container is clickable only while a bar is visible. A click hides it without
        // animation.
        container.setClickable(false);
    }

	/**
	 * metoda dodaje komunikat do kolejki, jesli
	 * aktualnie zadne komunikaty nie sa wyswietlane
	 * wyswietla sie od razu
	 * @param message Obiekt komunikatu, ktory ma zostac wyswietlony
	 */
    public void show(InfoBarType message, Intent intent){
        // currentView is set synchronously by view.show() through onVisibilityChanged, so a second
        // call made right after the first is queued.
        if (currentView !=null){
            //zapamietujemy komunikat na pozniej
            queue.offer(message);
        }else{
            // The intent is attached only when the message is shown at once. A queued message
            // keeps whatever intent its enum constant already holds.
            message.setIntent(intent);
            //wyswietlamy widok,
            InfoBarView view = createView(message);
            // If the factory returns null, the message is dropped and the host is not told.
            if (view!=null){
                view.bringToFront();
                displayView(view);
            }
        }
    }


    private InfoBarView createView(InfoBarType message){
        InfoBarView view = InfoBarFactory.create(message, actionListener);
        if (view!=null){
            view.setChangeListener(this);
            view.setVisibility(View.VISIBLE);
            container.addView(view);
        }
        return view;
    }

    /**
     * Metoda wykonuje wywolanie show na danym widoku, dzieki
     * czemu widok wie, ze powinien sie wyswietlic
     * @param view
     */
    protected void showView(InfoBarView view){
        view.show();
    }

    /**
     * callback - listener nasuchujacy zminiania sie stanu
     * widoku
     * @param state
     * @param infoBarView
     * @param animated
     */
    @Override
    public void onVisibilityChanged(int state, InfoBarView infoBarView, boolean animated) {
        if (state == View.VISIBLE) {
            container.setClickable(true);
            currentView = infoBarView;
        }else if (state == View.GONE){
            container.setClickable(false);
            // When animated, dismissal waits for the hideAnimation listener. Otherwise it happens
            // now.
            if (animated)
                infoBarView.startAnimation(hideAnimation);
            else
                dismissCurrent();
        }
    }

    /**
     * Metoda pozwala nam "zniszczyc" aktualnie wyswietlany widok
     */
    private void dismissCurrent(){
        if (currentView !=null){
            // Clears the view's pending timeout so a removed bar cannot call hide later.
            currentView.onDestroy();
            container.removeView(currentView);
            currentView = null;
        }
        // Each dismissal either shows the next queued bar or tells the host the queue is empty.
        if (!showNext()){
            host.onQueueEmpty();
        }

    }

    /**
     * metoda uruchamia wyswietlanie
     * nastepynch widokow na kolejce Queue
     */
    private boolean showNext(){
        InfoBarType message = queue.poll();
        if (message!=null){
        	//tworzymy obiekt widoku
            InfoBarView view = createView(message);
            // A message whose view cannot be created is consumed and reported as false.
            if (view!=null){
                displayView(view);
                return true;
            }
        }
        return false;
    }

    /**
     * metoda pozwala nam wyswietlic dany view
     * @param view
     */
    private void displayView(InfoBarView view){
        view.show();
        view.startAnimation(showAnimation);
    }

    /**
     * Metoda obsluguje kliknienia w widok
     * @param v
     */
    @Override
    public void onClick(View v) {
        hide();
    }


    public boolean isVisible(){
        return (currentView!=null);
    }


    public void setHost(InfoBarHost host) {
        this.host = host;
    }

    public void clear(){
        // Only pending messages are dropped; the bar on screen stays.
        queue.clear();
    }

    public void hide(){
        if (currentView!=null)
            currentView.hide(false);
    }

    InfoBarActionListener actionListener = new InfoBarActionListener(){
        @Override
        public void onSettingsClick() {
            // Each action dismisses the current bar, which may already show the next one, before
            // the host is notified.
            dismissCurrent();
            host.onSettings();
        }

        @Override
        public void onCloseClick() {
            dismissCurrent();
            host.onClose();
        }

        @Override
        public void onIntentResult(Intent view) {
            dismissCurrent();
            // A null intent still dismisses the bar, but the host gets no call.
            if (view!=null)
                host.onIntentAvailable(view);
        }

        @Override
        public void onDetailsClick() {
            dismissCurrent();
            host.onDetails();
        }
    };
}
