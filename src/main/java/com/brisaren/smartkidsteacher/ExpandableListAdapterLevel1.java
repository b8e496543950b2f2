/*
 * Top level of a two-level expandable list for picking subjects. Each subject row is a group, and
 * its single child is a nested expandable list driven by ExpandableListAdapterLevel2. Selection
 * lives in the shared SubjectSelectionListClass singleton as one list of id strings, with subject,
 * category and chapter ids held side by side. Ticking a subject's checkbox adds or removes its own
 * id plus the ids of all its categories and chapters, then refreshes the views. getGroupView reads
 * the same list back to draw each checkbox as checked and opaque, checked and faded, or unchecked.
 */
package com.brisaren.smartkidsteacher;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapterLevel1 extends BaseExpandableListAdapter {

    /**
     * Held by reference and never copied, so the caller's changes show after notifyDataSetChanged.
     */
    List<Subjects> subjectArrayList;
    Context context;

    /**
     * Constructor storing the subject list and the context.
     * <p>
     *
     * @Param subjectArrayList - List of subject and categories and chapters.
     * @Param context - Context for reference.
     * @remarks When creating a object of the class we need to provide a subjectArrayList for the adapter, which will be displayed in the list.
     * We also need to provide a context for the class for displaying the layouts.
     */
    public ExpandableListAdapterLevel1(Context context, List<Subjects> subjectArrayList) {
        this.subjectArrayList = subjectArrayList;
        this.context = context;
    }

    /**
     * Method to get Count of the subject list
     * <p>
     *
     * @return - Size of the list
     * @remarks Returns the size of the list.
     */
    @Override
    public int getGroupCount() {
        return subjectArrayList.size();
    }

    /**
     * Method to get subject indexed object.
     *
     * @param groupPosition - List subject index
     * @return - returns the index subject object.
     * @remarks returns the index subject object, where we provide groupPosition as param which we get in group creation method.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return subjectArrayList.get(groupPosition);
    }

    /**
     * Method to get the child object at a specific position in the group object.
     *
     * @param groupPosition - List subject index
     * @param childPosition - object index inside child array.
     * @return - the child position itself.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions, and hasStableIds reports these ids as
        // stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Method to create a group/subject layout.
     *
     * @param groupPosition - List subject index
     * @param isExpanded    - Boolean value to indicate the subject is expanded or not to style group view.
     * @param convertView   - Recycled view to reuse, if any.
     * @param parent        - Parent reference is used to initialize the layout inflater.
     * @return - Returns view object with all the changes.
     * @remarks - returns view object with all the changes, this method is called to update the data present in group widget.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is given; otherwise the recycled row is rebound to
        // this subject.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item, parent, false);
        }
        LinearLayout ll_group_title = (LinearLayout) convertView.findViewById(R.id.ll_group_title);
        ImageView imageViewGroupIndicator = (ImageView) convertView.findViewById(R.id.imageView_group_indicator);
        TextView iconHeader = (TextView) convertView.findViewById(R.id.iconHeader);
        TextView subject_title = (TextView) convertView.findViewById(R.id.textview_subj_title);
        final CheckBox checkbox_group = (CheckBox) convertView.findViewById(R.id.checkbox_group);
        String subjectTitle = subjectArrayList.get(groupPosition).getSubject();
        subject_title.setText(subjectTitle);
        // The icon is chosen by subject name, ignoring case. Three names get a dedicated drawable.
        // Hindi, Telugu and English share a background drawable with a letter on top and 3 pixels
        // of padding. It is cleared first, so a recycled row keeps no other subject's icon.
        iconHeader.setBackground(null);
        iconHeader.setText("");
        iconHeader.setPadding(0, 0, 0, 0);
        if (subjectTitle.equalsIgnoreCase("Science")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_science));
        }
        if (subjectTitle.equalsIgnoreCase("Maths")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_maths));
        }
        if (subjectTitle.equalsIgnoreCase("Social")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_social));
        }
        if (subjectTitle.equalsIgnoreCase("Hindi")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_background));
            iconHeader.setText(context.getResources().getString(R.string.hindi_letter));
            iconHeader.setPadding(3,3,3,3);

        }
        if (subjectTitle.equalsIgnoreCase("Telugu")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_background));
            iconHeader.setText(context.getResources().getString(R.string.telugu_letter));
            iconHeader.setPadding(3,3,3,3);
        }
        if (subjectTitle.equalsIgnoreCase("English")) {
            iconHeader.setBackground(context.getDrawable(R.drawable.subject_background));
            iconHeader.setText("E");
            iconHeader.setPadding(3,3,3,3);
        }
        // Selected ids are stored as strings, so lookups use the string form of the id
        if (SubjectSelectionListClass.getInstance().getSelectedIdsList() != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().size() > 0 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + subjectArrayList.get(groupPosition).getId())) {
            // A selected subject is always drawn checked. isAllCategorysSelected only decides the
            // opacity: full for a complete selection and 0.5 for a partial one.
            boolean isAllCategorysSelected = SubjectSelectionListClass.getInstance().isAllCategorysSelected(subjectArrayList.get(groupPosition));
            if (isAllCategorysSelected) {
                checkbox_group.setChecked(true);
                checkbox_group.setAlpha(1);
            } else {
                checkbox_group.setChecked(true);
                checkbox_group.setAlpha(0.5f);
            }
        } else {
            checkbox_group.setChecked(false);
            checkbox_group.setAlpha(1);
        }
        // The indicator image turns 90 degrees while the group is expanded.
        if (isExpanded)
            imageViewGroupIndicator.setRotation(90);
        else
            imageViewGroupIndicator.setRotation(0);
        // A fresh listener replaces the one from the row's previous binding, so groupPosition
        // refers to the subject shown now. The setChecked calls above run before this assignment,
        // so they reach the previous listener, which the isPressed guard also ignores.
        checkbox_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to user taps, not to programmatic setChecked calls
                if (buttonView.isPressed()) {
                    boolean ischangeHappened = false;
                    // Records the new state on the view itself, using the checkbox's own id as the
                    // tag key.
                    checkbox_group.setTag(checkbox_group.getId(), isChecked);
                    // The shared list is created on the first tap, so every step below can assume
                    // it exists.
                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList() == null) {
                        SubjectSelectionListClass.getInstance().setSelectedIdsList(new ArrayList<String>());
                    }

                    if (subjectArrayList != null && subjectArrayList.size() > 0) {
                        if (isChecked) {
                            // Ids are compared as strings built by concatenation, so subject id 7
                            // is stored as "7". The whole cascade runs only when the subject id is
                            // not already present, so ticking a subject whose id was already added
                            // changes nothing.
                            if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + subjectArrayList.get(groupPosition).getId())) {
                                SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + subjectArrayList.get(groupPosition).getId());
                                // With no categories, the method returns right after adding the
                                // subject id, and notifyDataSetChanged is not called.
                                if (subjectArrayList.get(groupPosition).getCategory() == null) {
                                    return;
                                } else {
                                    for (Category category : subjectArrayList.get(groupPosition).getCategory()) {
                                        if (category != null) {
                                            // An id of -1 is never stored, and ids already in the
                                            // list are skipped rather than added twice.
                                            if (category.getId() != -1 && !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                                SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + category.getId());
                                                ischangeHappened = true;
                                            }
                                            if (category.getChapters() != null) {
                                                for (Chapter chapter : category.getChapters()) {
                                                    if (chapter != null) {
                                                        if (chapter.getId() != -1 && !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + chapter.getId());
                                                            ischangeHappened = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The views refresh only when a category or chapter id was
                                    // added, which redraws the nested lists and this checkbox's
                                    // opacity. Example: subject 3 has categories 10 and 11, with
                                    // chapter 20 under 10. The list gains "3", "10", "20" and "11"
                                    // in that order, and the rows redraw.
                                    if (ischangeHappened) {
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            // List.remove(Object) drops the first matching string, and an id that
                            // is not present is simply ignored.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + subjectArrayList.get(groupPosition).getId());
                            if (subjectArrayList.get(groupPosition).getCategory() == null) {
                                return;
                            } else {
                                for (Category category : subjectArrayList.get(groupPosition).getCategory()) {
                                    if (category != null) {
                                        // Unlike the add branch, unchecking removes the child ids
                                        // even when the subject id was not in the list. This
                                        // clears selections that were made from the nested list
                                        // alone.
                                        if (category.getId() != -1 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + category.getId());
                                            ischangeHappened = true;
                                        }
                                        if (category.getChapters() != null) {
                                            for (Chapter chapter : category.getChapters()) {
                                                if (chapter != null) {
                                                    if (chapter.getId() != -1 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + chapter.getId());
                                                        ischangeHappened = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Same refresh rule as when checking: a subject with no selected
                                // children loses only its own id, and nothing is redrawn.
                                if (ischangeHappened) {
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

    /**
     * Each group will be displayed as an expandable list.
     * This Method will be used to create a list inside each group.
     *
     * @param groupPosition - List subject index
     * @param childPosition - Reference to the child index
     * @param isLastChild   - Whether this is the last child of the group.
     * @param convertView   - Recycled view (not reused here).
     * @param parent        - Parent view group.
     * @return - A nested expandable list showing the subject's categories.
     * @remarks In this method we can make changes to styles like divider, background.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list is built on every call and convertView is never reused. The nested
        // adapter receives the subject's categories, the subject id as a string, and this adapter.
        final CustomExpandableListView ExpListView = new CustomExpandableListView(context);
        ExpListView.setAdapter(new ExpandableListAdapterLevel2(context, subjectArrayList.get(groupPosition).getCategory(),
                subjectArrayList.get(groupPosition).getId() + "", this));
        // No default expand arrow is drawn, and each divider line is replaced by a 5-pixel gap.
        ExpListView.setGroupIndicator(null);
        ExpListView.setDivider(null);
        ExpListView.setDividerHeight(5);
        return ExpListView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, because the whole nested list is that child, whatever the
        // number of categories, including none.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
