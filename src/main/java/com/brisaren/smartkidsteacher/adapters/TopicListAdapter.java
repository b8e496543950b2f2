/*
 * Feeds a list view with subject rows, but getCount fixes the count at one, so only the first
 * subject is ever drawn. getView inflates a fresh row on each call and puts the subject's name in
 * it. prepareListData flattens one subject's categories into a header list and a map from category
 * name to chapter names. displayCategories then reads those two structures to add one clickable
 * row per category, so prepareListData must run before displayCategories.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaren.pojo.Category;
import com.brisaren.pojo.Chapter;
import com.brisaren.pojo.Subjects;
import com.brisaren.smartkidsteacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    Context context;
    List<Subjects> subjects;
    /**
     * Category names in the subject's order; rebuilt by prepareListData and null until it first
     * runs.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Maps a category name to its chapter names; only categories with at least one chapter get an
     * entry.
     */
    private HashMap<String, List<String>> listDataChild;
    private int lastExpandedPosition = -1;

    public TopicListAdapter(Context applicationContext, List<Subjects> subjects) {
        this.context = applicationContext;
        this.subjects = subjects;

    }


    @Override
    public Subjects getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the subject's own id, not its position in the list.
        return subjects.get(position).getId();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no row is reused.
        View view = inflater.inflate(R.layout.subject_list_item, parent, false); // inflate the layout
        TextView txtvSubjectName = (TextView) view.findViewById(R.id.subjectName);
        txtvSubjectName.setText(subjects.get(position).getSubject());
        return view;

    }

    /**
     * Adds one row per header to layoutItemHolder; listDataHeader must already be filled by
     * prepareListData, since the loop reads its size.
     */
    private void displayCategories(LinearLayout layoutItemHolder, int position, View parent) {

        for (int i = 0; i < listDataHeader.size(); i++) {
            View inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandable_secondlevel, null);
            TextView secondLevelItem = inflater.findViewById(R.id.secondLevelItem);
            secondLevelItem.setText(listDataHeader.get(i));
            // The name is held in an effectively final local so the click listener below can
            // capture the category this row stands for.
            String selectedCat = secondLevelItem.getText().toString();
            secondLevelItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the clicked category up in listDataChild and inflates one row per
                    // chapter name, in stored order.
                    for (int i = 0; i < listDataChild.get(selectedCat).size(); i++) {
                        View inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandable_secondlevel, null);
                        TextView secondLevelItem = inflater.findViewById(R.id.secondLevelItem);
                        secondLevelItem.setText(listDataChild.get(selectedCat).get(i));


                    }
                }
            });
            // Because each row was inflated with a null root, its own layout attributes are
            // dropped and addView gives it the holder's default layout params.
            layoutItemHolder.addView(inflater);
        }

    }

    /**
     * Replaces both structures with new ones on each call, so data from an earlier subject never
     * mixes in; a null or empty category list leaves both empty.
     */
    private void prepareListData(Subjects subjects) {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        List<Category> categories = subjects.getCategory();

        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {

                listDataHeader.add(category.getCategory());

                if (category.getChapters() != null && category.getChapters().size() > 0) {
                    // Adding child data
                    List<String> chaptersList = new ArrayList<>();
                    for (Chapter chapter : category.getChapters()) {
                        chaptersList.add(chapter.getChapter());
                    }
                    // If two categories share a name, both appear in the headers, but put keeps
                    // only the later category's chapters in the map.
                    listDataChild.put(category.getCategory(), chaptersList);
                }


            }
        }
    }

    /**
     * Fixed at one, so only position 0 is ever requested: the subject list must hold at least one
     * entry, and any further subjects are not shown.
     */
    @Override
    public int getCount() {
        return 1;
    }
}
