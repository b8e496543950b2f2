/*
 * Fetches the e-book catalogue from the server once in onCreate, splits it into two series lists,
 * and shows them in one ListView. A two-button segmented control swaps that ListView's adapter
 * between the two lists. The response's baseUrl is stored in ServerConstants.EBOOKS_BASE_URL
 * before the adapters are built, and a tap on a book sends that base URL with the tapped book's
 * image lists to PhotoViewActivity. selectedIndex ties the segment choice to the list a tapped
 * position indexes into: 1 is the first series and 2 the second.
 */
package com.brisaren.smartkidsteacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisaren.common.CommonUtilities;
import com.brisaren.common.Constants;
import com.brisaren.common.ServerConstants;
import com.brisaren.common.SessionManager;
import com.brisaren.network.NetworkHandler;
import com.brisaren.network.NetworkResponseListener;
import com.brisaren.pojo.EBookResponse;
import com.brisaren.pojo.TeacherEbook;
import com.brisaren.smartkidsteacher.adapters.EbooksAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EBooksActivity extends AppCompatActivity {

    private static final String TAG = "MTICS";

    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 123;
    private static final String[] books = {"Cygnet_Nursery_Term123.pdf","Cygnet_LKG_Term1.pdf","Cygnet_LKG_Term2.pdf","Cygnet_LKG_Term3.pdf","Cygnet_UKG_Term1.pdf","Cygnet_UKG_Term2.pdf","Cygnet_UKG_Term3.pdf","Jags_Nursery_Set_of_3_Term123.pdf","Jags_Nursery_Set_of_7_Term1.pdf","Jags_Nursery_Set_of_7_Term2.pdf","Jags_LKG_Term1.pdf","Jags_LKG_Term2.pdf","Jags_LKG_Term3.pdf","Jags_UKG_Term1.pdf","Jags_UKG_Term2.pdf","Jags_UKG_Term3.pdf",};
    private static final String[] book_urls = {
            "1_Thumb.jpg",
            "2_Thumb.jpg",
            "3_Thumb.jpg",
            "4_Thumb.jpg",
            "5_Thumb.jpg",
            "6_Thumb.jpg",
            "7_Thumb.jpg",
            "8_Thumb.jpg",
            "9_Thumb.jpg",
            "10_Thumb.jpg",
            "11_Thumb.jpg",
            "12_Thumb.jpg",
            "13_Thumb.jpg",
            "14_Thumb.jpg",
            "15_Thumb.jpg",
            "16_Thumb.jpg",
    };
    private static final String[] cygnet_books = { "Nursery", "LKG Term1","LKG Term2","LKG Term3","UKG Term1","UKG Term2","UKG Term3" };
    private static final String[] jags_books = { "Nursery Jags(set of 3) Term123", "Nursery Jags(set of 7) Term1", "Nursery Jags(set of 7) Term2", "LKG Term1", "LKG Term2", "LKG Term3", "UKG Term1", "UKG Term2", "UKG Term3" };
    private String downloadingPdf;
    private int downloadingVersion = -1;
    private int cygnetStartIndex = 1;
    private int jagsStartIndex = 8;
    private ListView ebooksListView;
    private EbooksAdapter cygnetAdapter;
    private EbooksAdapter jagsAdapter;

    /**
     * Which series list is showing: 1 for the first list, 2 for the second. It starts at 1 because
     * a successful fetch shows the first list's adapter by default.
     */
    private int selectedIndex = 1;
    /**
     * Filled only by the fetch callback. Until the response arrives, both lists are empty and both
     * adapter fields are null.
     */
    private ArrayList<TeacherEbook> cygnetBooks;
    private ArrayList<TeacherEbook> jagsBooks;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before the content view is attached, so the activity is laid out
        // fullscreen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebooks);

        // Both lists must exist before getAllEbooks runs, because the response callback appends
        // into them.
        cygnetBooks = new ArrayList<>();
        jagsBooks = new ArrayList<>();
        EBooksActivity.this.setTitle("E-Books");

        sessionManager = new SessionManager(getApplicationContext());

        ebooksListView = (ListView) findViewById(R.id.ebooksListView);
        // The request is asynchronous, so the ListView has no adapter until the response arrives.
        getAllEbooks();

        ebooksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The position indexes into the list matching selectedIndex. The segment listener
                // changes the adapter and selectedIndex together, which keeps the tapped row and
                // the list read here in step.
                if(selectedIndex == 1){
                    Intent i = new Intent(EBooksActivity.this,PhotoViewActivity.class);
                    i.putExtra("originalImages", cygnetBooks.get(position).getOriginalImageList());
                    i.putExtra("thumbnails", cygnetBooks.get(position).getThumbnailImageList());
                    // Reads the base URL saved from the last successful response, so a tap after a
                    // failed fetch passes whatever value the field held before.
                    i.putExtra("baseUrl", ServerConstants.EBOOKS_BASE_URL);
                    i.putExtra("bookName", cygnetBooks.get(position).getEbook_name());
                    i.putExtra("imgTitle", "Page");
                    startActivity(i);
                }else if(selectedIndex == 2){
                    Intent i = new Intent(EBooksActivity.this,PhotoViewActivity.class);
                    i.putExtra("originalImages", jagsBooks.get(position).getOriginalImageList());
                    i.putExtra("thumbnails", jagsBooks.get(position).getThumbnailImageList());
                    i.putExtra("baseUrl", ServerConstants.EBOOKS_BASE_URL);
                    i.putExtra("bookName", jagsBooks.get(position).getEbook_name());
                    i.putExtra("imgTitle", "Page");
                    startActivity(i);
                }
            }
        });

        SegmentedGroup segmented2 = (SegmentedGroup) findViewById(R.id.segmented2);
        segmented2.setTintColor(Color.DKGRAY);
        // Switching segments only swaps adapters and never makes a new request. If a segment is
        // pressed before the response arrives, the adapter set here is still null.
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.i(TAG, "onCheckedChanged: " + checkedId);
                if (checkedId == R.id.button21) {
                    ebooksListView.setAdapter(cygnetAdapter);
                    selectedIndex = 1;
                } else if (checkedId == R.id.button22) {
                    ebooksListView.setAdapter(jagsAdapter);
                    selectedIndex = 2;
                }
            }
        });

    }

    public void getAllEbooks(){
        // A modal spinner that cannot be cancelled. Each of the three callbacks below dismisses it
        // first, so it never outlives the request.
        final ProgressDialog progressDialog = ProgressDialog.show(EBooksActivity.this, "", "Please wait...", true, false);
        Log.i(TAG, "onItemClick: "+ServerConstants.BASE_URL + "ebooks/getAllBooks");
        // The parameter map is empty, so the GET request carries no extra values.
        HashMap<String, String> params = new HashMap<>();
        NetworkHandler.getInstance().processGetRequest(EBooksActivity.this, ServerConstants.BASE_URL + "ebooks/getAllBooks", params, new NetworkResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse: "+response);
                progressDialog.dismiss();
                try {
                    // Only a status of "00" counts as success. Any other status shows the
                    // response's reason field in a dialog, and no adapter is set.
                    if (response.optString("status").equals(Constants.SUCCESS)) {
                        // Stored globally before parsing, so later taps pass this base URL to the
                        // photo viewer.
                        ServerConstants.EBOOKS_BASE_URL = response.optString("baseUrl");
                        Gson gson = new Gson();
                        // The whole JSON object is turned back into text and mapped onto
                        // EBookResponse with Gson.
                        EBookResponse ebookResponse = gson.fromJson(response.toString(),EBookResponse.class);
                        ArrayList<TeacherEbook> books = ebookResponse.getEbooks();
                        // A book goes to the first list when its series equals that name, ignoring
                        // case. Every other series, whatever its name, lands in the second list.
                        // The lists are appended to and never cleared here.
                        for(int i =0; i < books.size(); i++){
                            if(books.get(i).getSeries().equalsIgnoreCase("Cygnet")){
                                cygnetBooks.add(books.get(i));
                            }else{
                                jagsBooks.add(books.get(i));
                            }
                        }
                        // Adapters are built from the filled lists, and the first one is shown to
                        // match the initial selectedIndex of 1.
                        cygnetAdapter = new EbooksAdapter(getApplicationContext(), cygnetBooks);
                        jagsAdapter = new EbooksAdapter(getApplicationContext(), jagsBooks);
                        ebooksListView.setAdapter(cygnetAdapter);
                        Log.i(TAG, "onResponse: "+ebookResponse.toString());
                    } else {
                        CommonUtilities.getInstance().showDialog(EBooksActivity.this, "Error", response.optString("reason"), "Ok");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CommonUtilities.getInstance().showDialog(EBooksActivity.this, "Error", error.getMessage(), "Ok");
            }

            @Override
            public void onNetworkFailure() {
                progressDialog.dismiss();
                CommonUtilities.getInstance().showDialog(EBooksActivity.this, "Error", "Please check network connectivity.", "Ok");
            }
        });
    }

}
