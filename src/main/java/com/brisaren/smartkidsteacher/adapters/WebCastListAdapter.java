/*
 * Shows a list of webcasts with one inflated row per model, filling in the title, description,
 * duration, a formatted start time and a status. Start and end times arrive as text with a numeric
 * zone offset. getConvertedDateTime reformats the start for display in the device's zone, while
 * getView parses the end itself only to compare it with the current clock. A row whose end has
 * passed reads Completed, otherwise New, each with its own colour.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisaren.common.SessionManager;
import com.brisaren.pojo.WebCastListModel;
import com.brisaren.smartkidsteacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WebCastListAdapter extends BaseAdapter {

    private static final String TAG = "MTICS";
    ArrayList<WebCastListModel> webCastListModels;
    Context context;
    SessionManager sessionManager;
    private Typeface lithoTypeface;

    public WebCastListAdapter(Context context, ArrayList<WebCastListModel> webCastListModels, SessionManager sessionManager) {
        this.webCastListModels = webCastListModels;
        this.context = context;
        this.sessionManager = sessionManager;
        // Reads the font from the app's assets once, when the adapter is built.
        lithoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LithosPro-Regular.otf");
    }

    @Override
    public int getCount() {
        return webCastListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return webCastListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view passed in is overwritten by a new inflation, so every call builds a fresh row.
        view = inflater.inflate(R.layout.web_cast_item_layout, parent, false); // inflate the layout

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_web_cast_title);
        TextView txtDateTxt = (TextView) view.findViewById(R.id.txt_web_cast_date_label);
        TextView txtDate = (TextView) view.findViewById(R.id.txt_web_cast_date);
        TextView txtStatus = (TextView) view.findViewById(R.id.txt_web_cast_status);
        TextView txtDuration = (TextView) view.findViewById(R.id.txt_web_cast_duration_label);
        TextView txtDetails = (TextView) view.findViewById(R.id.txt_web_cast_desc);
        TextView txtDuration_Time = (TextView) view.findViewById(R.id.txt_web_cast_duration);

        Log.i(TAG, "getView: *********************" + webCastListModels.size());
        // A null model skips all filling, leaving the row as the layout defines it.
        if (webCastListModels != null && webCastListModels.get(position) != null) {
            txtTitle.setText(webCastListModels.get(position).getTitle());
            // The description is prefixed with a space and a tab to indent it in the row.
            txtDetails.setText(" \t " + webCastListModels.get(position).getDescription());
            txtDuration_Time.setText(webCastListModels.get(position).getDuration());
            // An empty string comes back when the start time is missing or unparsable, so the date
            // field then shows blank.
            txtDate.setText(getConvertedDateTime(webCastListModels.get(position).getStartDatetime()));
            try {
                String endDateTime = webCastListModels.get(position).getEndDatetime();
                Log.i(TAG, "getConvertedDateTime: Date String " + endDateTime);
                // The trailing Z needs a numeric offset such as +0530 in the text; without one,
                // parse throws and the catch below leaves the status as the layout defines it.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                TimeZone tz = TimeZone.getTimeZone("GMT+05:30");
                df.setTimeZone(tz);
                displayFormat.setTimeZone(TimeZone.getDefault());
                final Date date = df.parse(endDateTime);


                long end = date.getTime();
                // The comparison uses epoch milliseconds, so it does not depend on the device
                // zone: an end one minute in the past gives Completed, while an end exactly now or
                // later gives New.
                if (System.currentTimeMillis() > end) {
                    txtStatus.setText("Completed");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.web_cast_completed_txt_color));
                } else {
                    txtStatus.setText("New");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.web_cast_status_new_color));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(date);
                }

            } catch (Exception ex) {
                // Any failure, including a null end time, only prints the trace; the title,
                // description and date set above stay filled.
                ex.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Turns a zoned timestamp into 12-hour text in the device's zone: a value ending
     * T14:30:00+0530 shows its date and 02:30 PM on a device set to +05:30, or 09:00 AM on one set
     * to GMT. Null or unparsable input returns an empty string.
     */
    private String getConvertedDateTime(String dateString) {
        String str = "";
        try {
            if (dateString != null) {
                Log.i(TAG, "getConvertedDateTime: Date String " + dateString);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                TimeZone tz = TimeZone.getTimeZone("GMT+05:30");
                df.setTimeZone(tz);
                // Display uses the device's default zone, so the same instant prints differently
                // on devices in different zones.
                displayFormat.setTimeZone(TimeZone.getDefault());
                Date date = df.parse(dateString);
                str = displayFormat.format(date);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.i(TAG, "getConvertedDateTime: ************" + str);
        return str;
    }


}
