/*
 * Builds one card per assignment for a list view, showing the assignment name, start and end
 * times, question count, student counts and a status label. getView reads each
 * AssignmentEventResponse by position and parses its end and scheduled date strings. It re-renders
 * both in the device time zone. It then picks the status from the teacher approval field and from
 * whether the end time has passed.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaren.common.SessionManager;
import com.brisaren.pojo.AssignmentEventResponse;
import com.brisaren.smartkidsteacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class NewTeachersAssignmentListAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is told
     * to refresh. getCount and getItem require it to be non-null.
     */
    ArrayList<AssignmentEventResponse> warRoomResponseModels;
    private SessionManager sessionManager;
    /**
     * Remaining time in milliseconds; startTimer uses it as the countdown length and overwrites it
     * on every tick.
     */
    private long timeLeftForTestInMillis;
    String warRoomType;
    CountDownTimer countDownTimer;
    private Typeface lithoTypeface;

    public NewTeachersAssignmentListAdapter(Context context, ArrayList<AssignmentEventResponse> warRoomResponseModels,
                                           SessionManager sessionManager){
        this.warRoomResponseModels=warRoomResponseModels;
        this.context = context;
        this.sessionManager=sessionManager;
        lithoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+"LithosPro-Regular.otf");
    }
    @Override
    public int getCount() {
        return warRoomResponseModels.size();
    }

    @Override
    public Object getItem(int position) {
        return warRoomResponseModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so nothing carries
        // over from another row. Any view this method leaves unset keeps the layout's defaults.
        View v = inflater.inflate(R.layout.teachers_assignment_list_card_layout, parent, false);
        TextView txtWarRoomName = v.findViewById(R.id.txt_war_room_title);
        TextView txtWarRoomDate = v.findViewById(R.id.txt_war_room_date);
        TextView txtQuestionsCount = v.findViewById(R.id.txt_war_room_total_questions);
        TextView txtEndDate = v.findViewById(R.id.txt_war_room_end_date);
        TextView txtMaxRegistration = v.findViewById(R.id.txt_war_room_max_registartions);
        TextView txtRegisteredCount = v.findViewById(R.id.txt_war_room_registered_count);
        TextView txtStatus = v.findViewById(R.id.txt_teachers_assign_status_label);
        LinearLayout llCountNewWarroom = v.findViewById(R.id.ll_count_new_warroom);
        if(warRoomResponseModels!=null && warRoomResponseModels.get(position)!=null){
            try{
                String startDateInString=null,endDateInString=null;
                SimpleDateFormat utcFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                dateFormat.setTimeZone(TimeZone.getDefault());
                Date endDate=null,startDate=null;
                SimpleDateFormat dateStartDateFormat;
                // The end date string alone chooses the parser for both dates. A value containing
                // T is read as yyyy-MM-dd'T'HH:mm:ss'Z' in a fixed +05:30 zone, with the trailing
                // Z matched only as a literal. Anything else is read as yyyy-MM-dd HH:mm:ss in the
                // device zone.
                if (warRoomResponseModels.get(position).getEndDateTime() != null && warRoomResponseModels.get(position).getEndDateTime().contains("T")) {
                    dateStartDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    dateStartDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                } else {
                    dateStartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                endDate= dateStartDateFormat.parse(warRoomResponseModels.get(position).getEndDateTime());
                startDate = dateStartDateFormat.parse(warRoomResponseModels.get(position).getScheduledDateTime());
                endDateInString = dateFormat.format(endDate);
                startDateInString = dateFormat.format(startDate);

                // Re-parsing the display strings drops the seconds, so the comparison below works
                // at minute precision. For example, an end of 10:15:45 becomes 10:15 AM and counts
                // as passed once the clock is past 10:15:00.
                endDate = dateFormat.parse(endDateInString);
                startDate = dateFormat.parse(startDateInString);
                txtEndDate.setText("" + endDateInString);
                txtWarRoomDate.setText(startDateInString);
                // A non-empty approval status wins over the time check, so an unapproved
                // assignment reads Approval Pending even after its end. In that case, and in
                // Pending, the student count row is hidden.
                if(warRoomResponseModels.get(position).getTeacherApprovalStatus()!=null && !warRoomResponseModels.get(position).getTeacherApprovalStatus().isEmpty()){
                    txtStatus.setText("Approval Pending");
                    txtStatus.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_red));
                    txtStatus.setTextColor(context.getResources().getColor(R.color.appBaseColor));
                    llCountNewWarroom.setVisibility(View.GONE);
                }else if(System.currentTimeMillis()>endDate.getTime()) {
                    // Completed leaves the label's background and text colour at the layout
                    // defaults and shows the registration counts.
                    txtStatus.setText("Completed");
                    txtMaxRegistration.setVisibility(View.VISIBLE);
                    txtRegisteredCount.setVisibility(View.VISIBLE);
                    llCountNewWarroom.setVisibility(View.VISIBLE);
                }else {
                    txtStatus.setText("Pending");
                    txtStatus.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_red));
                    txtStatus.setTextColor(context.getResources().getColor(R.color.appBaseColor));
                    llCountNewWarroom.setVisibility(View.GONE);
                }

            }catch (Exception e){
                // A parse failure, such as a null date string, lands here and leaves the date and
                // status views at their layout defaults. The fields below are still filled.
                e.printStackTrace();
            }

            txtQuestionsCount.setText(warRoomResponseModels.get(position).getQuestionsCount());
            // The total carries a trailing slash and the attended count sits in the next view, so
            // a total of 30 with 12 attended reads as 30/ followed by 12.
            txtMaxRegistration.setText(warRoomResponseModels.get(position).getTotalStudents()+"/");
            txtRegisteredCount.setText(warRoomResponseModels.get(position).getAttendedStudents());
            txtWarRoomName.setText(warRoomResponseModels.get(position).getAssignmentName());
           }



        return v;
    }

    /**
     * Starts a one-second countdown from timeLeftForTestInMillis and writes the whole days left
     * into txtDays on each tick. The conversion truncates twice, so 200,000,000 ms becomes 55
     * hours and then 2 days. The timer is kept in countDownTimer and does nothing on finish.
     */
    private void startTimer(final TextView txtDays) {

        countDownTimer = new CountDownTimer(timeLeftForTestInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftForTestInMillis = millisUntilFinished;
                txtDays.setText("" + TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(timeLeftForTestInMillis)));

            }

            @Override
            public void onFinish() {
            }

        }.start();
    }
    /**
     * Reads the input as a +05:30 time in the T/Z pattern, ignoring the Z as a literal, and shows
     * it in the device zone as yyyy-MM-dd hh:mm a. A 14:30 input on a device set to GMT becomes
     * 09:00 AM. Null or unparseable input returns an empty string.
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
