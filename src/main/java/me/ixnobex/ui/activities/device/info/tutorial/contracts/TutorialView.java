/*
 * View side of the tutorial: it links back to its presenter and shows description text.
 */
package me.ixnobex.ui.activities.device.info.tutorial.contracts;

public interface TutorialView {
    void attachPresenter(PresenterContract presenter);

    void showDescription(String text);
}
