/*
 * Builds the FAQ from string resources named faq_qN and faq_aN for N from 0 below questionCount.
 * Each question is paired with a one-item answer list, and both collections are passed to the
 * activity's showFaq within the same call.
 */
package me.ixnobex.ui.activities.menu.faq.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.ui.activities.menu.faq.FAQActivity;

public class FaqLoaderImpl implements FaqLoader {


    private FAQActivity view;
    /**
     * Number of question and answer pairs to read. With 7, the loop reads faq_q0 through faq_q6
     * and faq_a0 through faq_a6.
     */
    private int questionCount = 7;

    private HashMap<String, List<String>> answers;
    private List<String> questions;

    public FaqLoaderImpl(FAQActivity view) {
        this.view = view;
    }

    @Override
    public void loadFaqData() {
        questions = new ArrayList<>();
        answers = new HashMap<>();
        int identifier;
        for (int i = 0; i < questionCount; i++) {
            List<String> ans = new ArrayList<>();
            String qres = "faq_q" + i;
            // getIdentifier resolves the name at runtime and returns 0 when it is absent, which
            // makes getString throw Resources.NotFoundException.
            identifier = NotiOneApp.appContext.getResources().getIdentifier(
                    qres, "string", NotiOneApp.appContext.getPackageName());
            questions.add(NotiOneApp.appContext.getResources().getString(identifier));
            qres = "faq_a" + i;
            identifier = NotiOneApp.appContext.getResources().getIdentifier(
                    qres, "string", NotiOneApp.appContext.getPackageName());
            ans.add(NotiOneApp.appContext.getResources().getString(identifier));
            // Keyed by question text, so a repeated question overwrites the earlier answer entry
            // while still appearing twice in the list.
            answers.put(questions.get(i), ans);
        }
        view.showFaq(questions, answers);

    }
}
