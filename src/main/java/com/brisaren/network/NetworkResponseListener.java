/*
 * Receives NetworkHandler results: parsed JSON, a Volley error, or no connectivity.
 */
package com.brisaren.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * NetworkResponse Listener
 *
 */

public interface NetworkResponseListener {
    void onResponse(JSONObject response);

    void onErrorResponse(VolleyError error);

    void onNetworkFailure();
}
