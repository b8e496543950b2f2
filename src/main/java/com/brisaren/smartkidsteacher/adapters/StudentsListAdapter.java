/*
 * Shows one card per result in an AssignmentResultsQuestionsModel, with the student's full name
 * and a score of correct answers over the model's question count. getView builds each card from a
 * freshly inflated layout and reads the result by position. Any value it skips stays at the layout
 * default.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisaren.common.SessionManager;
import com.brisaren.pojo.AssignmentResultsQuestionsModel;
import com.brisaren.smartkidsteacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class StudentsListAdapter extends BaseAdapter {
    Context context;
    AssignmentResultsQuestionsModel assignmentResultsQuestionsModel;
    private SessionManager sessionManager;
    /**
     * Remaining milliseconds; startTimer counts down from it and updates it on every tick.
     */
    private long timeLeftForTestInMillis;
    String warRoomType;
    CountDownTimer countDownTimer;
    private Typeface lithoTypeface;

    public StudentsListAdapter(Context context, AssignmentResultsQuestionsModel assignmentResultsQuestionsModel,
                               SessionManager sessionManager){
        this.assignmentResultsQuestionsModel=assignmentResultsQuestionsModel;
        this.context = context;
        this.sessionManager=sessionManager;
        lithoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+"LithosPro-Regular.otf");
    }
    @Override
    public int getCount() {
        // Requires the model and its results list to be non-null, since both are dereferenced
        // here.
        return assignmentResultsQuestionsModel.getResults().size();
    }

    @Override
    public Object getItem(int position) {
        return assignmentResultsQuestionsModel.getResults().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.students_list_card_layout, parent, false);
        TextView txtStudentName = v.findViewById(R.id.txt_student_name);
        TextView txtStudentResultsCounts = v.findViewById(R.id.txt_student_results_counts);

        // A null result skips binding and leaves a blank card.
        if(assignmentResultsQuestionsModel!=null && assignmentResultsQuestionsModel.getResults().get(position)!=null){
            try{
                if(assignmentResultsQuestionsModel.getResults().get(position).getStudent()!=null){
                    // First and last name are joined with one space; a null part appears as the
                    // text null.
                    String sname=assignmentResultsQuestionsModel.getResults().get(position).getStudent().getFirstName()
                             +" "+assignmentResultsQuestionsModel.getResults().get(position).getStudent().getLastName();
                    txtStudentName.setText(sname);
                }
                // The denominator is the question count of the whole model. A count of 7 with 10
                // questions reads 7/10, and a null count reads 0/10.
                String correctAnswerCount=(assignmentResultsQuestionsModel.getResults().get(position).getCorrectAnswerCount());
                if(correctAnswerCount!=null)
                    txtStudentResultsCounts.setText(correctAnswerCount+"/"+assignmentResultsQuestionsModel.getQuestions().size());
                else
                    txtStudentResultsCounts.setText("0"+"/"+assignmentResultsQuestionsModel.getQuestions().size());


            }catch (Exception e){
                // A null questions list or any other failure in the block ends here, leaving the
                // score at its layout default; a name already set stays.
                e.printStackTrace();
            }

           }



        return v;
    }

    /**
     * Counts down from timeLeftForTestInMillis one second at a time and writes the whole days left
     * into txtDays. Hours are truncated before days, so 90,000,000 ms gives 25 hours and then 1
     * day.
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
     * Reads a yyyy-MM-dd'T'HH:mm:ss'Z' string as +05:30 time, ignoring the Z as a literal, and
     * renders it in the device zone as yyyy-MM-dd hh:mm a. Null or unparseable input yields an
     * empty string.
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
