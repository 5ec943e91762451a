package me.ixnobex.ui.infobar.listener;

/**
 * Mirrors InfoBarHost.onQueueEmpty; InfoBarManager calls only the host version.
 */
public interface InfoBarQueueListener {
    /**
     * Metoda wykonywana jest w momencie kiedy ostatni widok
     * w kolejce wiadomosci zniknie
     */
    void onQueueEmpty();
}
