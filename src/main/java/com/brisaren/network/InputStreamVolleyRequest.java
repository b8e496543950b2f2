/*
 * Volley request that returns a response body as raw bytes and is never cached. Delivered bytes go
 * to a PdfResponseCallback tagged with the caller's resultCode, and the response headers are kept
 * in a public field.
 */
package com.brisaren.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class InputStreamVolleyRequest extends Request<byte[]> {

    private Map<String, String> mParams;

    private final PdfResponseCallback pdfResponseCallback;

    public Map<String, String> responseHeaders;
    private final Response.Listener<byte[]> mListener;
    private final int resultCode;
    Context context;

    public InputStreamVolleyRequest(Context context, int method, String mUrl,
                                    Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
                                    HashMap<String, String> params, PdfResponseCallback pdfResponseCallback, final int resultCode) {

        super(method, mUrl, errorListener);
// this request would never use cache.
        setShouldCache(false);
        mListener = listener;
        mParams = params;
        this.pdfResponseCallback=pdfResponseCallback;
        this.resultCode=resultCode;
        this.context=context;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // Volley encodes these as the form body for POST or PUT requests.
        return mParams;
    }

    /**
     * Headers for the pdf request
     * @return an empty header map
     */
    @Override
    public Map<String, String> getHeaders() {
        // A new empty map each call, so no headers are sent.
        Map<String,String> headers=new HashMap<String,String>();

        Log.i("Leapzen","Loading Headers");

        return headers;
    }
    @Override
    protected void deliverResponse(byte[] response) {
        Log.i("Leapzen", "Downloaded.." + response);
        // Volley delivers on the main thread; the resultCode lets one callback tell several
        // downloads apart.
        pdfResponseCallback.pdfSuccessCallback(response, resultCode);

    }
    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        Log.i("Leapzen", "parseNetworkResponse.." + response);
        // Set on Volley's worker thread before delivery, so the headers can be read in the
        // callback.
        responseHeaders = response.headers;
        Log.i(VolleyLog.TAG, "parseNetworkResponse: ***************************************");

        // Cache headers are parsed, but setShouldCache(false) keeps the entry out of the cache.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }



}
