/*
 * Shows goals as cards with name, description, and start and end times converted from an offset
 * timestamp into the device's time zone. The progress bar is made visible only when goalsType
 * equals "inprogress", ignoring case. Every getView inflates a new card, so each card starts from
 * the layout defaults, and date conversion failures leave a field blank instead of breaking the
 * row.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisaren.common.SessionManager;
import com.brisaren.pojo.GoalsModel;
import com.brisaren.smartkidsteacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class GoalsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GoalsModel> goalsModels;
    private SessionManager sessionManager;
    private String goalsType;
    private Typeface lithoTypeface;

    public GoalsListAdapter(Context context, ArrayList<GoalsModel> goalsModels, SessionManager sessionManager, String goalsType) {
        this.context = context;
        this.goalsModels = goalsModels;
        this.sessionManager = sessionManager;
        this.goalsType = goalsType;
        // The font is loaded from the app's assets once per adapter instance.
        lithoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LithosPro-Regular.otf");
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows rather than failing.
        if (goalsModels != null) {
            return goalsModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (goalsModels != null) {
            return goalsModels.get(position);
        } else {
            // Returns null for a missing list, which matches the zero count above.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is created on each call. Because nothing is reused, visibility never needs
        // resetting for goal types other than in-progress.
        convertView = inflater.inflate(R.layout.goal_card_layout, parent, false);

        TextView txtGoalName = convertView.findViewById(R.id.txtGoalName);
        TextView txtGoalDesc = convertView.findViewById(R.id.txtGoalDesc);
        TextView startDate = convertView.findViewById(R.id.txtGoalStartDate);
        TextView endDate = convertView.findViewById(R.id.txtGoalEndDate);
        ProgressBar goalProgressBar = convertView.findViewById(R.id.goalProgress);

        // Text is filled only for a non-null goal. Otherwise the card keeps the layout's default
        // text.
        if (goalsModels != null && goalsModels.get(position) != null) {
            txtGoalName.setText(goalsModels.get(position).getGoalName());
            txtGoalDesc.setText(goalsModels.get(position).getDescription());
            startDate.setText(getConvertedDateTime(goalsModels.get(position).getStartDate()));
            endDate.setText(getConvertedDateTime(goalsModels.get(position).getEndDate()));
        }
        // Only in-progress goals reveal the progress bar. No progress value is set here.
        if (goalsType.equalsIgnoreCase("inprogress")) {
            goalProgressBar.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private String getConvertedDateTime(String dateTime) {
        // Returns an empty string for null input or any parse failure, so a bad value leaves the
        // date field blank.
        String convertedDate = "";
        try {
            if (dateTime != null) {
                // Expects a timestamp with an offset such as +05:30 or Z. New formatters are built
                // on each call because SimpleDateFormat instances are not thread-safe to share.
                SimpleDateFormat originalformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                SimpleDateFormat targetFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                // The offset parsed from the text fixes the instant, and the target formatter
                // converts it to the device zone. For example, 10:00 at +05:30 on a device set to
                // UTC prints 04:30 AM.
                originalformatter.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                targetFormatter.setTimeZone(TimeZone.getDefault());
                convertedDate = targetFormatter.format(originalformatter.parse(dateTime));
            }
        } catch (Exception e) {
            // The error is only printed, and the empty string set before the try is returned.
            e.printStackTrace();
        }
        return convertedDate;
    }

}
