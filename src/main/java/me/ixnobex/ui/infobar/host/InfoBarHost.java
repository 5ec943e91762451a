package me.ixnobex.ui.infobar.host;

import android.content.Intent;

/**
 * Receives every action InfoBarManager forwards, plus the empty-queue notice.
 */
public abstract interface InfoBarHost {
    void onIntentAvailable(Intent intent);

    void onSettings();

    void onClose();

    void onDetails();

    /**
     * Metoda wykonywana jest w momencie kiedy ostatni widok
     * w kolejce wiadomosci zniknie
     */
    void onQueueEmpty();
}
