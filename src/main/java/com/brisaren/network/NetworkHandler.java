package com.brisaren.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brisaren.common.CommonUtilities;
import com.brisaren.common.VolleySingleton;
import com.brisaren.smartkidsteacher.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * NetworkHandler class to send get and post requests
 */

public class NetworkHandler {
    JsonObjectRequest currentRequest;
    private static NetworkHandler _instance = new NetworkHandler();

    private NetworkHandler() {
    }


    /**
     * method to get the shared NetworkHandler instance
     *
     * @return Returns the NetworkHandler object
     */
    public static NetworkHandler getInstance() {
        return _instance;
    }


    /**
     * method to send network get requests with headers
     *
     * @param context           context of the class
     * @param url           url of the request
     * @param requestHeaders    headers to send with request
     * @param listener          object of NetworkResponseListener which returns response incase of success and error in
     *                          case of failure
     */

    public void processGetRequest(Activity context, String url, final Map<String, String> requestHeaders,
                                  final NetworkResponseListener listener) {

        currentRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;

            }
        };
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 3, 1.0f));

        if (CommonUtilities.getInstance().isInternetAvailable(context)) {
            VolleySingleton.getInstance(context).addToRequestQueue(currentRequest);
        } else {
            // Dialog for InternetFailure..
            CommonUtilities.getInstance().showDialog(context, context.getString(R.string.no_internet), context.getString(R.string.internet_not_available), "Ok", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNetworkFailure();
                }
            });
        }


    }

    public void cancelRequest() {

        if (currentRequest != null) currentRequest.cancel();

    }

    /**
     * method to send network post requests with headers
     *
     * @param context           context of the class
     * @param url           url of the request
     * @param jsonObject        request parameters in JSONObject format
     * @param requestHeaders    headers to send with request
     * @param listener          object of NetworkResponseListener which returns response incase of success and error in
     *                          case of failure
     */

    public void processPostRequest(Activity context, String url, JSONObject jsonObject, final Map<String, String> requestHeaders,
                                   final NetworkResponseListener listener) {


        currentRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;

            }
        };
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        if (CommonUtilities.getInstance().isInternetAvailable(context)) {
            VolleySingleton.getInstance(context).addToRequestQueue(currentRequest);
        } else {
            // Dialog for InternetFailure..
            CommonUtilities.getInstance().showDialog(context, context.getString(R.string.no_internet), context.getString(R.string.internet_not_available), "Ok", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNetworkFailure();
                }
            });
        }

    }

    public void registerNotificationDeviceToken(Context context, String url, JSONObject jsonObject, final Map<String, String> requestHeaders,
                                                final NetworkResponseListener listener) {

         JsonObjectRequest notificationRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;

            }
        };
        notificationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        VolleySingleton.getInstance(context).addToRequestQueue(notificationRequest);



    }


}
