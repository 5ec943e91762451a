/*
 * Contract for a component that loads FAQ content and hands it to a view.
 */
package me.ixnobex.ui.activities.menu.faq.loader;

public interface FaqLoader {

    void loadFaqData();

}
