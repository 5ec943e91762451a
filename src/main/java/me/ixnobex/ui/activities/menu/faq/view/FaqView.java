/*
 * Contract for a screen that shows FAQ questions together with answer lists keyed by string.
 */
package me.ixnobex.ui.activities.menu.faq.view;

import java.util.HashMap;
import java.util.List;

import me.ixnobex.ui.activities.ActivityView;

public interface FaqView extends ActivityView {
    void showFaq(List<String> questions, HashMap<String, List<String>> answers);
}
