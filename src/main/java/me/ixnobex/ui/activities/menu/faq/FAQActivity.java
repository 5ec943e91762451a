/*
 * Displays the FAQ as an expandable list. onCreate binds the list view, then creates a loader that
 * reads question and answer strings and calls showFaq back within the same call, which installs a
 * FaqListAdapter. Binding must come before loading, because showFaq uses the bound list.
 */
package me.ixnobex.ui.activities.menu.faq;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.menu.faq.loader.FaqLoaderImpl;
import me.ixnobex.ui.activities.menu.faq.view.FaqView;

public class FAQActivity extends BaseActivity implements FaqView {

    @BindView(R.id.lvExp)
    ExpandableListView expListView;

    FaqListAdapter faqAdapter;

    private FaqLoaderImpl faqLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_faq);
        ButterKnife.bind(this);
        loadFaqs();
    }

    private void loadFaqs() {
        faqLoader = new FaqLoaderImpl(this);
        faqLoader.loadFaqData();
    }

    /**
     * Replaces any previous adapter. answers is keyed by question text, and each question maps to
     * its list of answers.
     */
    @Override
    public void showFaq(List<String> questions, HashMap<String, List<String>> answers) {

        faqAdapter = new FaqListAdapter(this, questions, answers);

        // setting list adapter
        expListView.setAdapter(faqAdapter);
    }


}
