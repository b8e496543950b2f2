/*
 * Builds the top level of a two-level expandable list: one group row per subject, with a checkbox,
 * and a single child row holding a new inner expandable list that an ExpandableListAdapterLevel2
 * fills from that subject's categories. Selection is kept in the SubjectSelectionListClass
 * singleton as one list of id strings, shared by subjects, categories and chapters. Group rows
 * read that list to draw their checkbox, and a user tap writes the subject's ids into it and
 * cascades to the subject's categories and chapters. The inner adapter receives this adapter and
 * the subject id, and a cascade that changes the list calls notifyDataSetChanged so rows are
 * redrawn from the shared state.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaren.common.CustomExpandableListView;
import com.brisaren.pojo.Category;
import com.brisaren.pojo.Chapter;
import com.brisaren.pojo.Subjects;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.SubjectSelectionListClass;

import java.util.ArrayList;
import java.util.List;

/**
 * This custom class extends BaseExpandableListAdapter and it manages the first or top level of the expandable list view
 */
public class ExpandableListAdapterLevel1 extends BaseExpandableListAdapter {

    /**
     * Group positions index this list directly, and it is also used for the cascade in the
     * checkbox listener, so it must not change order or size without the list being notified.
     */
    List<Subjects> subjectArrayList;
    Context context;
    /**
     * Set on every subject title and passed to each inner adapter built in getChildView.
     */
    private final Typeface comicTypeface;

    public ExpandableListAdapterLevel1(Context context, List<Subjects> subjectArrayList, Typeface comicTypeface) {
        this.subjectArrayList = subjectArrayList;
        this.context = context;
        this.comicTypeface = comicTypeface;
    }

    @Override
    public int getGroupCount() {
        return subjectArrayList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjectArrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the position itself rather than a data object; the single child's content is
        // built in getChildView from the group's subject instead.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay stable only while subjectArrayList keeps its
        // order.
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout groupTitleLayout;
        TextView textViewListHeader;
        // A view is inflated only when there is nothing to recycle; everything below is set on
        // each call, because a recycled row can still hold another subject's title, check state
        // and rotation.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item, parent, false);
        }
        groupTitleLayout = convertView.findViewById(R.id.ll_group_title);
        ImageView imageViewMore = convertView.findViewById(R.id.imageView_group_indicator);
        TextView iconHeader = convertView.findViewById(R.id.iconHeader);
        textViewListHeader = convertView.findViewById(R.id.textview_subj_title);
        final CheckBox groupCheckBox = convertView.findViewById(R.id.checkbox_group);
        String header = subjectArrayList.get(groupPosition).getSubject();
        textViewListHeader.setText(header);
        textViewListHeader.setTypeface(comicTypeface);
        // Icon choice matches the subject name ignoring case; it is cleared first, so a name
        // outside these six shows none, and a recycled view keeps no other subject's icon.
        iconHeader.setBackground(null);
        iconHeader.setText("");
        iconHeader.setPadding(0, 0, 0, 0);
        if (header.equalsIgnoreCase("Science")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_science));
        }
        if (header.equalsIgnoreCase("Maths")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_maths));
        }
        if (header.equalsIgnoreCase("Social")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_social));
        }
        if (header.equalsIgnoreCase("Hindi")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_background));
            iconHeader.setText(context.getResources().getString(R.string.hindi_letter));
            iconHeader.setPadding(3, 3, 3, 3);
        }
        if (header.equalsIgnoreCase("Telugu")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_background));
            iconHeader.setText(context.getResources().getString(R.string.telugu_letter));
            iconHeader.setPadding(3, 3, 3, 3);
        }
        if (header.equalsIgnoreCase("English")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_background));
            iconHeader.setText("E");
            iconHeader.setPadding(3, 3, 3, 3);
        }
        // Ids are stored as decimal strings, so subject id 7 is looked up as "7". Because
        // categories and chapters share the same list, any equal id from another level also
        // matches here.
        if (SubjectSelectionListClass.getInstance().getSelectedIdsList() != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().size() > 0 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + subjectArrayList.get(groupPosition).getId())) {
            // When this returns false, the box is still checked but drawn at half alpha, marking a
            // subject whose id is selected without the full set.
            if (SubjectSelectionListClass.getInstance().isAllCategorysSelected(subjectArrayList.get(groupPosition))) {
                groupCheckBox.setChecked(true);
                groupCheckBox.setAlpha(1.0f);
            } else {
                groupCheckBox.setChecked(true);
                groupCheckBox.setAlpha(0.5f);
            }

        } else {

            groupCheckBox.setChecked(false);
            groupCheckBox.setAlpha(1.0f);
        }

        // The indicator turns 90 degrees when the group is open and back to 0 when closed.
        if (isExpanded) {
            imageViewMore.setRotation(90);

        } else imageViewMore.setRotation(0);


        // A new listener replaces the old one on each bind, so it always acts on this call's
        // groupPosition.
        groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBoxButton, boolean checkedStatus) {
                // The setChecked calls above run before the new listener is attached, so on a
                // recycled view they reach the old listener with its old position; they are not
                // presses, so only a user tap changes the selection.
                if (checkBoxButton.isPressed()) {
                    // Saves the new state on the checkbox as a tag keyed by its own view id.
                    groupCheckBox.setTag(groupCheckBox.getId(), checkedStatus);

                    // Creates the shared list on first use so the add and remove calls below do
                    // not hit null.
                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList() == null) {
                        SubjectSelectionListClass.getInstance().setSelectedIdsList(new ArrayList<String>());
                    }
                    if (subjectArrayList != null && subjectArrayList.size() > 0) {
                        boolean isListModified = false;
                        if (checkedStatus == true) {
                            // The cascade runs only when the subject id was absent. Example: with
                            // an empty list, subject 3 whose category 10 has chapters 21 and 22
                            // leaves ["3", "10", "21", "22"].
                            if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + subjectArrayList.get(groupPosition).getId())) {
                                SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + subjectArrayList.get(groupPosition).getId());
                                if (subjectArrayList.get(groupPosition).getCategory() != null) {
                                    for (Category category : subjectArrayList.get(groupPosition).getCategory()) {
                                        if (category != null) {
                                            // Ids of -1 are never added, and the contains check
                                            // keeps each id string in the list once.
                                            if (category.getId() != -1 && !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                                SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + category.getId());
                                                isListModified = true;
                                            }
                                            if(category.getChapters()!=null)
                                            {
                                                for(Chapter chapter:category.getChapters())
                                                {
                                                    if (chapter!=null && chapter.getId() != -1 && !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + chapter.getId());
                                                        isListModified = true;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Only an added category or chapter id sets the flag, so a
                                    // subject with no categories adds its own id without a redraw.
                                    if (isListModified) {
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            // Unchecking removes the subject id, then clears its categories and
                            // chapters even if the subject id was not in the list;
                            // List.remove(Object) drops one matching string.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + subjectArrayList.get(groupPosition).getId());
                            if (subjectArrayList.get(groupPosition).getCategory() != null) {
                                for (Category category : subjectArrayList.get(groupPosition).getCategory()) {
                                    if (category != null) {
                                        // Mirrors the add branch: -1 ids are skipped and only ids
                                        // present are removed.
                                        if (category.getId() != -1 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + category.getId());
                                            isListModified = true;
                                        }
                                        if(category.getChapters()!=null)
                                        {
                                            for(Chapter chapter:category.getChapters())
                                            {
                                                if (chapter!=null && chapter.getId() != -1 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + chapter.getId());
                                                    isListModified = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Redraws only when a category or chapter id was actually removed.
                                if (isListModified) {
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new inner list and adapter are built on every call and convertView is ignored, so the
        // inner list starts in its default, collapsed state whenever the row is rebound.
        CustomExpandableListView expandableListView = new CustomExpandableListView(context);
        // The inner adapter receives this subject's categories, its id as a string and this
        // adapter.
        ExpandableListAdapterLevel2 expandableListAdapterLevel2 = new ExpandableListAdapterLevel2(context, subjectArrayList.get(groupPosition).getCategory(), "" + subjectArrayList.get(groupPosition).getId(), this, comicTypeface);
        expandableListView.setAdapter(expandableListAdapterLevel2);
        expandableListView.setDividerHeight(5);
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);

        return expandableListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each subject has exactly one child, the nested list, however many categories it holds.
        return 1;
    }
}
