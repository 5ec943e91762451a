package me.ixnobex.ui.fragments.buynoti.action;

/**
 * Interface for open website actions
 */
public interface WebsiteAction {

    /**
     * Opens the website. The caller passes nothing and gets nothing back.
     */
    void open();

}
