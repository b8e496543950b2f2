/*
 * Drives a two-level expandable list of subjects (groups) and their categories (children), with
 * each category's chapters built by hand into a LinearLayout inside its row. Checkboxes are
 * TextViews drawn in a custom font with checked and unchecked glyph strings. The selection lives
 * in three id sets for subjects, categories and chapters, which callers read through the getters.
 * When a row is bound, its glyph is worked out from those sets. To push a subject click down to
 * rows already on screen, the adapter keeps maps of checkbox views keyed by subject id and
 * category id, filled as rows are bound. Each click updates the sets, repaints the affected
 * glyphs, then calls notifyDataSetChanged so bound rows recompute their state.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaren.pojo.Category;
import com.brisaren.pojo.Chapter;
import com.brisaren.pojo.Subjects;
import com.brisaren.smartkidsteacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    private LinkedHashMap<String, List<String>> _listDataSubChild;

    private boolean isChapterSelected = false;



    /**
     * Selections are stored as ids, not positions, so they survive rebinding. A selected subject
     * makes all its categories and chapters show as checked without their ids being added to the
     * other two sets.
     */
    private HashSet<Integer> selectedCategoryIds = new HashSet<>();
    private HashSet<Integer> selectedSubjectIds = new HashSet<>();
    private HashSet<Integer> selectedChapterIds = new HashSet<>();

    private List<Subjects> subjects;
    private Typeface typeFace;

    /**
     * One checkbox per subject id; each group bind replaces the entry with the view just bound.
     */
    private HashMap<Integer, TextView> subjectTextViews = new HashMap<>();
    /**
     * Entries are appended on each bind and this class never removes them, so one recycled view
     * can appear in a list more than once.
     */
    private HashMap<Integer, List<TextView>> categoryTextViews  = new HashMap<>();
    private HashMap<Integer, List<TextView>>  chaptersTextViews = new HashMap<>();
    private List<TextView> subTextViews = new ArrayList<>();

    public ExpandableListAdapter(Context context, List<Subjects> subjects) {
        this._context = context;
        this.subjects = subjects;
        // The font is loaded once here and applied to every checkbox TextView, so the
        // ic_checkbox_checked and ic_checkbox_unchecked strings render as checkbox glyphs.
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/myfont.ttf");
    }

    @Override
    public Category getChild(int groupPosition, int childPosititon) {

        // Returns null when the subject has no category list. getChildrenCount reports 0 for such
        // a subject, so the list asks for no children of it.
        if(subjects.get(groupPosition).getCategory()!=null) {
            return subjects.get(groupPosition).getCategory().get(childPosititon);
        }else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Category category = getChild(groupPosition, childPosition);
        if(category!=null) {
            final String childText = category.getCategory();
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = infalInflater.inflate(R.layout.expandable_secondlevel, null);
            }

            // These views are final locals captured by the listeners below. The listeners are
            // reassigned on every bind, so a recycled row's clicks always act on the category
            // bound last.
            final TextView secondLevelItemTextView = (TextView) convertView.findViewById(R.id.secondLevelItem);
            final TextView secondLevelCheckBox = (TextView) convertView.findViewById(R.id.secondLevelCheckBox);
            final LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.llChapters);
            final ImageView iconArrow = (ImageView) convertView.findViewById(R.id.iconArrow);

            // Each subject id in categoryTextViews maps to its own list of category checkboxes, and
            // each bound category id in chaptersTextViews to its own list of chapter checkboxes,
            // empty until the category is expanded.
            if (!categoryTextViews.containsKey(category.getSubjectId())) {
                categoryTextViews.put(category.getSubjectId(), new ArrayList<TextView>());
            }
            // Registering the box under its subject id lets updateSubjectCheckBoxes repaint it
            // when the subject header is clicked.
            categoryTextViews.get(category.getSubjectId()).add(secondLevelCheckBox);
            if (!chaptersTextViews.containsKey(category.getId())) {
                chaptersTextViews.put(category.getId(), new ArrayList<TextView>());
            }
            // A row recycled from another category is collapsed, so it never shows that
            // category's chapters.
            if (!Integer.valueOf(category.getId()).equals(secondLevelCheckBox.getTag())) {
                iconArrow.setRotation(0);
                linearLayout.setVisibility(View.GONE);
                linearLayout.removeAllViews();
            }
            // The tag is set only after the comparison above, because that comparison reads the
            // category id this view held before. updateSubjectCheckBoxes later reads the tag as
            // the key into chaptersTextViews, which was filled for that id a few lines earlier.
            secondLevelCheckBox.setTag(category.getId());
            secondLevelCheckBox.setTypeface(typeFace);
            // The glyph is set from the selected sets on every bind, so a recycled row shows its own
            // category's state.
            if(selectedSubjectIds.contains(subjects.get(groupPosition).getId()) || selectedCategoryIds.contains(category.getId())){
                secondLevelCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
            } else {
                secondLevelCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
            }

            secondLevelCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box toggles on its own state: ticked when its category or its subject
                    // is selected.
                    if(selectedSubjectIds.contains(subjects.get(groupPosition).getId()) || selectedCategoryIds.contains(category.getId())){
                        // Unchecking a category that shows checked only through its subject
                        // removes the subject id. For example, with subject 3 selected, tapping
                        // category 7 leaves neither 3 nor 7 selected, and after the refresh the
                        // other categories of subject 3 also show unchecked.
                        secondLevelCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                        if(selectedCategoryIds.contains(category.getId())){
                            selectedCategoryIds.remove(category.getId());
                        }
                        if(selectedSubjectIds.contains(subjects.get(groupPosition).getId())){
                            selectedSubjectIds.remove(subjects.get(groupPosition).getId());
                        }
                        // This repaints the chapter rows now held in this category's layout,
                        // whether shown or hidden. Rows built on a later expand take their state
                        // from the sets instead.
                        updateCategoryCheckBoxes(linearLayout, false);

                    }else{
                        secondLevelCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                        selectedCategoryIds.add(category.getId());
                        updateCategoryCheckBoxes(linearLayout,true);
                    }
                    // This refresh triggers getChildView again, which adds more entries to the
                    // checkbox lists.
                    notifyDataSetChanged();
                }
            });

            secondLevelItemTextView.setText(childText);
            // A tap on the row body opens or closes the chapter panel. This is separate from the
            // list's own group expansion.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(linearLayout.getVisibility() == View.VISIBLE) {
                        iconArrow.setRotation(0);
                        linearLayout.setVisibility(View.GONE);

                    } else {
                        // The arrow turned 90 degrees marks the panel as open.
                        iconArrow.setRotation(90);
                        linearLayout.setVisibility(View.VISIBLE);
                        // Chapter rows are rebuilt from scratch on every expand, so their checked
                        // state comes from selectedSubjectIds, selectedCategoryIds and
                        // selectedChapterIds.
                        linearLayout.removeAllViews();
                        if(category.getChapters()!=null){
                            for(int i=0;i<category.getChapters().size();i++){
                                // Each chapter reuses the second-level row layout with its arrow
                                // hidden. It is inflated with no parent and then added to the
                                // panel.
                                View secondLevelRow = infalInflater.inflate(R.layout.expandable_secondlevel, null);
                                final TextView chapterTextView = (TextView) secondLevelRow.findViewById(R.id.secondLevelItem);
                                final TextView chapterCheckBox = (TextView) secondLevelRow.findViewById(R.id.secondLevelCheckBox);
                                final Chapter chapter = category.getChapters().get(i);
                                final ImageView iconArrow = (ImageView) secondLevelRow.findViewById(R.id.iconArrow);
                                iconArrow.setVisibility(View.GONE);
                                //CHAPTER RELATED CODE
                                // Kept in this category's own list of chapter checkboxes.
                                chaptersTextViews.get(category.getId()).add(chapterCheckBox);
                                chapterTextView.setText(chapter.getChapter());
                                // A chapter shows as checked when its subject, its category or the
                                // chapter itself is selected. Otherwise the text keeps whatever the
                                // inflated layout provides.
                                if(selectedSubjectIds.contains(subjects.get(groupPosition).getId()) || selectedCategoryIds.contains(category.getId()) || selectedChapterIds.contains(chapter.getId())){
                                    chapterCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_checked));

                                }

                               // The chapter id tag is what updateCategoryCheckBoxes(LinearLayout)
                               // finds on each chapter row.
                               chapterCheckBox.setTag(chapter.getId());
                                chapterCheckBox.setTypeface(typeFace);

                                chapterCheckBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The box toggles on its own state: ticked when the
                                        // chapter, its category or its subject is selected.
                                        if(selectedSubjectIds.contains(subjects.get(groupPosition).getId()) || selectedCategoryIds.contains(category.getId()) || selectedChapterIds.contains(chapter.getId())){
                                            chapterCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                                            if(selectedChapterIds.contains(chapter.getId())){
                                                selectedChapterIds.remove(chapter.getId());
                                            }
                                            if(selectedCategoryIds.contains(category.getId())){
                                                selectedCategoryIds.remove(category.getId());
                                            }
                                            if(selectedSubjectIds.contains(subjects.get(groupPosition).getId())){
                                                selectedSubjectIds.remove(subjects.get(groupPosition).getId());
                                            }


                                        }else{
                                            // Checking adds only this chapter's id. Ticking every
                                            // chapter of a category does not add the category id.
                                            chapterCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                                            selectedChapterIds.add(chapter.getId());
                                        }
                                        // On rebind this category row keeps its built chapter
                                        // views, because its tag still matches its category id.
                                        notifyDataSetChanged();
                                    }
                                });
                                linearLayout.addView(secondLevelRow);
                            }
                        }
                    }
                }
            });

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing category list counts as zero children, which is the same case in which
        // getChild returns null.
        if(subjects.get(groupPosition).getCategory()!=null) {
            return this.subjects.get(groupPosition).getCategory().size();
        } else {
            return 0;
        }
    }

    @Override
    public Subjects getGroup(int groupPosition) {
        return this.subjects.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.subjects.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = getGroup(groupPosition).getSubject();
        // Group rows are recycled, so all header state below is reset on each bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_firstlevel, null);
        }
        TextView firstLevelItem = (TextView) convertView.findViewById(R.id.FirstLevelItem);
        final TextView firstLevelCheckBox = (TextView) convertView.findViewById(R.id.FirstLevelCheckBox);
        final ImageView iconArrow = (ImageView) convertView.findViewById(R.id.iconArrow);
        final TextView subjectIconHeader = (TextView) convertView.findViewById(R.id.iconHeader);
        // The header icon is chosen by a case-insensitive title match. It is cleared first, so a
        // recycled view keeps no other subject's icon or letter.
        subjectIconHeader.setBackground(null);
        subjectIconHeader.setText("");
        // These are separate ifs, not else-ifs, but the titles differ, so at most one of them
        // matches.
        if(headerTitle.equalsIgnoreCase("Science")){
            subjectIconHeader.setBackground(_context.getDrawable(R.drawable.subject_science));
        }
        if(headerTitle.equalsIgnoreCase("Social")){
            subjectIconHeader.setBackground(_context.getDrawable(R.drawable.subject_social));
        }
        if(headerTitle.equalsIgnoreCase("Hindi")){
            subjectIconHeader.setBackground(_context.getDrawable(R.drawable.subject_background));
            subjectIconHeader.setText(_context.getResources().getString(R.string.hindi_letter));
        }
        if(headerTitle.equalsIgnoreCase("Telugu")){
            subjectIconHeader.setBackground(_context.getDrawable(R.drawable.subject_background));
            subjectIconHeader.setText(_context.getResources().getString(R.string.telugu_letter));
        }
        if(headerTitle.equalsIgnoreCase("English")){
            subjectIconHeader.setBackground(_context.getDrawable(R.drawable.subject_background));
            subjectIconHeader.setText("E");
        }
        // The arrow follows the expansion state the list passes in, not the chapter panels inside
        // the children.
        if(isExpanded){
            iconArrow.setRotation(90);
        }else{
            iconArrow.setRotation(0);
        }

        firstLevelItem.setTypeface(null, Typeface.BOLD);
        firstLevelCheckBox.setTypeface(typeFace);
        firstLevelItem.setText(headerTitle);
        // The view bound last for a subject wins, so updateSubjectCheckBoxes paints the header
        // currently on screen.
        subjectTextViews.put(subjects.get(groupPosition).getId(),firstLevelCheckBox);
        firstLevelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box toggles on its own subject's state.
                if(selectedSubjectIds.contains(subjects.get(groupPosition).getId())){
                    firstLevelCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                    selectedSubjectIds.remove(subjects.get(groupPosition).getId());
                    // Toggling a subject changes only selectedSubjectIds. Its categories and
                    // chapters show checked through the subject id, and updateSubjectCheckBoxes
                    // repaints the boxes already bound.
                    updateSubjectCheckBoxes(subjects.get(groupPosition).getId(), false);
                }else{
                    firstLevelCheckBox.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                    selectedSubjectIds.add(subjects.get(groupPosition).getId());
                    updateSubjectCheckBoxes(subjects.get(groupPosition).getId(), true);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Repaints a subject's header box, every category box registered under it, and every chapter
     * box registered under those categories' tags. It does nothing if no header for sid has been
     * bound. If no category row of the subject has been bound yet, categoryTextViews.get returns
     * null and the loop throws. The catch prints the error after the header glyph has already been
     * set.
     */
    private  void updateSubjectCheckBoxes(int sid, boolean isChecked){

        if(subjectTextViews.keySet().contains(sid)){
            try {
                if (isChecked) {
                    subjectTextViews.get(sid).setText(_context.getResources().getString(R.string.ic_checkbox_checked));

                    for (TextView tvCategory : categoryTextViews.get(sid)) {
                        tvCategory.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                        // The category checkbox tag is the category id (an Integer), which
                        // getChildView gave a chapter list when it bound the category.
                        for(TextView tvChapter: chaptersTextViews.get(tvCategory.getTag())) {
                            tvChapter.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                        }
                    }
                }else {
                    subjectTextViews.get(sid).setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                    for (TextView tvCategory : categoryTextViews.get(sid)) {
                        tvCategory.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                        for(TextView tvChapter: chaptersTextViews.get(tvCategory.getTag())) {
                            tvChapter.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    private  void updateCategoryCheckBoxes(int cid, boolean isChecked){
        if(categoryTextViews.keySet().contains(cid)){
            try {
                if (isChecked) {
                    for (TextView tvCategory : categoryTextViews.get(cid)) {
                        tvCategory.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                        for(TextView tvChapter: chaptersTextViews.get(tvCategory.getTag())) {
                            tvChapter.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
                        }
                    }
                }else {
                    for (TextView tvCategory : categoryTextViews.get(cid)) {
                        tvCategory.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                        for(TextView tvChapter: chaptersTextViews.get(tvCategory.getTag())) {
                            tvChapter.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Walks the direct children of a category's chapter panel. Each child is a row inflated from
     * expandable_secondlevel, so findViewById finds its checkbox. Only glyphs change; the
     * selection sets are left as they are.
     */
    private void updateCategoryCheckBoxes(LinearLayout linearLayout, boolean isChecked) {
        for(int i=0;i<linearLayout.getChildCount();i++){
            View view = linearLayout.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.secondLevelCheckBox);
            Log.i("Rowan", "chapter id: "+textView.getTag());
            if(isChecked) {
                textView.setText(_context.getResources().getString(R.string.ic_checkbox_checked));
            }else{
                textView.setText(_context.getResources().getString(R.string.ic_checkbox_unchecked));
            }
        }



    }

    @Override
    public boolean hasStableIds() {
        // False because child and group ids are positions, not ids that stay fixed for an item.
        return false;
    }

    /**
     * Each getter returns the live set, so callers see later clicks, and any change a caller makes
     * alters what rows show on their next bind.
     */
    public HashSet<Integer> getSelectedCategoryIds(){
        return  this.selectedCategoryIds;
    }

    public HashSet<Integer> getSelectedSubjectIds(){
        return  this.selectedSubjectIds;
    }

    public HashSet<Integer> getSelectedChapterIds() {
        return selectedChapterIds;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, but taps on a category row are handled by the listener set on
        // it in getChildView.
        return true;
    }
}
