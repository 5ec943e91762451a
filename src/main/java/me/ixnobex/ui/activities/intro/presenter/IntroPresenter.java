/*
 * Contract for the intro screen's presenter: it supplies the pager listener and page content, and
 * handles moves to login, registration, the free-notification screen and between pages.
 */
package me.ixnobex.ui.activities.intro.presenter;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import me.ixnobex.ui.activities.intro.adapter.fragments.IntroPage;

public interface IntroPresenter {

    ViewPager.OnPageChangeListener getPageChangeListener();

    ArrayList<IntroPage> getIntroItems();

    void openGetFreeNoti();

    void onCreateAccount( Context context );

    void onLogin( Context context );

    void onBackPressed();

    void goToNextPage( int currentPosition );

    void showFirstPage();
}
