/*
 * Contract for a presenter that subscribes to update and session events and reports them to an
 * UpdateNoticeView.
 */
package me.ixnobex.ui.activities.firmware.notice;

import android.content.Intent;

public interface UpdateNoticePresenter {

    void init();
    void uninit();
    void setView( UpdateNoticeView view );

    interface UpdateNoticeView {
        void openLogin();
        void openUpdateScreen( Intent intent );
    }
}
