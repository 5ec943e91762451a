package me.ixnobex.ui.fragments.lastupdate;

/**
 * View MVP pattern class
 */

public interface LastUpdateView {

    /**
     * The fragment implementation posts to the main thread, so callers need not be on it.
     */
    void showLastUpdate(String lastUpdate);
}
