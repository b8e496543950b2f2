/*
 * Lets the user pick a class, series and subject in a full-screen dialog, then loads the matching
 * lessons into a spinner, then loads the flash cards for the chosen lesson into a list, and
 * finally opens a tapped card's images in another screen. onSelected posts the three choices to
 * the lessons endpoint and fills the lessons field and the spinner. Picking any spinner row after
 * the first posts the same choices plus that lesson to the flash-cards endpoint, which fills the
 * flashCards field and the list. Later callbacks read both fields by position, so each field must
 * match the adapter it feeds. When a lesson request fails, setDefaultValues resets the spinner and
 * the list.
 */
package com.brisaren.smartkidsteacher;

import android.Manifest;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.brisaren.alert.FlashCardsDialog;
import com.brisaren.alert.FullScreenDialog;
import com.brisaren.common.CommonUtilities;
import com.brisaren.common.Constants;
import com.brisaren.common.FileManager;
import com.brisaren.common.ServerConstants;
import com.brisaren.common.SessionManager;
import com.brisaren.network.NetworkHandler;
import com.brisaren.network.NetworkResponseListener;
import com.brisaren.pojo.FlashCard;
import com.brisaren.smartkidsteacher.adapters.FlashCardsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlashCardsActivity extends AppCompatActivity {

    private static final String TAG = "MTICS";
    /**
     * Request code sent with the storage permission request made in onCreate.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 123;

    private FileManager fileManager;
    private SessionManager sessionManager;
    /**
     * Cards from the latest flash-card response, in list order. onItemClick reads this list by row
     * position, so it is replaced together with the list adapter.
     */
    private ArrayList<FlashCard> flashCards;
    private FlashCardsDialog myDialog;
    /**
     * Lesson names behind the spinner, with the placeholder at index 0, so spinner position i maps
     * to lessons.get(i). It stays null until the first successful lessons response; the spinner's
     * guard at position 0 keeps it from being read before then.
     */
    private ArrayList<String> lessons;
    ProgressDialog progressDialog;

    private ListView flashCardsListView;
    private Spinner lessonSpinner;
    private Button classButton,seriesButton,subjectButton;
    private TextView pathText;

    /**
     * The current class, series and subject start from the dialog's first options and are
     * overwritten by onSelected. They are sent with every request and handed back to the dialog as
     * its default selection.
     */
    private String selectedClass = FlashCardsDialog.NURSERY;
    private String selectedSeries  = FlashCardsDialog.SERIES1;
    private String selectedSubject= FlashCardsDialog.ENGLISH;
    /**
     * True only until the first showDialog call, which tells the dialog it is the opening one and
     * skips passing default selections.
     */
    private boolean isShowingFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before the layout is inflated, so the window starts without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_cards);

        getSupportActionBar().hide();

        sessionManager = new SessionManager(FlashCardsActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle("Flash Cards");

        Button doneButton = toolbar.findViewById(R.id.doneButton);
        // The toolbar's done button and the three selection buttons below all reopen the selection
        // dialog, which then carries the current choices as defaults.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showDialog();
            }
        });

        fileManager = new FileManager(getApplicationContext(),"FlashCards");

        flashCardsListView = findViewById(R.id.flashCardsListView);
        lessonSpinner = findViewById(R.id.lessonSpinner);

        classButton = findViewById(R.id.b1);
        seriesButton = findViewById(R.id.b2);
        subjectButton = findViewById(R.id.b3);

        // The dialog opens at once so a choice is made first. setDefaultValues then gives the
        // spinner and the list adapters before any response arrives.
        showDialog();

        setDefaultValues();
        // Tapping a card passes its image lists, base URL and book name to PhotoViewActivity.
        // Position i indexes flashCards, the same list that was handed to the adapter.
        flashCardsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Log.i(TAG, "onItemClick: ****************"+flashCards.get(i).getOriginalImageList());
                Log.i(TAG, "onItemClick: ****************"+flashCards.get(i).getThumbnailImageList());

                Intent intent =  new Intent(FlashCardsActivity.this,PhotoViewActivity.class);
                intent.putExtra("originalImages",flashCards.get(i).getOriginalImageList());
                intent.putExtra("thumbnails",flashCards.get(i).getThumbnailImageList());
                intent.putExtra("baseUrl",flashCards.get(i).getUrl());
                intent.putExtra("bookName",flashCards.get(i).getBookName());
                startActivity(intent);
            }
        });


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



        lessonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // Position 0 is the placeholder row. A spinner also reports a selection when a new
               // adapter is set, so this guard keeps adapter changes from sending a request.
               if(i==0)return;
                JSONObject paramObject = new JSONObject();
                try {

                    paramObject.put("class_",selectedClass);
                    paramObject.put("series",selectedSeries);
                    paramObject.put("subject",selectedSubject);
                    Log.i(TAG, "onItemSelected: "+lessons.get(i));
                    // The lesson name comes from lessons at the spinner's current position, the
                    // same index as i.
                    paramObject.put("lession",lessons.get(lessonSpinner.getSelectedItemPosition()));

                }catch (Exception ex){
                    ex.printStackTrace();
                }
                Log.i(TAG, "onItemSelected: ************"+paramObject.toString());

                // The dialog is indeterminate and not cancelable, so the selection can't change
                // while the request runs; each callback below dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(FlashCardsActivity.this,
                        "",
                        "Please wait...",
                        true,
                        false);

                // Every request carries the session's auth token and user id as headers and sends
                // a JSON body by POST.
                Map<String,String > headerMap = new HashMap<>();
                headerMap.put("Authorization",sessionManager.getAuthToken());
                headerMap.put("userId",sessionManager.getUserId());
                headerMap.put("Content-Type","application/json");
                final String urlPath = ServerConstants.BASE_URL + "flashCards/getFlashCards";
                Log.i(TAG, "onItemSelected: "+urlPath);
                NetworkHandler.getInstance().processPostRequest(FlashCardsActivity.this, urlPath, paramObject, headerMap, new NetworkResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "onResponse: "+response.toString());
                        progressDialog.dismiss();

                        try{
                            // The old cards and list adapter are cleared before parsing. Any later
                            // failure, including an exception caught below, therefore leaves an
                            // empty list instead of stale cards.
                            flashCards = new ArrayList<>();
                            flashCardsListView.setAdapter(null);
                            if(response.optString("status").equals(Constants.SUCCESS)){
                                String baseUrl = response.optString("baseUrl");
                                // "flashCards" may arrive as an array of cards or as a single
                                // object; any other form is treated as no topics.
                                if(response.optJSONArray("flashCards")!=null){

                                    JSONArray flashCardsArray = response.optJSONArray("flashCards");
                                    for (int i = 0; i < flashCardsArray.length(); i++) {
                                        JSONObject obj = flashCardsArray.getJSONObject(i);
                                        FlashCard flashCard = new FlashCard();
                                        String bookName = obj.optString("bookName");
                                        String originalImageListUrl = obj.optString("originalImageList");
                                        String thumbnailImageListUrl =  obj.optString("thumbnailImageList");
                                        String id= obj.optString("id");

                                        Log.i(TAG, "onResponse: BookName: "+bookName);
                                        Log.i(TAG, "onResponse: Url: "+baseUrl);

                                        if(bookName==null||baseUrl==null)continue;

                                        flashCard.setBookName(bookName);
                                        flashCard.setUrl(baseUrl);
                                        flashCard.setOriginalImageList(originalImageListUrl);
                                        flashCard.setThumbnailImageList(thumbnailImageListUrl);
                                        flashCards.add(flashCard);
                                    }
                                }else if(response.optJSONObject("flashCards")!=null){
                                    JSONObject obj = response.optJSONObject("flashCards");
                                    FlashCard flashCard = new FlashCard();
                                    // In the single-object form bookName is required. getString
                                    // throws when it is missing, the catch below only logs it, and
                                    // the list stays empty with no message.
                                    flashCard.setBookName(obj.getString("bookName"));

                                    String originalImageListUrl = obj.optString("originalImageList");
                                    String thumbnailImageListUrl =  obj.optString("thumbnailImageList");
                                    String id= obj.optString("id");

                                    flashCard.setUrl(baseUrl);
                                    flashCard.setOriginalImageList(originalImageListUrl);
                                    flashCard.setThumbnailImageList(thumbnailImageListUrl);
                                    flashCards.add(flashCard);

                                }else{
                                    CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Alert","No topics found.","Ok");
                                    return;
                                }
                                // An array with no entries reaches this point with an empty list
                                // and shows "No Flash Cards Found."
                                if(flashCards.size()>0){
                                    setFlashCardsListAdapter(flashCards);
                                }else{
                                    CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Alert","No Flash Cards Found.","Ok");
                                }

                            }else{
                                // A non-success status shows the server's reason text in an error
                                // dialog.
                                CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Error",response.optString("reason"),"Ok");
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Error",error.getMessage(),"Ok");

                    }

                    @Override
                    public void onNetworkFailure() {
                        progressDialog.dismiss();
                        CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Error","Please check network connectivity.","Ok");
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both write and read storage access are requested when write access is missing. If write
        // access is already granted, nothing is requested and read access is not checked
        // separately.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            Log.i(TAG, "onCreate: Requesting for permission&&&&&&&&&&&&&&&&");
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_STORAGE);
        }else{
            Log.i(TAG, "onCreate: Permission already availble**************");
        }


    }

    /* ===========================OnSlect==================================== */
    public void onSelected(String selectedClass,String selectedSeries,String selectedSubject){
        // Takes the three choices, clears the list, stores the choices, labels the buttons with
        // them and posts them to the lessons endpoint. Clearing the list first keeps cards from
        // the previous choice from staying visible while lessons load.
        flashCardsListView.setAdapter(null);
        flashCardsListView.invalidate();
        this.selectedClass = selectedClass;
        this.selectedSeries = selectedSeries;
        this.selectedSubject = selectedSubject;
        JSONObject paramObject = new JSONObject();
        try {

            paramObject.put("class_",selectedClass);
            paramObject.put("series",selectedSeries);
            paramObject.put("subject",selectedSubject);

        }catch (Exception ex){

        }
        classButton.setText(selectedClass);
        seriesButton.setText(selectedSeries);
        subjectButton.setText(selectedSubject);

        final ProgressDialog progressDialog = ProgressDialog.show(FlashCardsActivity.this,
                "",
                "Please wait...",
                true,
                false);

        Map<String,String > headerMap = new HashMap<>();
        headerMap.put("Authorization",sessionManager.getAuthToken());
        headerMap.put("userId",sessionManager.getUserId());
        headerMap.put("Content-Type","application/json");
        final String urlPath = ServerConstants.BASE_URL + "flashCards/getLessions";
        Log.i(TAG, "onSelected: "+urlPath);
        Log.i(TAG, "onSelected: "+paramObject.toString());
        NetworkHandler.getInstance().processPostRequest(FlashCardsActivity.this, urlPath, paramObject, headerMap, new NetworkResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();

                try{
                    // The list starts with the placeholder so spinner positions line up with
                    // lessons indices and position 0 does nothing.
                    lessons = new ArrayList<>();
                    lessons.add("Select Lesson");
                    if(response.optString("status").equals(Constants.SUCCESS)){
                        // "items" may be an array of lesson names or one non-empty string.
                        // Otherwise "No lessons found." is shown and the spinner keeps its current
                        // adapter.
                        if(response.optJSONArray("items")!=null){

                            JSONArray lessonsArray = response.optJSONArray("items");
                            for (int i = 0; i < lessonsArray.length(); i++) {
                                lessons.add(lessonsArray.getString(i));
                            }
                        }else if(!response.optString("items").isEmpty()){
                            lessons.add(response.optString("items"));
                        }else{
                            CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Alert","No lessons found.","Ok");
                            return;
                        }

                        // Setting a new adapter moves the selection to position 0, which the
                        // spinner listener ignores, so no flash-card request goes out until the
                        // user picks a lesson.
                        ArrayAdapter adapter = new ArrayAdapter<String>(FlashCardsActivity.this,
                                android.R.layout.simple_spinner_item, lessons);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        lessonSpinner.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                    }else{
                        // A non-success status, a caught exception, an error response and a
                        // network failure all call setDefaultValues to restore the placeholder
                        // spinner and the empty list.
                        setDefaultValues();
                        CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Error",response.optString("reason"),"Ok");
                    }

                }catch (Exception ex){
                    setDefaultValues();
                    ex.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                setDefaultValues();
                progressDialog.dismiss();
                CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Error",error.getMessage(),"Ok");

            }

            @Override
            public void onNetworkFailure() {
                setDefaultValues();
                progressDialog.dismiss();
                CommonUtilities.getInstance().showDialog(FlashCardsActivity.this,"Error","Please check network connectivity.","Ok");
            }
        });


    }

    /* =========================setAdapterAdapter============================= */
    private void setFlashCardsListAdapter(ArrayList<FlashCard> flashCards){
        // A fresh adapter is built over the given list on each call, so the list passed in is the
        // one the rows show. Passed an empty list, it produces no rows to click, so flashCards
        // need not match then.
        FlashCardsAdapter flashCardsAdapter = new FlashCardsAdapter(FlashCardsActivity.this, flashCards);
        flashCardsListView.setAdapter(flashCardsAdapter);
        flashCardsAdapter.notifyDataSetChanged();

    }
    /* ===============================showDialog================================ */
    private void showDialog(){
        // Each call creates a new dialog. Every call after the first passes the current class,
        // series and subject as the starting selection; any exception from that is only logged and
        // the dialog still opens.
        myDialog = new FlashCardsDialog();
        myDialog.setIsfirstTimeDialog(isShowingFirstTime);
        if(!isShowingFirstTime){

            try {
                myDialog.setDefaultSelection(selectedClass, selectedSeries, selectedSubject);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // Cleared here so that only the first call, made from onCreate, opens the dialog in its
        // first-time mode.
        isShowingFirstTime = false;
        FragmentTransaction transaction1 = getFragmentManager().beginTransaction();

        // Shown through the framework fragment manager under FullScreenDialog's tag.
        myDialog.show(transaction1, FullScreenDialog.TAG);
    }
    /* =============================setDefaultValues==============================  */
    private void setDefaultValues(){
        // The placeholder "Select Topic" is the only row, at position 0, so the spinner listener
        // never sends a request from it.
        ArrayList<String> placeholderLessons = new ArrayList<>();
        placeholderLessons.add("Select Topic");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, placeholderLessons);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        ArrayAdapter adapter = new ArrayAdapter<String>(FlashCardsActivity.this,
                android.R.layout.simple_spinner_item, placeholderLessons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lessonSpinner.setAdapter(adapter);


        // Shows an empty list without touching the flashCards field.
        setFlashCardsListAdapter(new ArrayList<FlashCard>());
    }
     /**
      * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
      * while it is set lets the activity close normally.
      */
     boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(FlashCardsActivity.this,"Press back again to exit or click Menu to choose",Toast.LENGTH_SHORT).show();

            // Example: a back press at 0 ms shows the toast, one at 1500 ms exits, and one at 2500
            // ms only shows the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);

        }
    }
}
