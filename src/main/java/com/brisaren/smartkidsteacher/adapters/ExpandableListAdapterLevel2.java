/*
 * Drives the second level of a nested expandable checklist: each group row is a Category and each
 * child row is one of that category's Chapters, both with checkboxes. No selection state is kept
 * in the views. Every bind reads the string id list from SubjectSelectionListClass.getInstance(),
 * and every user tap edits that list directly. Ticking or clearing a category or chapter cascades
 * through the list, adding or removing chapter ids, the category id and subjectId together so the
 * parent levels stay consistent. After each edit the level-one adapter passed in is notified so
 * its rows rebind from the updated list.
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

import com.brisaren.pojo.Category;
import com.brisaren.pojo.Chapter;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.SubjectSelectionListClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the categories of a single subject. It never notifies itself after a change, only
 * the parent adapter it is given.
 */
public class ExpandableListAdapterLevel2 extends BaseExpandableListAdapter {

    /**
     * Categories shown as groups. This is also the full set scanned when deciding whether
     * subjectId stays in the selected list.
     */
    List<Category> categoryList;
    Context context;
    /**
     * Id of the parent subject, stored in the selected list as it is. Category and chapter ids are
     * turned into strings with + "" before any lookup.
     */
    String subjectId;
    /**
     * Notified after every selection change made through either kind of checkbox.
     */
    ExpandableListAdapterLevel1 expandableListAdapterLevel1;
    /**
     * Applied to both the category and the chapter titles.
     */
    private final Typeface comicTypeface;

    public ExpandableListAdapterLevel2(Context context, List<Category> categoryList, String subjectId, ExpandableListAdapterLevel1 expandableListAdapterLevel1, Typeface comicTypeface) {
        this.categoryList = categoryList;
        this.context = context;
        this.subjectId = subjectId;
        this.expandableListAdapterLevel1=expandableListAdapterLevel1;
        this.comicTypeface = comicTypeface;
    }

    @Override
    public int getGroupCount() {
        return categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the category is null or has a null or empty chapter list, so such a group
        // has no child rows to bind.
        int count = 0;
        if (categoryList.get(groupPosition) != null && categoryList.get(groupPosition).getChapters() != null && categoryList.get(groupPosition).getChapters().size() > 0) {
            count = categoryList.get(groupPosition).getChapters().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryList.get(groupPosition).getChapters().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions: group 2 has id 2, and child 0 of every group has id 0.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused row keeps its previous checked state, alpha, rotation and listener, so each of
        // these is set again below on every bind.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sub_group_item, parent, false);
        }
        final LinearLayout llSubGroup = convertView.findViewById(R.id.ll_sub_group);

        ImageView imageViewSubGroupIndicator = convertView.findViewById(R.id.imageView_sub_group_indicator);
        TextView textViewCategoryTitle = convertView.findViewById(R.id.textview_category_title);
        final CheckBox checkbox_sub_group = convertView.findViewById(R.id.checkbox_sub_group);

        textViewCategoryTitle.setText(categoryList.get(groupPosition).getCategory());
        textViewCategoryTitle.setTypeface(comicTypeface);

        // The group checkbox state comes only from the shared list. The category id must be
        // present for the box to be ticked, and isAllChaptersSelected then picks full or faded
        // display.
        if (SubjectSelectionListClass.getInstance().getSelectedIdsList() != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().size() > 0 && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(categoryList.get(groupPosition).getId() + "")) {// item is in Selected list/category
            if (SubjectSelectionListClass.getInstance().isAllChaptersSelected(categoryList.get(groupPosition))) {// all chapters are Selected
                checkbox_sub_group.setChecked(true);
                checkbox_sub_group.setAlpha(1f);
            } else {// some Chapters are Selected but not all
                checkbox_sub_group.setChecked(true);
                // Partial selection is shown as a ticked box at half opacity rather than as a
                // separate checkbox state.
                checkbox_sub_group.setAlpha(0.5f);
            }
        } else {// item is NOT in Selected list / category
            checkbox_sub_group.setChecked(false);
            checkbox_sub_group.setAlpha(1f);
        }

        // The indicator is rotated 90 degrees when expanded and 0 when collapsed. Both cases are
        // set because the view may be recycled.
        if (isExpanded) {
            imageViewSubGroupIndicator.setRotation(90);
        } else {
            imageViewSubGroupIndicator.setRotation(0);
        }
        // A new listener replaces the one from the previous bind and captures this groupPosition
        // and checkbox.
        checkbox_sub_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkbox_sub_group.setTag(checkbox_sub_group.getId(),isChecked);
                // When a recycled row is rebound, setChecked above runs while the old listener is
                // still attached, firing it with the old groupPosition. Only a user press passes
                // this check, so binding does not edit the selection.
                if (compoundButton.isPressed()) {   // To prevent ChangeListener from being called by default, when used with Recycler/List
                    // The list may not exist yet on the first tap, so it is created here before
                    // any add or remove.
                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList() == null) {
                        SubjectSelectionListClass.getInstance().setSelectedIdsList(new ArrayList<String>());
                    }
                    if (categoryList != null && categoryList.size() > 0) {
                        if (isChecked) {
                            // Ticking a category adds its own id, then every chapter id not
                            // already listed, so the chapter rows show as ticked on their next
                            // bind.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().add(categoryList.get(groupPosition).getId() + "");
                            if (categoryList.get(groupPosition).getChapters() != null) {// to avoid NullPointerException
                                for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                    // Null chapters and chapters with id -1 are left out of the
                                    // selection.
                                    if (chapter != null && chapter.getId() != -1) {
                                        if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(chapter.getId() + ""))
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().add(chapter.getId() + "");
                                    }
                                }
                            }

                            // Counts this subject's categories whose ids are in the list. For
                            // example, 2 of 3 selected gives 2.
                            int selectedCategoryCount = 0;
                            if (categoryList != null) {
                                for (Category category : categoryList) {
                                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(category.getId() + "")) {
                                        selectedCategoryCount++;
                                    }
                                }
                                // Whether all or only some categories are selected, the subject id
                                // is added if absent, so one selected category is enough to mark
                                // the subject.
                                if (selectedCategoryCount == categoryList.size()) { // all Categories are Selected
                                    if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                    }
                                } else { // some of the Categories Selected
                                    if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                        SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                    }
                                }
                            }
                            // Rebinds the parent level so the subject row reflects the new state.
                            expandableListAdapterLevel1.notifyDataSetChanged();
                        } else {// when unchecked/unselected
                            // Clearing a category removes its id, then every listed chapter id
                            // that is non-null and not -1.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(categoryList.get(groupPosition).getId() + "");
                            if (categoryList.get(groupPosition).getChapters() != null) {// to avoid NullPointerException
                                for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                    if (chapter != null && chapter.getId()!=-1) {
                                        if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(chapter.getId() + ""))
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(chapter.getId() + "");
                                    }
                                }
                            }

                            // Starts from the category total and subtracts each category whose id
                            // is missing, which leaves the number still selected. With 3
                            // categories and only one left in the list, 3 - 2 = 1.
                            int selectedCategoryCount = categoryList.size(); // -- important
                            for (Category category : categoryList) {
                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(category.getId() + "")) {
                                    selectedCategoryCount--; // -- important
                                }
                            }
                            // The subject id is removed only once no category of this subject
                            // remains. With one left, it stays.
                            if (selectedCategoryCount == 0) {//  all Categories UN-Selected
                                if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(subjectId);
                                }
                            }
                            expandableListAdapterLevel1.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflated only when there is no view to reuse. Otherwise the recycled row is refilled
        // below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sub_child_item, parent, false);
        }
        final LinearLayout llSubChild = convertView.findViewById(R.id.ll_sub_child);
        TextView textViewChapterTitle = convertView.findViewById(R.id.textview_chapter_title);
        final CheckBox checkbox_sub_child = convertView.findViewById(R.id.checkbox_sub_child);

        // Title and font are applied only when the category, its chapter list, the chapter and its
        // name are all non-null; otherwise the title is cleared.
        if(categoryList.get(groupPosition)!=null && categoryList.get(groupPosition).getChapters()!=null &&
                categoryList.get(groupPosition).getChapters().get(childPosition)!=null &&
                categoryList.get(groupPosition).getChapters().get(childPosition).getChapter()!=null) {
            textViewChapterTitle.setText(categoryList.get(groupPosition).getChapters().get(childPosition).getChapter());
            textViewChapterTitle.setTypeface(comicTypeface);
        } else {
            textViewChapterTitle.setText("");
        }

        // A chapter box is ticked exactly when its id string is in the shared list, so ticking or
        // clearing the group shows up here on the next bind. A missing chapter is unticked.
        if (SubjectSelectionListClass.getInstance().getSelectedIdsList() != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().size() > 0 && categoryList.get(groupPosition).getChapters().get(childPosition) != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(categoryList.get(groupPosition).getChapters().get(childPosition).getId() + "")) {
            checkbox_sub_child.setChecked(true);
        } else {
            checkbox_sub_child.setChecked(false);
        }

        // Replaces the listener from the previous bind so that taps act on this groupPosition and
        // childPosition.
        checkbox_sub_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // As with the group box, a programmatic setChecked during rebinding fires the old
                // listener. The press check keeps that event from editing the list.
                if (compoundButton.isPressed()) {   // To prevent ChangeListener from being called by default, when used with Recycler/List
                    checkbox_sub_child.setTag(checkbox_sub_child.getId(),isChecked);
                    if (SubjectSelectionListClass.getInstance().getSelectedIdsList() == null) {
                        SubjectSelectionListClass.getInstance().setSelectedIdsList(new ArrayList<String>());
                    }
                    if (categoryList != null && categoryList.size() > 0) {
                        if (isChecked) {
                            // Acts only if the chapter id is absent, so a repeated event neither
                            // adds a second copy nor cascades again.
                            if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(categoryList.get(groupPosition).getChapters().get(childPosition).getId() + "")) {
                                SubjectSelectionListClass.getInstance().getSelectedIdsList().add(categoryList.get(groupPosition).getChapters().get(childPosition).getId() + "");
                                if (categoryList.get(groupPosition).getChapters() != null) {
                                    int selectedCategoryCount = 0;
                                    int selectedChapterCount = 0;
                                    // Counts this category's chapters present in the list,
                                    // including the one just added; a missing chapter is skipped.
                                    for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                        if (chapter != null && SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(chapter.getId() + "")) {
                                            selectedChapterCount++;
                                        }
                                    }

                                    // One ticked chapter is enough to make the category selected.
                                    // Ticking one chapter of an unticked category therefore adds
                                    // the category id, and the group row shows it faded unless
                                    // isAllChaptersSelected holds.
                                    if (selectedChapterCount > 0) { // category is Selectable
                                        if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(categoryList.get(groupPosition).getId() + "")) {
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().add(categoryList.get(groupPosition).getId() + "");

                                            // Counts the selected categories after the category id
                                            // was added. Both outcomes of the comparison below add
                                            // subjectId if it is absent.
                                            for (Category category : categoryList) {
                                                if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(category.getId() + "")) {
                                                    selectedCategoryCount++;
                                                }
                                            }
                                            if (selectedCategoryCount == categoryList.size()) { // all Categories are Selected
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            } else { // some of the Categories Selected
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            }
                                            // Rebinds the parent level so the subject and category
                                            // rows pick up the newly added ids.
                                            expandableListAdapterLevel1.notifyDataSetChanged();

                                        } else {// category is already added to Selected list/category
                                            // The category was already listed, but the same
                                            // subject check runs, so subjectId is still made
                                            // present.
                                            for (Category category : categoryList) {
                                                if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(category.getId() + "")) {
                                                    selectedCategoryCount++;
                                                }
                                            }
                                            if (selectedCategoryCount == categoryList.size()) { // all Categories are Selected
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            } else { // some of the Categories Selected
                                                if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().add(subjectId);
                                                }
                                            }
                                            expandableListAdapterLevel1.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } else {// when unchecked/unselected
                            // Unticking removes the chapter id, then works upward through the
                            // category and then the subject.
                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(categoryList.get(groupPosition).getChapters().get(childPosition).getId() + "");
                            if (categoryList.get(groupPosition).getChapters() != null) {  // to avoid NullPointerException
                                // Starts at the chapter total and subtracts each chapter not in
                                // the list. With 4 chapters of which 1 remains ticked, 4 - 3 = 1,
                                // so the category stays selected. A missing chapter counts as not
                                // in the list.
                                int selectedChapterCount = categoryList.get(groupPosition).getChapters().size(); // -- important
                                for (Chapter chapter : categoryList.get(groupPosition).getChapters()) {
                                    if (chapter == null || !SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(chapter.getId() + "")) {
                                        selectedChapterCount--; // -- important
                                    }
                                }
                                // The category id is removed only when none of its chapters is
                                // left in the list.
                                if (selectedChapterCount == 0) {//  all Chapters UN-Selected
                                    SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(categoryList.get(groupPosition).getId() + "");

                                    // Applies the same subtraction over categories, and the
                                    // subject id is removed only when the result is 0.
                                    int selectedCategoryCount = categoryList.size(); // -- important
                                    for (Category category : categoryList) {
                                        if (!SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(category.getId() + "")) {
                                            selectedCategoryCount--; // -- important
                                        }
                                    }
                                    if (selectedCategoryCount == 0) {//  all Categories UN-Selected
                                        if (SubjectSelectionListClass.getInstance().getSelectedIdsList().contains(subjectId)) {
                                            SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(subjectId);
                                        }
                                    }
                                    expandableListAdapterLevel1.notifyDataSetChanged();
                                } else {// some of the Chapters UN-Selected

                                    // Some chapters remain, so no category or subject id changed,
                                    // but the parent level is rebound anyway.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Chapter rows report themselves selectable, so the list delivers clicks on them.
        return true;
    }
}
