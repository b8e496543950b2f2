/*
 * Shows one push notification from the NOTIFICATION_DATA extra. The extra is JSON whose
 * "notification" field holds further JSON text with title, imageUrl and message. onCreate parses
 * both levels, loads the image with Glide and keeps its URL in url. showContent can later load
 * that URL in the hidden WebView behind a progress dialog, sending PDFs through the Google Docs
 * viewer.
 */
package com.brisaren.fcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisaren.smartkidsteacher.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the content of a push notification
 */


public class NotificationDisplayActivity extends Activity {

    WebView webView;
    ImageView backArrow, notificationImage;
    TextView titleText, notificationMessage;
    Bundle extras;
    JSONObject notificationJson;
    private String url;
    LinearLayout notificationLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        titleText = (TextView) findViewById(R.id.titleText);
        notificationMessage = (TextView) findViewById(R.id.notificationMessage);
        notificationLayout = (LinearLayout) findViewById(R.id.notificationLayout);
        notificationImage = (ImageView) findViewById(R.id.notificationUrl);

        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        extras = getIntent().getExtras();


        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // With no extras, or text that is not valid JSON, notificationJson stays null and the
        // views keep their layout defaults.
        if (extras != null && extras.containsKey("NOTIFICATION_DATA")) {


            try {

                notificationJson = new JSONObject(extras.getString("NOTIFICATION_DATA"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // Example: NOTIFICATION_DATA = {"notification":"{\"title\":\"Trip\",\"message\":\"Bring
        // lunch\"}"} shows title "Trip", hides the image and shows "Bring lunch". If
        // "notification" is missing, parsing "" throws, and this catch leaves the screen blank.
        try {

        if (notificationJson != null && notificationJson.optString("notification")!=null) {

                // The nested value is a JSON string, not an object, so it is parsed a second time
                // and replaces the outer object.
                notificationJson = new JSONObject(notificationJson.optString("notification"));
                titleText.setText(notificationJson.optString("title", "Notification"));

                if (!notificationJson.optString("imageUrl").isEmpty()) {

                    url = notificationJson.optString("imageUrl");
                    // Glide loads asynchronously into the view; url is also kept for showContent.
                    Glide.with(this).load(url).into(notificationImage);

                } else {

                    notificationImage.setVisibility(View.GONE);

                }
                if (notificationJson.optString("message") != null) {

                    notificationMessage.setText(notificationJson.optString("message"));
                    // Lets a long message scroll inside its TextView.
                    notificationMessage.setMovementMethod(new ScrollingMovementMethod());
                }


            }
        }catch (Exception e){

            e.printStackTrace();
        }


    }

    private void showContent(){

        // Indeterminate and not cancelable; every finish or error callback below dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(NotificationDisplayActivity.this, "Loading","Please wait...", true);
        progressDialog.setCancelable(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient() {

            // Returning true keeps link navigation inside this WebView instead of handing it to
            // another app, and reshows the dialog for the new page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                progressDialog.show();
                view.loadUrl(url);

                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressDialog.dismiss();

            }

            @Override
            public void onReceivedHttpError(WebView view,WebResourceRequest request,WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                progressDialog.dismiss();

            }

            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler,SslError error) {
                // The base implementation cancels the load on an SSL error, so the page stops and
                // the dialog is closed.
                super.onReceivedSslError(view, handler, error);

                progressDialog.dismiss();
            }
            // This older overload is the one called on API levels before 23, where the
            // WebResourceRequest form does not exist.
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String errorText, String failingUrl) {
                super.onReceivedError(view, errorCode, errorText, failingUrl);
                progressDialog.dismiss();

            }
        });



        // Any URL containing ".pdf", such as ".../notes.pdf", is appended to the Google Docs
        // viewer prefix, because WebView does not render PDF itself.
        if (url.contains(".pdf")){
            String google_doc="http://docs.google.com/gview?embedded=true&url=";
            webView.loadUrl(google_doc+url);
        }else {
            webView.loadUrl(url);
        }
    }
}
