/*
 * Displays the outcome of a submitted test: the correct and wrong answer counts, then one row per
 * answered question with the question text, the correct option and the option chosen. onCreate
 * reads two JSON extras, the SubmittedTestResponse and the list of Questions, parses them with
 * Gson, and calls setData only when the response parsed. setData matches each response entry to a
 * question by id to turn option numbers into option text.
 */
package com.brisaren.smartkidsteacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisaren.common.Constants;
import com.brisaren.pojo.QuestionAnsResponse;
import com.brisaren.pojo.Questions;
import com.brisaren.pojo.SubmittedTestResponse;

import java.util.ArrayList;
import java.util.List;

public class TestResultsActivity extends AppCompatActivity {
    /**
     * One Gson instance parses both intent extras.
     */
    Gson gson=new Gson();

    private TextView textCorrectAnsweresCount;
    private TextView textWrongAnsweresCount;
    private TextView headerTitle;
    private LinearLayout ansExplanationLayout;
    private ImageView prevArrow;
    private ImageView nextArrow;


    SubmittedTestResponse testResponse;
    ArrayList<Questions> questions;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, so it runs first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.test_results_layout);
        this.getSupportActionBar().hide();
        initViews();
        if(getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey(Constants.RESULT)&&getIntent().getExtras().getString(Constants.RESULT)!=null){
                // A missing or null RESULT extra leaves testResponse null, and nothing below the
                // header is filled in.
                testResponse=gson.fromJson(getIntent().getExtras().getString(Constants.RESULT), SubmittedTestResponse.class);
            }
            if (getIntent().getExtras().containsKey(Constants.QUESTIONS)&&getIntent().getExtras().getString(Constants.QUESTIONS)!=null){
                // The TypeToken keeps the List<Questions> element type, so Gson builds Questions
                // objects rather than generic maps.
                questions=gson.fromJson(getIntent().getExtras().getString(Constants.QUESTIONS), new TypeToken<List<Questions>>(){}.getType());
            }
        }
        if(testResponse!=null){
            setData();
        }
    }

    private void initViews() {
        textCorrectAnsweresCount = (TextView) findViewById(R.id.textCorrectAnsweresCount);
        textWrongAnsweresCount = (TextView) findViewById(R.id.textWrongAnsweresCount);
        headerTitle = (TextView) findViewById(R.id.titleText);
        ansExplanationLayout = (LinearLayout) findViewById(R.id.ansExplanationLayout);
        prevArrow = (ImageView) findViewById(R.id.prevArrow);
        nextArrow = (ImageView) findViewById(R.id.nextArrow);

        headerTitle.setText("Test Results");
        prevArrow.setVisibility(View.VISIBLE);
        // The back arrow only finishes this activity.
        prevArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestResultsActivity.this.finish();
            }
        });

        nextArrow.setVisibility(View.GONE);
        ImageView homeIcon=(ImageView)findViewById(R.id.homeIcon);
        // The home icon is hidden, so its listener below runs only if the icon is shown again.
        homeIcon.setVisibility(View.GONE);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent goToDashboard=new Intent(TestResultsActivity.this, SmartKidsDashboardActivity.class);
                    // CLEAR_TOP brings an existing dashboard forward and closes the activities
                    // above it; the finally block finishes this activity even if startActivity
                    // throws.
                    goToDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToDashboard);
                }finally {
                    TestResultsActivity.this.finish();
                }
            }
        });
    }

    /**
     * Fills the two counters and adds one inflated ques_item_layout row per response entry to
     * ansExplanationLayout, in response order.
     */
    private void setData() {
        textCorrectAnsweresCount.setText(testResponse.getCorrectAnsCount()+"");
        textWrongAnsweresCount.setText(testResponse.getWrongAnsCount()+"");
        List<QuestionAnsResponse> quesAnsResponseList=testResponse.getQuestionsAnsList();
        for(int i=0;i<quesAnsResponseList.size();i++){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            LinearLayout viewLayout = (LinearLayout) inflater.inflate(R.layout.ques_item_layout, null);

            TextView textQuestion = (TextView) viewLayout.findViewById(R.id.textQuestion);
            TextView txtCorrectAnswerValue = (TextView) viewLayout.findViewById(R.id.txtCorrectAnswerValue);
            TextView textMyAnswerValue = (TextView) viewLayout.findViewById(R.id.textMyAnswerValue);

            // Answer numbers 1 to 4 select option1 to option4; any other value leaves that answer
            // text empty.
            int correctAns =quesAnsResponseList.get(i).getCorrectAns();
            int selectedAns =quesAnsResponseList.get(i).getSelectedAns();

            String correctAnswer="";
            String yourAnswer = "";
            int quesSelectedPos=0;
            // The scan does not stop at a match, so if two questions share an id the last one
            // wins; with no match, quesSelectedPos stays 0 and the first question's text is shown
            // with empty answers.
            for (int j=0;j<questions.size();j++){
                if(quesAnsResponseList.get(i).getQueId()==questions.get(j).getId()){
                    // Example: correctAns 3 and selectedAns 1 show option3 as the correct answer
                    // and option1 as the chosen one.
                    if(correctAns==1){
                        correctAnswer=questions.get(j).getOption1();
                    }
                    if(correctAns==2){
                        correctAnswer=questions.get(j).getOption2();
                    }
                    if(correctAns==3){
                        correctAnswer=questions.get(j).getOption3();
                    }
                    if(correctAns==4){
                        correctAnswer=questions.get(j).getOption4();
                    }

                    if (selectedAns==1){
                        yourAnswer=questions.get(j).getOption1();
                    }
                    if (selectedAns==2){
                        yourAnswer=questions.get(j).getOption2();
                    }
                    if (selectedAns==3){
                        yourAnswer=questions.get(j).getOption3();
                    }
                    if (selectedAns==4){
                        yourAnswer=questions.get(j).getOption4();
                    }
                    quesSelectedPos=j;
                }
            }
            textQuestion.setText("Q : "+questions.get(quesSelectedPos).getQuestion());
            txtCorrectAnswerValue.setText(correctAnswer);
            textMyAnswerValue.setText(yourAnswer);

            if(correctAnswer!=yourAnswer){
                textMyAnswerValue.setTextColor(getResources().getColor(R.color.wrongAnsColor));
            }
            ansExplanationLayout.addView(viewLayout);
        }

    }
}
