/*
 * Fills a grid with one tile per TeacherGridItem, showing its title. The icon is chosen by
 * matching the title, ignoring case, against four fixed names. Titles outside those four keep the
 * icon from the teacher_grid_item layout. The percentage and date helpers below read no adapter
 * state.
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

import com.brisaren.pojo.Content;
import com.brisaren.pojo.TeacherGridItem;
import com.brisaren.smartkidsteacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TeachersGridListAdapter extends BaseAdapter {
    private Context context;
    private Typeface comicTypeface;
    private int size = 0;
    private Content content;
    private String contentType;
    private String[] listItems;
    List<TeacherGridItem> teacherGridItemList;
    public TeachersGridListAdapter(Context context, List<TeacherGridItem> teacherGridItemList) {
        this.context = context;
        this.teacherGridItemList = teacherGridItemList;
        comicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "comic.TTF");
    }

    @Override
    public int getCount() {
        return teacherGridItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return teacherGridItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.teacher_grid_item, parent, false);


        ImageView img =  (ImageView) v.findViewById(R.id.img_teacher_grid_item);
        TextView txtTitle = (TextView) v.findViewById(R.id.txt_teacher_grid_item);
            // A null item leaves the tile at layout defaults. A non-null item must have a non-null
            // title, since equalsIgnoreCase is called on it.
            if (teacherGridItemList.get(position) != null) {
                txtTitle.setText(teacherGridItemList.get(position).getTitle());

                if(teacherGridItemList.get(position).getTitle().equalsIgnoreCase("Training Videos")) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.training_icon));
                }else if(teacherGridItemList.get(position).getTitle().equalsIgnoreCase("Mentor Manuals")) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.mentor));
                }else if(teacherGridItemList.get(position).getTitle().equalsIgnoreCase("E-Books")){
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ebooks));
                }else if(teacherGridItemList.get(position).getTitle().equalsIgnoreCase("Flash Cards")){
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.flashcards));
                }
            }
        return v;
    }

    /**
     * Computes value as a share of total in float and truncates toward zero: 3 of 8 gives 37.5 and
     * then 37. A total of 0 with a positive value gives infinity, which casts to
     * Integer.MAX_VALUE. Non-numeric strings throw NumberFormatException.
     */
    private int getPercentage(String total, String value) {
        float percent = (Float.parseFloat(value) / Float.parseFloat(total)) * 100;
        return (int) percent;
    }

    /**
     * Parses the T/Z pattern as a +05:30 time, treating the Z as a literal, and prints it for the
     * device zone in 12-hour form with AM or PM. Null input or a parse failure returns an empty
     * string.
     */
    private String getConvertedDateTime(String dateTime) {
        String resultDate = "";
        if (dateTime != null) {
            try {

                SimpleDateFormat utcFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                SimpleDateFormat displayFmt = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                utcFmt.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                displayFmt.setTimeZone(TimeZone.getDefault());

                Date dateObj = utcFmt.parse(dateTime);
                resultDate = displayFmt.format(dateObj);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultDate;
    }
}
