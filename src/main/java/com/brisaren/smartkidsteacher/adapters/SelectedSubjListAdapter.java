/*
 * Lists the chosen subject, category and chapter entries as text rows, each with a remove icon.
 * Tapping the icon keeps the SubjectSelectionListClass singleton in step with this list. It drops
 * the chapter id from both the selected and the previously selected id lists. It then drops the
 * category id once no chapter of that category is still selected, and the subject id once no
 * category of that subject is. Finally it removes the row and refreshes.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaren.pojo.SelectedSubjModel;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.SubjectSelectionListClass;

import java.util.ArrayList;

public class SelectedSubjListAdapter extends BaseAdapter {
    ArrayList<SelectedSubjModel> selectedSubjModelList;
    /**
     * Created once in the constructor and shared by every row.
     */
    LayoutInflater inflater = null;
    Context context;
    private Typeface comicTypeface;

    public SelectedSubjListAdapter(Context context, ArrayList<SelectedSubjModel> selectedSubjModelList){
        super();
        this.selectedSubjModelList=selectedSubjModelList;
        this.context=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comicTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/"+"comic.TTF");
    }
    @Override
    public int getCount() {
        return selectedSubjModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedSubjModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so every view on the row has to be set on each call.
        if(convertView==null)
            convertView = inflater.inflate(R.layout.topic_item,parent, false);

        TextView txtTopic=(TextView)convertView.findViewById(R.id.txtTopic);
        ImageView editCross=(ImageView)convertView.findViewById(R.id.imgRemoveTopic);
        txtTopic.setTypeface(comicTypeface);
        // Joins the non-null parts with " : ", and a missing chapter leaves a trailing separator.
        // Maths and Algebra with no chapter give "Maths : Algebra : ", while Maths with only the
        // chapter Fractions gives "Maths : Fractions".
        String text="";
        if(selectedSubjModelList!=null && selectedSubjModelList.get(position)!=null) {
            if (selectedSubjModelList.get(position).getSubjectName() != null)
                text = selectedSubjModelList.get(position).getSubjectName() + " : ";
            if (selectedSubjModelList.get(position).getCategoryName() != null)
                text += selectedSubjModelList.get(position).getCategoryName() + " : ";
            if (selectedSubjModelList.get(position).getChapterName() != null)
                text += selectedSubjModelList.get(position).getChapterName();

            // If the item is null, txtTopic keeps whatever text the recycled row had.
            txtTopic.setText(text);
        }
        // A new listener is attached on each bind and captures that bind's position, so it acts on
        // the index the view was last bound to.
        editCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the entry has a chapter id and the singleton's selected
                // id list is non-empty; otherwise the row stays.
                if(selectedSubjModelList!=null && selectedSubjModelList.get(position)!=null && selectedSubjModelList.get(position).getChapterId()!=null
                        && SubjectSelectionListClass.getInstance().getSelectedIdsList()!=null && SubjectSelectionListClass.getInstance().getSelectedIdsList().size()>0){
                    SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(selectedSubjModelList.get(position).getChapterId());
                    SubjectSelectionListClass.getInstance().getPrevSelectedIdsList().remove(selectedSubjModelList.get(position).getChapterId());
                    // The chapter id is already gone from the list, so this check sees the
                    // selection without it. The category id is removed only when none of that
                    // category's chapters remain selected.
                    if(selectedSubjModelList!=null && selectedSubjModelList.get(position)!=null && selectedSubjModelList.get(position).getCategoryId()!=null && selectedSubjModelList.get(position).getCategory()!=null
                            && !SubjectSelectionListClass.getInstance().isAnyChaptersSelected(selectedSubjModelList.get(position).getCategory())){
                        SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(selectedSubjModelList.get(position).getCategoryId());
                        SubjectSelectionListClass.getInstance().getPrevSelectedIdsList().remove(selectedSubjModelList.get(position).getCategoryId());
                    }
                    // Runs after the category step for the same reason: the subject id is removed
                    // only if no category of that subject is still selected.
                    if(selectedSubjModelList!=null && selectedSubjModelList.get(position)!=null && selectedSubjModelList.get(position).getSubjectId()!=null && selectedSubjModelList.get(position).getSubject()!=null
                            && !SubjectSelectionListClass.getInstance().isAnyCategorysSelected(selectedSubjModelList.get(position).getSubject())) {
                        SubjectSelectionListClass.getInstance().getSelectedIdsList().remove(selectedSubjModelList.get(position).getSubjectId());
                        SubjectSelectionListClass.getInstance().getPrevSelectedIdsList().remove(selectedSubjModelList.get(position).getSubjectId());
                    }

                    // Removing by index shifts later entries down; notifyDataSetChanged rebinds
                    // the rows so their listeners capture the new positions.
                    selectedSubjModelList.remove(position);
                    notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }
}
