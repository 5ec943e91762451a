/*
 * Operations the shared-list screen calls on its presenter: start, stop, go back, and supply the
 * adapter callback.
 */
package me.ixnobex.ui.activities.device.sharedlist.presenter;

import me.ixnobex.ui.activities.device.sharedlist.adapter.SharedAdapterContract;

public interface SharedListPresenter {

    SharedAdapterContract.SharedAdapterCallback getAdapterCallback();

    void init();

    void onBack();

    void uninit();
}
