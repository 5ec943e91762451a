/*
 * Adapts a list of questions and a map from question text to answers into an expandable list.
 * Group positions index the question list; child positions index the answer list found under that
 * question's text. Group and child rows inflate the same row layout and reuse convertView when one
 * is passed, and groups are drawn bold. Ids are plain positions.
 */
package me.ixnobex.ui.activities.menu.faq;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import me.ixnobex.R;

public class FaqListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    /**
     * Keyed by the group string itself, so equal question texts share one answer list. A group
     * with no entry makes getChild and getChildrenCount throw NullPointerException.
     */
    private HashMap<String, List<String>> childMap;

    public FaqListAdapter(Context context, List<String> groups, HashMap<String, List<String>> childMap) {
        this.context = context;
        this.groups = groups;
        this.childMap = childMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Finds the answers by the question text at groupPosition. For example, group 2 resolves
        // groups.get(2), then takes entry childPosition of that question's list.
        return this.childMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String faqText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row's XML layout params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.activity_menu_faq_list_group, null);
        }

        TextView textViewFaqText = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        textViewFaqText.setText(faqText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_menu_faq_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // Bold marks question rows; child rows keep the layout's default typeface.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions, so they are reported as unstable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
