/*
 * Shows teacher training videos filtered by class, series and subject, and opens a video player
 * when one is tapped. onCreate builds the toolbar and filter buttons, prepares the RecyclerView
 * and opens the full-screen filter dialog at once; the toolbar done button and each filter button
 * reopen it. getTrainingVideos stores the chosen filter, relabels the buttons and requests the
 * list from the server using the session's token and user id. A successful reply is parsed with
 * Gson into teacherTrainingVideosModel and shown through the video adapter. The stored filter lets
 * later dialogs open preselected, and back must be pressed twice within two seconds to leave.
 */
package com.brisaren.smartkidsteacher;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisaren.alert.FullScreenDialog;
import com.brisaren.common.CommonUtilities;
import com.brisaren.common.Constants;
import com.brisaren.common.ServerConstants;
import com.brisaren.common.SessionManager;
import com.brisaren.network.NetworkHandler;
import com.brisaren.network.NetworkResponseListener;
import com.brisaren.pojo.TeacherTrainingVideos;
import com.brisaren.pojo.TeacherTrainingVideosModel;
import com.brisaren.pojo.YoutubeVideoModel;
import com.brisaren.smartkidsteacher.adapters.OnItemClickListener;
import com.brisaren.smartkidsteacher.adapters.YoutubeVideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeacherTrainingsVideosActivity extends AppCompatActivity {

    private ListView trainingVideosListView;

    private com.brisaren.common.SessionManager sessionManager;

    /**
     * Last parsed server reply; null until the first successful fetch and replaced on each later
     * one.
     */
    private TeacherTrainingVideosModel teacherTrainingVideosModel;

    private static final String TAG = "MTICS";
    private Button classButton,seriesButton,subjectButton;

    private RecyclerView recyclerView;

    private FullScreenDialog myDialog;

    /**
     * True only until the first showDialog call; the first dialog gets no preselection, and later
     * ones get the stored filter.
     */
    private boolean isShowingFirstTime=true;
    /**
     * Defaults for preselection, overwritten by every getTrainingVideos call.
     */
    private String selectedClass=FullScreenDialog.NURSERY;
    private String selectedSeries=FullScreenDialog.SERIES1;
    private String selectedSubject=FullScreenDialog.ENGLISH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen window flags are set before super.onCreate and setContentView, so the screen
        // opens without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_videos_activity);
        // The support action bar is hidden; the layout's own toolbar carries the title and the
        // done button.
        getSupportActionBar().hide();
        sessionManager=new SessionManager(this);

        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle("Training Videos");

        Button doneButton=(Button)toolbar.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        trainingVideosListView=(ListView)findViewById(R.id.trainingVideosListView);
        classButton=(Button)findViewById(R.id.b1);
        seriesButton=(Button)findViewById(R.id.b2);
        subjectButton=(Button)findViewById(R.id.b3);

        // Takes the tapped row's URL by position from the last parsed model and passes it to
        // VideoPlayerActivity under Constants.URL.
        trainingVideosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(TeacherTrainingsVideosActivity.this,VideoPlayerActivity.class);
                intent.putExtra(Constants.URL,teacherTrainingVideosModel.getTeacherTrainingVideos().get(i).getUrl());
                startActivity(intent);
            }
        });

        // No request is made here, so the list stays empty until getTrainingVideos runs.
        showDialog();

        setUpRecyclerView();

        classButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        seriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        subjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

    }

    /**
     * Gives the RecyclerView a vertical LinearLayoutManager; the adapter is attached later by
     * setVideosListAdapter, and setHasFixedSize marks its own size as unaffected by adapter
     * changes.
     */
    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private ArrayList<YoutubeVideoModel> generateDummyVideoList() {
        ArrayList<YoutubeVideoModel> videos = new ArrayList<>();

        String[] urls = {
                "agrXJJ2iu9U",
                "sasCrpgHDy8",
                "iJeh3x09Ya8",
        };
        String[] titles = {
                "Android Security Lock Demo",
                "Android Sectioned RecyclerView Demo",
                "Android Home Screen Widgets Demo",

        };
        String[] duration = {
                "02:48",
                "00:44",
                "01:01"
        };

        for (int i = 0; i < 3; i++) {
            YoutubeVideoModel video = new YoutubeVideoModel();
            video.setVideoId(urls[i]);
            video.setTitle(titles[i]);
            video.setDuration(duration[i]);
            videos.add(video);
        }
        return videos;
    }

    /**
     * Clears the current list, stores the filter, relabels the three buttons and fetches the
     * matching videos. The request path is BASE_URL plus
     * TeacherNew/teacherVideos/{class}/{series}/{subject}, sent with Authorization and userId
     * headers from the session.
     */
    public void getTrainingVideos(String selectedClass,String selectedSeries,String selectedSubject){
        // Detaching the adapter first empties the list while the new request is in flight, so
        // videos from the previous filter are not left on screen.
        recyclerView.setAdapter(null);
        recyclerView.invalidate();
        try {
            this.selectedClass=selectedClass;
            this.selectedSeries=selectedSeries;
            this.selectedSubject=selectedSubject;
            // Labels: NURSERY with SERIES1 shows the set-of-3 series text, and any other nursery
            // series shows the set-of-7 text; GENERAL blanks the series and subject labels; every
            // other class shows the plain series text.
            if (selectedClass.equals(FullScreenDialog.NURSERY)){
                if(selectedSeries.equals(FullScreenDialog.SERIES1)){
                    classButton.setText(selectedClass);
                    seriesButton.setText("CYGNET & JAGS (Set of 3)");
                    subjectButton.setText(selectedSubject);
                }else {
                    classButton.setText(selectedClass);
                    seriesButton.setText("JAGS (Set of 7)");
                    subjectButton.setText(selectedSubject);
                }
            }else if(selectedClass.equals(FullScreenDialog.GENERAL)){
                classButton.setText(selectedClass);
                seriesButton.setText("");
                subjectButton.setText("");
            }else {
                classButton.setText(selectedClass);
                seriesButton.setText("CYGNET & JAGS");
                subjectButton.setText(selectedSubject);
            }
            // Non-cancelable progress dialog; every callback below dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(this,
                    "", "Please wait a moment while getting the data...", true, false);
            String serviceURL=ServerConstants.BASE_URL + "TeacherNew/teacherVideos/"+selectedClass+"/"+selectedSeries+"/"+selectedSubject;
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", sessionManager.getAuthToken());
            headerParams.put("userId", sessionManager.getUserId());

            NetworkHandler.getInstance().processGetRequest(this, serviceURL, headerParams, new NetworkResponseListener() {
                @Override
                public void onResponse(JSONObject res) {
                    try {
                        Log.i(TAG, "onResponse: "+res.toString());
                        if (res != null) {
                            // Process the JSON
                            if (res.optString("reason").equalsIgnoreCase("SUCCESS")&&(res.optJSONArray("teacherTrainingVideos")!=null||res.optJSONObject("teacherTrainingVideos")!=null)) {
                                Gson gson=new Gson();
                                // The whole reply is mapped onto TeacherTrainingVideosModel,
                                // replacing the model that list-item taps read.
                                teacherTrainingVideosModel=gson.fromJson(res.toString(), TeacherTrainingVideosModel.class);
                                setVideosListAdapter();
                           }else {
                                CommonUtilities.getInstance().showDialog(TeacherTrainingsVideosActivity.this, "Alert", "No Videos Found.", "OK");
                            }
                        }
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        // A parsing or adapter failure is printed, and only the progress dialog is
                        // closed.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        if (error != null) {
                            error.printStackTrace();
                            Log.d("Error.Response", "error.getMessage()" + error.getMessage());
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkFailure() {
                    progressDialog.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter over the model's video list on each load; a tapped item's URL goes to
     * VideoPlayerActivity under Constants.URL.
     */
    private void setVideosListAdapter() {
        YoutubeVideoAdapter youtubeVideoAdapter=new YoutubeVideoAdapter(TeacherTrainingsVideosActivity.this,teacherTrainingVideosModel.getTeacherTrainingVideos(), new OnItemClickListener() {

            @Override
            public void onItemClick(TeacherTrainingVideos item) {
                Intent intent=new Intent(TeacherTrainingsVideosActivity.this,VideoPlayerActivity.class);
                intent.putExtra(Constants.URL,item.getUrl());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(youtubeVideoAdapter);
        // A pool size of zero for view type 0 stops the RecyclerView keeping scrapped rows of that
        // type for reuse, so each such row is inflated and bound afresh.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
        youtubeVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a new FullScreenDialog on every call and shows it through the framework fragment
     * manager under FullScreenDialog.TAG. After the first call it is preselected with the stored
     * class, series and subject; if that preselection throws, the exception is printed and the
     * dialog still opens.
     */
    private void showDialog(){
        myDialog=new FullScreenDialog();
        myDialog.setIsfirstTimeDialog(isShowingFirstTime);
        if(!isShowingFirstTime){
            try {
                myDialog.setDefaultSelection(selectedClass,selectedSeries,selectedSubject);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cleared after the first call, so only the first dialog is marked as first-time.
        isShowingFirstTime=false;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        myDialog.show(transaction, FullScreenDialog.TAG);

    }

    /**
     * Set by the first back press and cleared by a delayed handler after 2000 ms.
     */
    boolean doubleBackToExitPressedOnce=false;

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set performs the normal back action.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press back again to exit or click Menu to choose", Toast.LENGTH_SHORT).show();

        // The first press shows a hint and arms the flag; if no second press comes within 2000 ms,
        // the reset runs and the next press starts over.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
