/*
 * Operations a presenter calls on the device history detail screen. They cover dialogs, tab
 * selection, list, map, empty and loading states, shimmer placeholders, padding and a detail
 * header.
 */
package me.ixnobex.ui.activities.device.history.mvp.view;

import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.ui.dialogs.SpeechBubbleConfig;

public interface HistoryDetailView extends ActivityView {


    void showDialog(SpeechBubbleConfig bubbleConfig);

    void selectTab(int index);

    void onFabButtonClick();

    void init();

    void finish();

    void startPresenter();

    void onMapReady();

    void showItem(DialogListener dialogListener);

    void showDialog(SpeechBubbleConfig bubbleConfig, DialogListener listener);

    void stopShimmer();

    void startShimmer();

    /**
     * Arguments are ordered left, right, top, bottom, unlike View.setPadding, which takes left,
     * top, right, bottom.
     */
    void setPadding(int left, int right, int top, int bottom);

    /**
     * All header values arrive as ready-made strings, with bodyClickListerer passed alongside
     * them.
     */
    void showDetails(String currentBeaconName, String lastKnownAltitude, String now,
                     String title, DialogListener bodyClickListerer
    );

    void showSubtitle(String subtitle);

    void showList();

    void hideList();

    void showMap();

    void hideMap();

    void showEmpty();

    void hideEmpty();

    void hideLoading();

    void showLoading();


}
