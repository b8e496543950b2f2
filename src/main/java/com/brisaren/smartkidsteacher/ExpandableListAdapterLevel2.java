/*
 * Turns a list of categories, each with its chapters, into the second level of a nested expandable
 * list, with each category as a checkable group row and each chapter as a checkable child row.
 * Check states are read from and written to the shared selected-ids list held by the
 * SubjectSelectionListClass singleton, which keeps category ids, chapter ids and the subjectId of
 * the owning subject in one list. Checking a category or chapter adds its own id, the matching
 * category id and subjectId. Unchecking removes ids and drops subjectId once no category of this
 * list is still selected. After each user change the level-one adapter is told to redraw, so its
 * rows show the new selection.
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

import com.brisaren.pojo.Category;
import com.brisaren.pojo.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapterLevel2 extends BaseExpandableListAdapter {
    Context context;
    /**
     * Categories shown as groups, in display order; a group position is an index into this list,
     * and every method reads it by that index.
     */
    List<Category> categoryList;
    /**
     * Id of the subject these categories belong to; it is added to or removed from the shared
     * selection along with the category and chapter ids.
     */
    String subjectId;
    /**
     * Adapter of the outer level; it is refreshed after every user-driven change so its parent
     * rows pick up the new selection.
     */
    ExpandableListAdapterLevel1 expandableListAdapterLevel1;

    public ExpandableListAdapterLevel2(Context context, List<Category> categoryList, String subId, ExpandableListAdapterLevel1 expandableListAdapterLevel1) {
        this.categoryList = categoryList;
        this.context = context;
        this.subjectId = subId;
        this.expandableListAdapterLevel1 = expandableListAdapterLevel1;
    }

    public int getGroupCount() {
        return categoryList.size();
    }

    /**
     * Counts the chapters of the category at this position; a null category, a null chapter list
     * or an empty list all give 0, so the group shows no children.
     */
    public int getChildrenCount(int groupPosition) {

        if (categoryList.get(groupPosition) != null && categoryList.get(groupPosition).getChapters() != null && categoryList.get(groupPosition).getChapters().size() > 0) {
            return categoryList.get(groupPosition).getChapters().size();
        } else {
            return 0;
        }
    }

    public Object getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return categoryList.get(groupPosition).getChapters().get(childPosition);
    }

    /**
     * Ids are the positions themselves, so group 3 has id 3.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are the child position only, so the first chapter of every group gets id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds a category row: its title, a check state taken from the shared selection, the arrow
     * rotation from the expansion state, and a listener that updates the selection when the user
     * taps the box.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is offered; a reused view keeps its old
        // widget states, so each one is set again below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.sub_group_item, parent, false);
        }

        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_sub_group);
        ImageView imageViewSubGroupIndicator = (ImageView) convertView.findViewById(R.id.imageView_sub_group_indicator);
        TextView textView = (TextView) convertView.findViewById(R.id.textview_category_title);
        final CheckBox checkbox_sub_group = (CheckBox) convertView.findViewById(R.id.checkbox_sub_group);

        textView.setText(categoryList.get(groupPosition).getCategory());

        // Partially selected categories are shown checked but dimmed
        if (SubjectSelectionListClass.getInstance().getSelectedIdsList() != null &&
                SubjectSelectionListClass.getInstance().getSelectedIdsList().size() > 0 &&
                SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + categoryList.get(groupPosition).getId())) {
            // The box is checked whenever the category id is in the list; isAllChaptersSelected
            // only picks the opacity, 1 when every chapter is selected and 0.5 when only some are.
            if (SubjectSelectionListClass.getInstance().isAllChaptersSelected(categoryList.get(groupPosition))) {
                checkbox_sub_group.setChecked(true);
                checkbox_sub_group.setAlpha(1);
            } else {
                checkbox_sub_group.setChecked(true);
                checkbox_sub_group.setAlpha(0.5f);
            }
        } else {
            // A category whose id is absent, or an empty or null selection, leaves the box
            // unchecked.
            checkbox_sub_group.setChecked(false);
        }

        // The indicator is rotated 90 degrees for an expanded group and set back to 0 for a
        // collapsed one, so reused rows never keep a stale angle.
        if (isExpanded) {
            imageViewSubGroupIndicator.setRotation(90);
        } else {
            imageViewSubGroupIndicator.setRotation(0);
        }

        // A new listener replaces the old one on each bind so that it captures this row's
        // groupPosition; a recycled row keeps its previous listener until this line, so the
        // setChecked calls above can still reach that older one.
        checkbox_sub_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores the latest state as a tag keyed by the box's own id, for every change,
                // including those made in code.
                checkbox_sub_group.setTag(checkbox_sub_group.getId(), isChecked);
                // Only presses by the user change the selection; setChecked calls made while
                // binding pass through here without touching the shared list.
                if (compoundButton.isPressed()) {

                    // Creates the shared list on first use so the add and remove calls below never
                    // run on null.
                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList() == null) {
                        SubjectSelectionListClass.getInstance().setSelectedIdsList(new ArrayList<String>());
                    }
                    if (categoryList != null && categoryList.size() > 0) {
                        if (isChecked) {
                            // Checking a category adds its id, then the id of each non-null
                            // chapter whose id is not -1, so a later bind of any of those chapter
                            // rows finds it checked.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + categoryList.get(groupPosition).getId());
                            if (categoryList.get(groupPosition).getChapters() != null) {
                                for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                    if (chapter != null && chapter.getId() != -1 && !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + chapter.getId());
                                    }
                                }
                            }

                            // Counts the categories of this list that are already in the
                            // selection; in both outcomes subjectId is added when absent, so
                            // checking any one category marks the subject.
                            int count = 0;
                            if (categoryList != null) {
                                for (Category category : categoryList) {
                                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                        count++;
                                    }
                                }
                                if (count == categoryList.size()) {
                                    if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                    }
                                } else {
                                    if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                    }
                                }
                            }
                            // Redraws the outer level so the subject row shows its new state.
                            expandableListAdapterLevel1.notifyDataSetChanged();
                        } else {
                            // Unchecking takes out the category id and then each eligible chapter
                            // id, mirroring the adds above.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + categoryList.get(groupPosition).getId());
                            if (categoryList.get(groupPosition).getChapters() != null) {
                                for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                    if (chapter != null && chapter.getId() != -1 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + chapter.getId());
                                    }
                                }
                            }
                            // Starts from the number of categories and subtracts one for each
                            // category missing from the selection, leaving how many are still
                            // selected; with 3 categories and none left, count ends at 0.
                            int count=categoryList.size();
                            for (Category category : categoryList) {
                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                   count--;
                                }
                            }
                            // subjectId is dropped only when no category of this list remains
                            // selected, so unchecking one of several selected categories keeps the
                            // subject marked.
                            if (count==0 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(subjectId);
                            }
                            expandableListAdapterLevel1.notifyDataSetChanged();
                        }

                    }


                }
            }
        });
        return convertView;
    }

    /**
     * Binds a chapter row: its title, a check state taken from the shared selection, and a
     * listener that carries a user change up to the category and the subject.
     */
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.sub_child_item, parent, false);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_sub_child);
        TextView textView = (TextView) convertView.findViewById(R.id.textview_chapter_title);
        final CheckBox checkbox_sub_child = (CheckBox) convertView.findViewById(R.id.checkbox_sub_child);

        // The title is set only when the category, its chapter list, the chapter and its text are
        // all present; otherwise it is cleared.
        if (categoryList.get(groupPosition) != null && categoryList.get(groupPosition).getChapters() != null && categoryList.get(groupPosition).getChapters().get(childPosition) != null
                && categoryList.get(groupPosition).getChapters().get(childPosition).getChapter() != null) {
            textView.setText("" + (categoryList.get(groupPosition).getChapters().get(childPosition)).getChapter());
        } else {
            textView.setText("");
        }

        // A chapter shows checked when the string form of its id is in the shared list, the same
        // form the add calls store. A missing chapter is unchecked.
        if (SubjectSelectionListClass.getInstance().getSelectedIdsList() != null &&
                SubjectSelectionListClass.getInstance().getSelectedIdsList().size() > 0 &&
                categoryList.get(groupPosition).getChapters().get(childPosition) != null &&
                SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + categoryList.get(groupPosition).getChapters().get(childPosition).getId())) {
            checkbox_sub_child.setChecked(true);
        } else {
            checkbox_sub_child.setChecked(false);
        }

        checkbox_sub_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // As with groups, only user presses reach the selection logic; here the tag is
                // also written only for presses.
                if (compoundButton.isPressed()) {
                    checkbox_sub_child.setTag(checkbox_sub_child.getId(), isChecked);
                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList() == null) {
                        SubjectSelectionListClass.getInstance().setSelectedIdsList(new ArrayList<String>());
                    }
                    if (categoryList != null && categoryList.size() > 0) {
                        if (isChecked) {

                            // If the chapter id is judged already present nothing changes;
                            // otherwise its id is added before the counting below.
                            if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + categoryList.get(groupPosition).getChapters().get(childPosition).getId())) {
                                SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + categoryList.get(groupPosition).getChapters().get(childPosition).getId());
                                if (categoryList.get(groupPosition).getChapters() != null) {
                                    // selectedChapterCount counts the chapters of this category
                                    // now in the selection, so it is at least 1 whenever the loop
                                    // matches the id just added; a missing chapter is skipped.
                                    int parentCount = 0, selectedChapterCount = 0;
                                    for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                        if (chapter != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                            selectedChapterCount++;
                                        }
                                    }

                                    // A selected chapter also selects its category and the parent subject
                                    if (selectedChapterCount > 0) {
                                        // An unselected category is added as soon as one of its
                                        // chapters is checked; for example, checking the first
                                        // chapter of an unselected category stores both the
                                        // chapter id and the category id.
                                        if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(("" + categoryList.get(groupPosition).getId()))) {
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().add("" + categoryList.get(groupPosition).getId());
                                            // parentCount tallies the categories of this list that
                                            // are in the selection; both outcomes add subjectId
                                            // when it is absent.
                                            for (Category category : categoryList) {
                                                if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                                    parentCount++;
                                                }
                                            }
                                            if (parentCount==categoryList.size()) {
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            } else {
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            }
                                            expandableListAdapterLevel1.notifyDataSetChanged();
                                        } else {
                                            // When the category was already selected, the same
                                            // tally runs, subjectId is still ensured, and the
                                            // outer level is redrawn.
                                            for (Category category : categoryList) {
                                                if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                                    parentCount++;
                                                }
                                            }
                                            if (parentCount==categoryList.size()) {
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            } else {
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            }
                                            expandableListAdapterLevel1.notifyDataSetChanged();
                                        }
                                    }

                                }

                            }
                        } else {
                            // Unchecking removes the chapter, then counts how many chapters of its
                            // category remain selected, starting from the chapter total and
                            // subtracting one for each absent or missing chapter.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + categoryList.get(groupPosition).getChapters().get(childPosition).getId());
                            if (categoryList.get(groupPosition).getChapters() != null) {
                                int selectedChapterCount = categoryList.get(groupPosition).getChapters().size();
                                for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                    if (chapter == null || !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + chapter.getId())) {
                                        selectedChapterCount--;
                                    }
                                }
                                // With no chapter left, the category id is removed as well, and
                                // subjectId follows once no category of this list is still
                                // selected.
                                if (selectedChapterCount == 0) {
                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().remove("" + categoryList.get(groupPosition).getId());
                                    int parentCount = categoryList.size();
                                    for (Category category : categoryList) {
                                        if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains("" + category.getId())) {
                                            parentCount--;

                                        }
                                    }

                                    if (parentCount == 0 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(subjectId);
                                    }
                                    expandableListAdapterLevel1.notifyDataSetChanged();
                                } else {
                                    // With chapters still selected the category stays in the
                                    // selection, so only the outer level is redrawn.
                                    expandableListAdapterLevel1.notifyDataSetChanged();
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
     * Always true, so the list reports clicks on chapter rows as well as on their check boxes.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
